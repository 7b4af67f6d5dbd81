package app.platform

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Bitmap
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
import org.slf4j.ILoggerFactory
import org.slf4j.Logger

/**
 * Implementaciones compartidas; algunos métodos cambian de comportamiento según [variant].
 */
class PlatformHelper(@JvmField val variant: Int) :
    ILoggerFactory, R1.f_2, R1.p_2, Z3.h, Shape, h0.a_2, k3.i_2, l3.f_2, m2.g_2 {
    companion object {
        @JvmField
        var instance: PlatformHelper? = null

        /**
         * Recoge las tareas de limpieza registradas durante la actualización y las ejecuta todas;
         * el primer fallo se relanza con los siguientes añadidos como suprimidos.
         */
        @JvmStatic
        suspend fun collectAll(
            migrations: List<*>,
            api: h1.y_2
        ) {
            val collectedItems: MutableList<suspend () -> Unit> = mutableListOf()
            api.a(h1.f_2(migrations, collectedItems, null))

            // Every item runs even after one fails. The first failure is kept and later ones are
            // attached to it as suppressed.
            var thrownException: Throwable? = null
            // Items run in list order, one at a time.
            for (current in collectedItems) {
                try {
                    current()
                } catch (e: Throwable) {
                    val first = thrownException
                    if (first == null) {
                        thrownException = e
                    } else {
                        first.addSuppressed(e)
                    }
                }
            }

            // The rethrow happens only after all items have run. With no items or no failures,
            // nothing is thrown.
            thrownException?.let { throw it }
        }

        /**
         * An infinite end makes the gradient reach the far edge of the drawing area.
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

    private fun ignoreResult(seekMap: R1.B_2?) {
    }

    override fun a(input: R1.k_2?): Long {
        return -1L
    }

    override fun b(level: Int) {
    }

    override fun c(key: k3.b_2?): k3.c_2? {
        return null
    }

    override fun d() {
    }

    override fun getLogger(name: String?): Logger {
        // Every logger name gets the same shared instance.
        return PlatformLogger.instance
    }

    override fun f(key: k3.b_2?, bitmap: Bitmap?, extras: Map<*, *>?, size: Int) {
    }

    override fun g(): R1.B_2 {
        return R1.s_2(-9223372036854775807L)
    }

    override fun h(value: Long): Long {
        return value
    }

    /**
     * The outline is always the full bounds, whatever the layout direction or density.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        return Outline.Rectangle(Rect(Offset.Zero, size))
    }

    override fun j(position: Long) {
    }

    /**
     * Variant 2 rejects this call; every other variant does nothing.
     */
    override fun k() {
        when (variant) {
            2 -> throw UnsupportedOperationException()
            else -> return
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(pm: PackageManager, pkgName: String?): Array<Signature>? {
        // A null package name throws NullPointerException before the lookup. An unknown package
        // throws NameNotFoundException.
        val info = pm.getPackageInfo(pkgName!!, PackageManager.GET_SIGNATURES)
        return info.signatures
    }

    override fun o(): Boolean {
        return true
    }

    fun acceptsText(text: CharSequence?): Boolean {
        return false
    }

    /**
     * Resultado de una petición de permisos: true si al menos uno fue concedido.
     */
    fun parsePermissionResult(intent: Intent?, resultCode: Int): Boolean {
        // A cancelled result or a missing intent counts as not granted.
        if (intent == null || resultCode != Activity.RESULT_OK) return false
        val grantResults = intent.getIntArrayExtra(
            ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS,
        ) ?: return false
        // One grant is enough. An empty results array gives false.
        for (r in grantResults) if (r == PackageManager.PERMISSION_GRANTED) return true
        return false
    }

    /**
     * Variant 2 throws; the others return a fresh R1.m_2.
     */
    override fun t(id: Int, type: Int): R1.H_2 {
        return when (variant) {
            2 -> throw UnsupportedOperationException()
            else -> R1.m_2()
        }
    }

    /**
     * Variant 13 names itself after the rectangle outline that createOutline returns.
     */
    override fun toString(): String {
        return when (variant) {
            13 -> "RectangleShape"
            else -> super.toString()
        }
    }

    /**
     * Variant 2 throws; the others ignore the argument.
     */
    override fun x(seekMap: R1.B_2?) {
        when (variant) {
            2 -> throw UnsupportedOperationException()
            else -> return
        }
    }
}
