package eus.ordunte.app

import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

/** What a person does and sees around the app under Robolectric: a fix, the looper, the screen's text. */
object Pantalla {
    /** Location granted, with a last known fix of the network provider at [lat], [lon]. */
    fun ubicacion(app: Application, lat: Double, lon: Double) {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        lm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = lat
            longitude = lon
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
    }

    /** Runs the main looper until [hecho] holds, for at most [segundos] of real time. */
    fun esperar(segundos: Int = 30, hecho: () -> Boolean): Boolean {
        val fin = System.currentTimeMillis() + segundos * 1000L
        while (System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            if (hecho()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** The texts of the Compose screen under [raiz] that lie on the screen, top to bottom. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun textos(raiz: View): List<String> {
        val root = composeRoot(raiz) ?: return emptyList()
        // A phone lays out what changed when it draws the frame; Robolectric draws nothing.
        root.measureAndLayoutForTest()
        val pantalla = Rect(0f, 0f, raiz.width.toFloat(), raiz.height.toFloat())
        val nodos = mutableListOf<SemanticsNode>()
        fun visita(n: SemanticsNode) {
            if (n.config.getOrNull(SemanticsProperties.Text) != null && n.boundsInRoot.overlaps(pantalla)) nodos += n
            n.children.forEach(::visita)
        }
        visita(root.semanticsOwner.unmergedRootSemanticsNode)
        return nodos.sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    /** Every text of the Compose screens under [raiz], on the screen or not, merged as a reader hears them. */
    fun todosLosTextos(raiz: View): List<String> = when (raiz) {
        is RootForTest -> raiz.semanticsOwner.getAllSemanticsNodes(true)
            .flatMap { it.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { t -> t.text } }
        is ViewGroup -> (0 until raiz.childCount).flatMap { todosLosTextos(raiz.getChildAt(it)) }
        else -> emptyList()
    }

    /** The tabs of the screen under [raiz], in their order. */
    fun pestanas(raiz: View): List<SemanticsNode> {
        val root = composeRoot(raiz) ?: return emptyList()
        fun todos(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::todos)
        return todos(root.semanticsOwner.unmergedRootSemanticsNode)
            .filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Tab }
            .sortedBy { it.boundsInRoot.left }
    }

    private fun composeRoot(v: View): RootForTest? =
        v as? RootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }
}
