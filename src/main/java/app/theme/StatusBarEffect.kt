/*
 * Applies a color scheme's background to the hosting activity's status bar and sets its icon
 * contrast, packaged as a callable for a SideEffect.
 */
package app.theme

import android.app.Activity
import android.view.View
import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowInsetsControllerCompat

class StatusBarEffect(
    val view: View,
    val colorScheme: ColorScheme,
    val isDark: Boolean
) : () -> Unit {
    override fun invoke() {
        val window = (view.context as Activity).window
        window.statusBarColor = colorScheme.background.toArgb()
        val controller = WindowInsetsControllerCompat(window, view)
        // Dark status-bar icons are requested only for light themes.
        controller.isAppearanceLightStatusBars = !isDark
    }
}
