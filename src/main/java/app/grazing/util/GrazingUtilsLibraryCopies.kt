// Out of the build (see README, "Left out of the build"): the library members that the first
// commit held inside GrazingUtils, kept here word for word. They are minified copies of Compose,
// Room, WorkManager, kotlinx-serialization, core and DataStore internals on shortened names, and
// can't compile; GrazingUtils keeps its app logic and the members that compile.
package app.grazing.util

import android.content.Context
import android.os.Build
import android.os.CancellationSignal
import android.os.SystemClock
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.widget.EdgeEffect
import androidx.core.R
import androidx.room.RoomDatabase
import androidx.work.impl.model.WorkSpec
import eus.ordunte.core.model.PronosticoHora
import app.weather.DayStatus
import app.weather.IsoDateTimes
import app.weather.SortableComparator
import app.weather.TrafficLightColor
import app.weather.WindowPecoreoReading
import kotlinx.serialization.descriptors.SerialDescriptor
import java.io.Closeable
import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.time.Instant
import java.util.concurrent.Callable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.sqrt

/**
 * Groups standalone helpers whose only state is the three nullable icon fields below.
 * getScheduleIcon reads and fills cachedScheduleIcon on first use.
 */
object GrazingUtilsLibraryCopies {
    @JvmField
    var firstCachedIcon: f0.g_2? = null
    @JvmField
    var secondCachedIcon: f0.g_2? = null
    /**
     * Null until the first getScheduleIcon call builds the icon; every later call returns this
     * same instance.
     */
    @JvmField
    var cachedScheduleIcon: f0.g_2? = null

