/*
 * Picks a Material 3 color scheme from the dark flag and the optional dynamic-color request, then
 * passes it with AppTypography to MaterialTheme around the given content. Outside the layout
 * preview, it also pushes the chosen background color and icon contrast onto the activity's status
 * bar through StatusBarEffect after composition.
 */
package app.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

/**
 * Fixed light palette used when dynamic color is off or unavailable; roles not set here keep the
 * lightColorScheme defaults.
 */
private val LightColors: ColorScheme = lightColorScheme(
    primary = Celestial.lightPrimary,
    onPrimary = Color.White,
    secondary = Celestial.base,
    onSecondary = Color.White,
    tertiary = Celestial.windLight,
    onTertiary = Color.White,
    background = Color(0xFFF7F9FB),
    onBackground = Celestial.baseEnd,
    surface = Color.White,
    onSurface = Celestial.baseEnd
)

private val DarkColors: ColorScheme = darkColorScheme(
    primary = Celestial.windDark,
    onPrimary = Color.White,
    secondary = Celestial.cloudLow,
    onSecondary = Color.White,
    tertiary = Celestial.base,
    onTertiary = Color.White,
    background = Celestial.moon,
    onBackground = Celestial.storm,
    surface = Celestial.baseEnd,
    onSurface = Celestial.storm
)

@Composable
fun OrdunteTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // Wallpaper-based colors need Android 12 (API 31); on older devices, or with the default
        // dynamicColor = false, the fixed palettes below are used instead.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> DarkColors
        else -> LightColors
    }

    // Tint the status bar to the theme background, skipped in the layout preview
    val view = LocalView.current
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the window follows the scheme
        // that was just committed.
        SideEffect {
            StatusBarEffect(view, colorScheme, darkTheme).invoke()
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = AppTypography,
        content = content
    )
}
