/*
 * Bundles several unrelated interface implementations into one class whose Int variant switches
 * behaviour at a few points. As an SLF4J logger factory it hands out the no-op logger. As a
 * Compose Shape it outlines the whole size as a rectangle. As a Media3 ExtractorOutput it discards
 * tracks, except that variant 2 makes every extractor callback throw
 * UnsupportedOperationException. A mutable companion instance slot and stateless gradient helpers,
 * used by drawing code such as the tide chart, sit alongside.
 */
package app.platform

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.media3.extractor.DiscardingTrackOutput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger

/**
 * Implementaciones compartidas; algunos métodos cambian de comportamiento según [variant].
 */
class PlatformHelper(@JvmField val variant: Int) :
    ILoggerFactory, ExtractorOutput, Shape {
    companion object {
        @JvmField
        var instance: PlatformHelper? = null

        /**
         * An endX of positive infinity lets the gradient run to the far edge of whatever area it
         * is drawn over.
         */
        @JvmStatic
        fun horizontalBrush(
            colors: List<Color>,
            startX: Float = 0f,
            endX: Float = Float.POSITIVE_INFINITY,
        ): Brush = Brush.horizontalGradient(colors = colors, startX = startX, endX = endX)

        @JvmStatic
        fun verticalBrush(
            colors: List<Color>,
            startY: Float = 0f,
            endY: Float = Float.POSITIVE_INFINITY,
        ): Brush = Brush.verticalGradient(colors = colors, startY = startY, endY = endY)


        @JvmStatic
        fun radialBrush(
            colors: List<Color>,
            center: Offset,
            radius: Float,
        ): Brush = Brush.radialGradient(colors = colors, center = center, radius = radius)
    }

    private fun doNothing() {
    }

    private fun ignoreResult(seekMap: SeekMap?) {
    }

    override fun getLogger(name: String?): Logger {
        return NOPLogger.NOP_LOGGER
    }

    /**
     * Layout direction and density are ignored: the outline spans from the origin to the full
     * size, so a 100 by 40 size gives a 100 by 40 rectangle.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        return Outline.Rectangle(Rect(Offset.Zero, size))
    }

    override fun endTracks() {
        when (variant) {
            2 -> throw UnsupportedOperationException()
            else -> return
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(pm: PackageManager, pkgName: String?): Array<Signature>? {
        val info = pm.getPackageInfo(pkgName!!, PackageManager.GET_SIGNATURES)
        return info.signatures
    }

    fun acceptsText(text: CharSequence?): Boolean {
        return false
    }

    /**
     * Resultado de una petición de permisos: true si al menos uno fue concedido.
     */
    fun parsePermissionResult(intent: Intent?, resultCode: Int): Boolean {
        // A missing intent, a non-OK result code or an intent without the grant-results array all
        // count as no grant; results of denied then granted return true on reaching the second
        // entry.
        if (intent == null || resultCode != Activity.RESULT_OK) return false
        val grantResults = intent.getIntArrayExtra(
            ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS,
        ) ?: return false
        for (r in grantResults) if (r == PackageManager.PERMISSION_GRANTED) return true
        return false
    }

    /**
     * Variant 2 throws; the others return a fresh DiscardingTrackOutput.
     */
    override fun track(id: Int, type: Int): TrackOutput {
        return when (variant) {
            2 -> throw UnsupportedOperationException()
            else -> DiscardingTrackOutput()
        }
    }

    /**
     * Only variant 13 reports the fixed name RectangleShape; every other variant falls back to
     * Any.toString.
     */
    override fun toString(): String {
        return when (variant) {
            13 -> "RectangleShape"
            else -> super.toString()
        }
    }

    override fun seekMap(seekMap: SeekMap) {
        when (variant) {
            2 -> throw UnsupportedOperationException()
            else -> return
        }
    }
}