    /**
     * Walks up from node to find the nearest ancestor of type Z.k_2 reached through entries
     * carrying bit 0x400. It returns null when that ancestor holds the same value as node under
     * key o0.g_2.a. Otherwise it grows an index interval one step at a time, calling block after
     * each step, until block returns non-null or beyondBounds.b refuses the interval.
     */
    fun findBeyondBoundsItem(
        node: Z.k_2,
        direction: Int,
        block: (Any?) -> Any?,
    ): Any? {
        val self = node.r_3
        // check throws IllegalStateException with this message when self.D is false, so the walk
        // never starts from a node that fails it.
        check(self.D) { "visitAncestors called on an unattached node" }

        // Walk up the ancestors (and their delegates) looking for the nearest focus target
        var ancestor: V.n_2? = self.v_3
        var layoutNode: androidx.compose.ui.node.a_2? = q0.f_2.A(node)
        var nearest: Z.k_2? = null
        // The label lets a match found deep in the inner walk leave all three loops at once
        // through break@search.
        search@ while (layoutNode != null) {
            // Layout nodes whose flag word lacks bit 0x400 are skipped whole; only nodes that have
            // it get their ancestor chain scanned.
            if (((layoutNode.N.f as V.n_2).u and 0x400) != 0) {
                while (ancestor != null) {
                    if ((ancestor.t and 0x400) != 0) {
                        var candidate: V.n_2? = ancestor
                        var stack: L.g_2? = null
                        // Depth-first walk over a candidate and its child chain (F, then w); the
                        // first Z.k_2 met ends the whole search.
                        while (candidate != null) {
                            if (candidate is Z.k_2) {
                                nearest = candidate
                                break@search
                            }
                            if ((candidate.t and 0x400) != 0 && candidate is q0.n_2) {
                                var child: V.n_2? = candidate.F
                                var count = 0
                                while (child != null) {
                                    if ((child.t and 0x400) != 0) {
                                        count++
                                        if (count == 1) {
                                            candidate = child
                                        } else {
                                            if (stack == null) {
                                                // The stack is only created once a second matching
                                                // child appears, starting with 16 slots.
                                                stack = L.g_2(arrayOfNulls<V.n_2>(16))
                                            }
                                            if (candidate != null) {
                                                stack.b(candidate)
                                                candidate = null
                                            }
                                            stack.b(child)
                                        }
                                    }
                                    child = child.w
                                }
                                // With exactly one matching child the walk goes on from it.
                                // Otherwise candidate becomes q0.f_2.f(stack), and a null there
                                // ends this inner walk.
                                if (count == 1) {
                                    continue
                                }
                            }
                            candidate = q0.f_2.f(stack)
                        }
                    }
                    ancestor = ancestor.v_3
                }
            }
            // Moving up to layoutNode.q() restarts the ancestor scan from that node's N.e entry. A
            // null from q() ends the search with nearest still null.
            layoutNode = layoutNode.q()
            ancestor = layoutNode?.N?.e as q0.i0_2?
        }

        // Only the outermost target sharing the same beyond-bounds layout performs the search
        if (nearest != null) {
            // If the nearest ancestor holds an equal value under this key, node returns null and
            // leaves the work to it. Two nulls also count as equal.
            val beyondBoundsKey = o0.g_2.a
            if ((nearest.h(beyondBoundsKey) as w.k_2?) == (node.h(beyondBoundsKey) as w.k_2?)) {
                return null
            }
        }

        // Without a value under this key, block is never called and the result stays null.
        val beyondBounds = node.h(o0.g_2.a) as w.k_2?
        var result: Any? = null
        if (beyondBounds != null) {
            // The first Z.a_2.a test that passes picks the value: 5, 6, 3 and 4 keep their number,
            // while 1 gives 2 and 2 gives 1. If no test passes, it throws.
            val layoutDirection = when {
                Z.a_2.a(direction, 5) -> 5
                Z.a_2.a(direction, 6) -> 6
                Z.a_2.a(direction, 3) -> 3
                Z.a_2.a(direction, 4) -> 4
                Z.a_2.a(direction, 1) -> 2
                Z.a_2.a(direction, 2) -> 1
                else -> throw IllegalStateException("Unsupported direction for beyond bounds layout")
            }
            val state = beyondBounds.b as x.n_2
            // The interval loop only runs when state.a.i() is positive and h().a is not empty.
            // Otherwise block is called once with w.k_2.g.
            if (state.a.i() > 0) {
                val layoutState = state.a
                if (!layoutState.h().a.isEmpty()) {
                    val forward = beyondBounds.h(layoutDirection)
                    val beyondBoundsItemCount = state.b
                    // Forward, with i() = 50, last item index 40 and count 2, start is min(49, 42)
                    // = 42; with last index 49 it is clamped to 49. Backward, with w_3 = 1 and
                    // count 2, start is max(0, -1) = 0.
                    val start = if (forward) {
                        Math.min(
                            layoutState.i() - 1,
                            (layoutState.h().a.last() as x.j_2).a + beyondBoundsItemCount,
                        )
                    } else {
                        Math.max(0, layoutState.w_3 - beyondBoundsItemCount)
                    }
                    val interval = kotlin.jvm.internal.v_2()
                    val intervals = beyondBounds.c.a
                    // The first interval is the single index start. It is kept in interval.r so
                    // the object handed to block always sees the current bounds.
                    val initial = w.g_2(start, start)
                    intervals.b(initial)
                    interval.r = initial
                    // Each pass widens the interval by one, at the end going forward or at the
                    // start going back. The new interval is added to intervals before the old one
                    // is removed, so the list is never without one between steps.
                    while (result == null && beyondBounds.b(interval.r as w.g_2, layoutDirection)) {
                        val current = interval.r as w.g_2
                        var newStart = current.a
                        val growForward = beyondBounds.h(layoutDirection)
                        var newEnd = current.b
                        if (growForward) {
                            newEnd++
                        } else {
                            newStart--
                        }
                        val next = w.g_2(newStart, newEnd)
                        intervals.b(next)
                        intervals.l(interval.r as w.g_2)
                        interval.r = next
                        (layoutState.O.value as androidx.compose.ui.node.a_2?)?.j()
                        result = block(w.j_2(beyondBounds, interval, layoutDirection))
                    }
                    // The last interval is always removed, and j called again, before returning,
                    // even when block never produced a result.
                    intervals.l(interval.r as w.g_2)
                    (layoutState.O.value as androidx.compose.ui.node.a_2?)?.j()
                    return result
                }
            }
            result = block(w.k_2.g)
        }
        return result
    }

    /**
     * A throw from block is wrapped as u4.u_2(th, false) instead of escaping. COROUTINE_SUSPENDED
     * passes through untouched. Any other outcome goes to terminationHandle.P: a u4.G_2.e reply
     * keeps COROUTINE_SUSPENDED, a u4.u_2 reply rethrows its a, and anything else is unwrapped by
     * u4.G_2.E.
     */
    inline fun runSuspendAndRecover(
        terminationHandle: z4.s_2,
        receiver: z4.s_2,
        block: (Any?, Any?) -> Any?,
    ): Any? {
        val outcome: Any? = try {
            block(receiver, terminationHandle)
        } catch (th: Throwable) {
            u4.u_2(th, false)
        }
        var returned: Any? = COROUTINE_SUSPENDED
        if (outcome !== returned) {
            val state = terminationHandle.P(outcome)
            if (state !== u4.G_2.e) {
                if (state is u4.u_2) {
                    throw state.a
                }
                returned = u4.G_2.E(state)
            }
        }
        return returned
    }

