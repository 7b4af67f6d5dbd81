/*
 * Packs several unrelated one-argument callbacks into one class. The kind value picks the branch,
 * and first, second and third are cast to whatever that branch needs, so the constructor values
 * must match the kind or the casts throw. The branches make a direct suspend call on
 * MareasDaoImpl, build an accessibility description, pick a chart point from a tap, attach a
 * player to a lifecycle, route image states to callbacks and replace image painters. Kinds 0 to 4
 * are tested explicitly; any other value falls through to the painter branch.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import app.meteo.util.WeatherUtils
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.PointerInputScope
import coil.compose.AsyncImagePainter
import app.player.PlayerLifecycleObserver
import coil.request.NullRequestDataException
import app.weather.RainProbabilityPoint
import app.weather.GeometriaEjeTemporada
import app.weather.SeasonRules
import app.weather.EspecieCazaHoy
import app.weather.TextCard
import app.weather.ui.ExoPlayerDisposable
import app.weather.ui.PlayerListener
import app.util.textoPeriodo
import eus.ordunte.core.database.entity.MareaEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

internal class StateLambda(
    internal val first: Any?,
    internal val second: Any?,
    internal val third: Any?,
    internal val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(arg1: Any?): Any? {
        if (kind == 0) {
            // Kind 0 runs reemplazarMareasDelDia directly on the caller's continuation (arg1),
            // with no dispatcher interception, and returns either its result or the suspended
            // marker.
            val repository = first as MareasDaoImpl
            return suspend { repository.reemplazarMareasDelDia(second as String, third as List<MareaEntity>) }.startCoroutineUninterceptedOrReturn(arg1 as Continuation<Any?>)
        }
        if (kind == 1) {
            val semanticsScope = arg1 as SemanticsPropertyReceiver
            val especie = first as EspecieCazaHoy
            // Kind 1 builds the parts in a fixed order: the name, the status label, the geometry
            // description when present, each period's text, the days when present, each schedule's
            // hours, the daily quota as "<n> por día", and "chaleco" when required. It then joins
            // the parts with ", ".
            val out = ArrayList<String>()
            out.add(especie.nombre)
            out.add(SeasonRules.statusLabel(especie.estado))
            val geometria = third as GeometriaEjeTemporada?
            if (geometria != null) {
                out.add(geometria.describe())
            }
            out.addAll((second as TextCard).periods.map { it.textoPeriodo(null, true) })
            (second as TextCard).days?.let { out.add(it) }
            out.addAll((second as TextCard).schedules.map { it.hours })
            especie.cupoDiario?.let { out.add("${it.toInt()} por día") }
            if (especie.chalecoObligatorio) {
                out.add("chaleco")
            }
            semanticsScope.contentDescription = out.joinToString(", ")
            return Unit
        }

        if (kind == 2) {
            // Horizontal touch position as a fraction of the measured width, mapped to a point index
            val offset = (arg1 as Offset).x / ((first as PointerInputScope).size.width)
            // Scales the fraction onto 0..lastIndex and clamps it. For example, width 300, x 150
            // and 11 points give 0.5 × 10 = index 5, and a touch left of 0 or past the width
            // clamps to the first or last point. The list must not be empty, because coerceIn(0,
            // -1) throws.
            val position = (offset * (third as List<RainProbabilityPoint>).lastIndex).toInt().coerceIn(0, (third as List<RainProbabilityPoint>).lastIndex)
            val point = (third as List<RainProbabilityPoint>)[position]
            val mutableState = second as MutableState<RainProbabilityPoint?>
            // Tapping the point that is already selected clears the selection; any other tap
            // selects the new point. Two points count as the same only by hourText.
            mutableState.value = if (mutableState.value?.hourText == point.hourText) null else point
            return Unit
        }
        if (kind == 3) {
            val simpleExoPlayer = first as ExoPlayer
            val playerListener = PlayerListener(third as () -> Unit, simpleExoPlayer)
            val lifecycleEventObserver = PlayerLifecycleObserver(simpleExoPlayer, 1)
            // Kind 3 adds a PlayerListener built from the callback in third, then registers an
            // observer for the same player on the owner's lifecycle. It returns an
            // ExoPlayerDisposable holding the owner, observer, player and listener.
            simpleExoPlayer.addListener(playerListener)
            (second as LifecycleOwner).lifecycle.addObserver(lifecycleEventObserver)
            return ExoPlayerDisposable(second as LifecycleOwner, lifecycleEventObserver, simpleExoPlayer, playerListener)
        }
        if (kind == 4) {
            // Kind 4 sends Loading, Success and Error to the optional callbacks in first, second
            // and third, skipping any null callback; Empty is ignored.
            val event = arg1 as AsyncImagePainter.State
            when (event) {
                is AsyncImagePainter.State.Loading -> (first as ((AsyncImagePainter.State) -> Unit)?)?.invoke(event)
                is AsyncImagePainter.State.Success -> (second as ((AsyncImagePainter.State) -> Unit)?)?.invoke(event)
                is AsyncImagePainter.State.Error -> (third as ((AsyncImagePainter.State) -> Unit)?)?.invoke(event)
                is AsyncImagePainter.State.Empty -> {}
                else -> throw NoWhenBranchMatchedException()
            }
            return Unit
        }
        // Any other kind maps an image state to a possibly replaced one. Loading takes the
        // placeholder from first, and Error takes the fallback or error painter. The state comes
        // back unchanged when the matching painter is null or the state is Success or Empty.
        val event = arg1 as AsyncImagePainter.State
        if (event is AsyncImagePainter.State.Loading) {
            val placeholder = first as Painter?
            if (placeholder != null) {
                return AsyncImagePainter.State.Loading(placeholder)
            }
        } else if (event is AsyncImagePainter.State.Error) {
            val result = event.result
            // A NullRequestDataException means the request data was null, so the fallback painter
            // is used instead of the error painter. Both paths keep the original result.
            if (result.throwable is NullRequestDataException) {
                val fallback = second as Painter?
                if (fallback != null) {
                    return AsyncImagePainter.State.Error(fallback, result)
                }
            } else {
                val error = third as Painter?
                if (error != null) {
                    return AsyncImagePainter.State.Error(error, result)
                }
            }
        }
        return event
    }

    /**
     * Builds a kind 2 instance. Note the mapping: scope goes to first, selected to second and
     * points to third, which is not the parameter order.
     */
    internal constructor(scope: PointerInputScope, points: List<RainProbabilityPoint>, selected: MutableState<RainProbabilityPoint?>) : this(
        first =  scope,
        second = selected,
        third =  points,
        kind = 2
    )
}
