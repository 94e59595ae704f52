package belvovel

import androidx.lifecycle.LiveDataScope
import app.livedata.ConsumableEvent
import magiclink.requestMagicLink

suspend fun LiveDataScope<ConsumableEvent<*>>.fetchMagicLink(
    viewModel: BelvoVelViewModel,
    magicLink: String?
) {
    // magicLink may be null and is passed through unchecked; the result is emitted whatever its
    // outcome.
    val result = viewModel.linkRepository.requestMagicLink(magicLink)
    emit(ConsumableEvent(result))
}