    /**
     * Every builder field starts as a copy of the defaults in K4.d_2.d (the module from its b), so
     * builderAction only has to set what differs. The checks below run on the result.
     */
    inline fun buildJsonConfig(builderAction: K4.i_2.() -> Unit): K4.q_2 {
        val from = K4.d_2.d
        val builder = K4.i_2()
        val defaults = from.a
        builder.a = defaults.a
        builder.b = defaults.f
        builder.c = defaults.b
        builder.d = defaults.c
        builder.e = defaults.e
        val indent = defaults.g
        builder.f = indent
        builder.g = defaults.h
        val discriminator = defaults.j
        builder.h = discriminator
        val discriminatorMode = defaults.p
        builder.i = discriminatorMode
        builder.j = defaults.l
        builder.k = defaults.m
        builder.l = defaults.n
        builder.m = defaults.o
        builder.n = defaults.k
        builder.o = defaults.d
        builder.p = defaults.i
        builder.q = from.b
        builder.builderAction()
        // When p is true, h must still equal "type" and i must be POLYMORPHIC; either mismatch
        // throws IllegalArgumentException.
        if (builder.p) {
            if (builder.h != "type") {
                throw IllegalArgumentException(
                    "Class discriminator should not be specified when array polymorphism is specified"
                )
            }
            if (builder.i != K4.a_2.POLYMORPHIC) {
                throw IllegalArgumentException(
                    "useArrayPolymorphism option can only be used if classDiscriminatorMode in a default POLYMORPHIC state."
                )
            }
        }
        // With e false, f must stay four spaces. With e true, any other f may only hold space,
        // tab, CR or LF, so "\t" passes and "--" throws.
        if (!builder.e) {
            if (builder.f != "    ") {
                throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
            }
        } else if (builder.f != "    ") {
            for (char in builder.f) {
                if (char != ' ' && char != '\t' && char != '\r' && char != '\n') {
                    throw IllegalArgumentException(
                        "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had ${builder.f}"
                    )
                }
            }
        }
        // The K4.k_2 arguments are positional and not in builder letter order (c, d, o, e, b,
        // ...), so any edit has to keep this exact sequence.
        val configuration = K4.k_2(
            builder.a, builder.c, builder.d, builder.o, builder.e, builder.b, builder.f, builder.g,
            builder.p, builder.h, builder.n, builder.j, builder.k, builder.l, builder.m, builder.i,
        )
        val module = builder.q
        val json = K4.q_2(configuration, module as M4.a_2)
        module.equals(M4.c_2.a)
        return json
    }

    /**
     * Split by magnitude at the thresholds in l4.a_2. The middle range uses the exact ln(x +
     * sqrt(x*x + 1)). Large x uses ln(2x + 1/(2x)), which is that formula with sqrt(x*x + 1) taken
     * as x + 1/(2x). Past l4.a_2.d it uses ln(x) plus a constant, avoiding x*x.
     */
    fun asinh(x: Double): Double =
        if (x >= l4.a_2.c) {
            val result =
                if (x > l4.a_2.e) {

                    // Past this bound there should be no roundoff errors.
                    if (x > l4.a_2.d)
                        ln(x) + l4.a_2.a
                    else ln(2.0 * x + 1 / (2.0 * x))
                } else { // "usual" case.
                    ln(x + sqrt(x * x + 1))
                }
            result
        } else if (x <= -l4.a_2.c) {
            -asinh(-x)
        } else {
            // Small |x|: avoid roundoff errors by Taylor series.
            if (abs(x) >= l4.a_2.b)
                x - (x * x * x) / 6 /* +3*x^5/40 ...*/
            else x
        }

    /**
     * elapsedRealtime is read once, so every item is judged against the same instant. An empty
     * input gives B1.j_2(0, 0).
     */
    fun countActiveItems(input: N1.s_2): B1.j_2 {
        val currentTime = SystemClock.elapsedRealtime();
        val size = input.length();
        var active = 0;
        for (i in 0 until size) {
            if (input.b(i, currentTime)) {
                active++;
            }
        }
        return B1.j_2(size, active);
    }

