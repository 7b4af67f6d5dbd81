package app.weather.ui.theme

import androidx.compose.ui.graphics.Color

/** Backdrop of the valley photo while it loads or when there is none. */
val FondoFoto = Color(0xFF2E3B44)

/** Shade at the foot of the valley photo, under its title. */
val SombraFoto = Color(0xFF0C1419)

/** Light text of the valley panel. */
val TextoClaro = Color(0xFFF3EFE4)

/** Accent of the "El valle hoy" panel. */
val AccentColor = Color(0xFFFFB74D)
