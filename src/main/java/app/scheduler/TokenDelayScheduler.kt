/*
 * Delays per-token work by 90 minutes on the Android Handler taken from runnableScheduler, keeping
 * each token's pending runnable in a map so cancel can find it and remove it from that Handler.
 */
package app.scheduler

import android.os.Handler
import app.execution.CanvasPath
import app.runtime.Callback
import app.runtime.RunnableWrapper
import app.tokens.Token
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class TokenDelayScheduler(
    val runnableScheduler: CanvasPath,
    val callbacks: Callback
) {
    /**
     * 90 minutes, which is 5,400,000 ms.
     */
    val delayMillis = TimeUnit.MINUTES.toMillis(90L)
    val lock = Any()
    val pendingRunnables = LinkedHashMap<Token, Runnable>()

    fun cancel(token: Token) {
        // The map is only touched under lock, and removeCallbacks runs after the lock is released;
        // a token with no entry does nothing.
        val runnable = synchronized(lock) { pendingRunnables.remove(token) }
        if (runnable != null) {
            (runnableScheduler.handler as Handler).removeCallbacks(runnable)
        }
    }

    // Posts a runnable for the token that fires after the delay unless cancelled first.
    fun schedule(token: Token) {
        val runnable = RunnableWrapper(15, this, token)
        synchronized(lock) {
            pendingRunnables[token] = runnable
        }
        (runnableScheduler.handler as Handler).postDelayed(runnable, delayMillis)
    }
}