    /**
     * The four arguments go to androidx.room.f_2 with a trailing null, and that is wrapped in T2.h
     * with the constant 3. The table names pass through as given.
     */
    fun createTableFlow(
        db: RoomDatabase,
        inTransaction: Boolean,
        tables: Array<out String>,
        callable: Callable<out Any?>,
    ): T2.h = T2.h(androidx.room.f_2(inTransaction, db, tables, callable, null), 3)

    /**
     * Configuration.fontWeightAdjustment only exists from API 31, so older devices pass an
     * adjustment of 0.
     */
    fun createFontWeightResolver(context: Context): C0.h {
        val fontScaleResolver = A1.z0(context, 5)
        val systemFontWeightAdjustment =
            if (Build.VERSION.SDK_INT >= 31) {
                context.resources.configuration.fontWeightAdjustment
            } else {
                0
            }
        return C0.h(fontScaleResolver, C0.a_2(systemFontWeightAdjustment))
    }

    /**
     * Does anything only below API 28; from 28 on it always returns false. Its per-view state
     * lives in a Z0.u_2 tag that is created on first use.
     */
    fun dispatchUnhandledKeyEvent(view: View, event: KeyEvent): Boolean {
        val sdk = Build.VERSION.SDK_INT
        var handled = false
        if (sdk < 28) {
            var tag = view.getTag(R.id.tag_unhandled_key_event_manager) as Z0.u_2?
            if (tag == null) {
                tag = Z0.u_2()
                tag.a = null
                tag.b = null
                tag.c = null
                view.setTag(R.id.tag_unhandled_key_event_manager, tag)
            }
            val lastDispatchedView = tag.c
            // The same KeyEvent object arriving twice, compared by identity through the weak
            // reference, returns false the second time.
            if (lastDispatchedView != null && lastDispatchedView.get() === event) {
                return false
            }
            tag.c = WeakReference<KeyEvent>(event)

            if (tag.b == null) {
                tag.b = SparseArray<WeakReference<View>>()
            }
            val receivers = tag.b
            var target: WeakReference<View>? = null
            val keyCode = event.keyCode
            // On ACTION_UP the entry for this key code is taken and removed. Other actions look it
            // up without removing it.
            if (event.action == KeyEvent.ACTION_UP) {
                val index = receivers.indexOfKey(keyCode)
                if (index >= 0) {
                    target = receivers.valueAt(index) as WeakReference<View>?
                    receivers.removeAt(index)
                }
            }

            if (target == null) {
                target = receivers[keyCode] as WeakReference<View>?
            }

            if (target != null) {
                val targetView = target.get()
                if (targetView != null && targetView.isAttachedToWindow) {
                    val listeners = targetView.getTag(R.id.tag_unhandled_key_listeners) as ArrayList<*>?
                    if (listeners != null) {
                        val last = listeners.size - 1
                        if (last >= 0) {
                            B.a_2.v(listeners[last])
                            throw NullPointerException()
                        }
                    }
                }
                // Set whenever an entry was found for the key code, even if its view was cleared
                // or is detached.
                handled = true
            }
        }
        return handled
    }

    /**
     * Inside an open database's transaction, callable runs at once on the calling thread and its
     * value is returned. Otherwise the dispatcher comes from the context's G_2 element, or from
     * q4.t_2.H, and the result of cancellable.r() is returned.
     */
    fun <R : Any?> executeCancellableTransaction(
        database: RoomDatabase,
        cancellationSignal: CancellationSignal?,
        callable: Callable<R>,
        continuation: Continuation<R>,
    ): Any? =
        if (database.isOpenInternal && database.inTransaction()) {
            callable.call()
        } else {
            val transactionElement = continuation.context[androidx.room.G_2.t] as androidx.room.G_2?
            val dispatcher = transactionElement?.r ?: q4.t_2.H(database)
            val cancellable = u4.k_2(1, continuation.intercepted())
            cancellable.t()
            val job = u4.G_2.x(u4.c0_2.r, dispatcher, null, androidx.room.h(callable, cancellable, null), 2)
            // Cancel the query and the launched job together
            cancellable.f(C0.g_2(8, cancellationSignal, job))
            cancellable.r()
        }

