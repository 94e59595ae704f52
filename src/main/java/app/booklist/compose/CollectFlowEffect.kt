package app.booklist.compose

import kotlinx.coroutines.CoroutineScope

/** Collects [flow] with [collector]; does nothing when there is no flow. */
suspend fun CoroutineScope.collectFlowEffect(flow: dh.h0_2?, collector: suspend (Any?) -> Unit) {
    // A null flow returns at once, without collecting anything.
    if (flow != null) {
        dh.l0_2.h(flow) { collector(it) }
    }
}
