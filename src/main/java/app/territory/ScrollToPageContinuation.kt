/*
 * Moves the pager to the given page without animation, suspending until it arrives.
 */
package app.territory

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToPage(pagerState: PagerState, page: Int) {
    pagerState.scrollToPage(page)
}