    /**
     * Same shortcut as executeCancellableTransaction, but with no cancellation signal. The
     * fallback dispatcher comes from q4.t_2.K and the call goes through u4.G_2.G.
     */
    fun <R : Any?> executeTransaction(
        database: RoomDatabase,
        callable: Callable<R>,
        continuation: Continuation<R>,
    ): Any? =
        if (database.isOpenInternal && database.inTransaction()) {
            callable.call()
        } else {
            val transactionElement = continuation.context[androidx.room.G_2.t] as androidx.room.G_2?
            val dispatcher = transactionElement?.r ?: q4.t_2.K(database)
            u4.G_2.G(continuation, dispatcher, androidx.room.g_2(callable, null))
        }

    fun toWorkSpecId(spec: WorkSpec): X2.c_2 {
        return X2.c_2(spec.id, spec.generation)
    }

    /**
     * Recurses through J4.k0_2 wrappers until an H4.b_2 is reached; any other descriptor gives
     * null.
     */
    fun toSerialInfo(descriptor: SerialDescriptor): q4.c_2? {
        return when (descriptor) {
            is H4.b_2 -> descriptor.b
            is J4.k0_2 -> toSerialInfo(descriptor.a)
            else -> null
        }
    }

    /**
     * Below API 31 it returns 0f without touching effect.
     */
    fun getEdgeDistanceCompat(effect: EdgeEffect): Float {
        return if (Build.VERSION.SDK_INT >= 31) {
            d1.b_2.b(effect)
        } else {
            0f
        }
    }

    /**
     * The first call builds both filled paths with b0.r_2.b through f0.e_2.a and stores the
     * result; later calls skip all of it.
     */
    fun getScheduleIcon(): f0.g_2 {
        return cachedScheduleIcon ?: run {
            val builder = f0.e_2("Filled.Schedule", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
            val black = b0.r_2.b
            val fill = b0.P_2(black)
            val path = J.p1_2(2)
            path.n(11.99f, 2f)
            path.g(6.47f, 2f, 2f, 6.48f, 2f, 12f)
            path.p(4.47f, 10f, 9.99f, 10f)
            path.g(17.52f, 22f, 22f, 17.52f, 22f, 12f)
            path.o(17.52f, 2f, 11.99f, 2f)
            path.f()
            path.n(12f, 20f)
            path.h(-4.42f, 0f, -8f, -3.58f, -8f, -8f)
            path.p(3.58f, -8f, 8f, -8f)
            path.p(8f, 3.58f, 8f, 8f)
            path.p(-3.58f, 8f, -8f, 8f)
            path.f()
            f0.e_2.a(builder, path.r, fill, 1f, 2, 1f)
            val handsFill = b0.P_2(black)
            val handsNodes = ArrayList<Any>(32)
            handsNodes.add(f0.o_2(12.5f, 7f))
            handsNodes.add(f0.m_2(11f))
            handsNodes.add(f0.A_2(6f))
            handsNodes.add(f0.v_2(5.25f, 3.15f))
            handsNodes.add(f0.v_2(0.75f, -1.23f))
            handsNodes.add(f0.v_2(-4.5f, -2.67f))
            handsNodes.add(f0.k_2.c)
            f0.e_2.a(builder, handsNodes, handsFill, 1f, 2, 1f)
            cachedScheduleIcon = builder.b()
            cachedScheduleIcon!!
        }
    }

    /**
     * False when either a0.c_2.d(size) or a0.c_2.e(size) is NaN or infinite.
     */
    fun isFiniteSize(size: Long): Boolean {
        return a0.c_2.d(size).isFinite() && a0.c_2.e(size).isFinite()
    }

    /**
     * On API 31 and up the value comes from d1.b_2.c. Below it, d1.a_2.a is called and
     * deltaDistance is returned as given.
     */
    fun onPullDistanceCompat(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
        if (Build.VERSION.SDK_INT >= 31) {
            return d1.b_2.c(effect, deltaDistance, displacement)
        } else {
            d1.a_2.a(effect, deltaDistance, displacement)
            return deltaDistance
        }
    }

    /**
     * The name gets ".preferences_pb" appended, so "ajustes" becomes "ajustes.preferences_pb"
     * before it is resolved against the context.
     */
    fun Context.getPreferencesDataStoreFile(name: String): File {
        return android.support.v4.media.session.b_2.x(this, "$name.preferences_pb")
    }
}
