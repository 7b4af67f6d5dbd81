package app.theme

import androidx.compose.ui.graphics.Color

/** Colours of the hunting screen: species, wind bars and the moon. */
val ColorCobrizo = Color(0xFFC87533)
val ColorLuna = Color(0xFFD8E2F0)
val ColorNaranja = Color(0xFFFF8A3D)
val ColorPlata = Color(0xFFB8C4CE)
val ColorZorro = Color(0xFFD9682B)
