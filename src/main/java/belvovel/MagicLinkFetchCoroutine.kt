package belvovel

import androidx.lifecycle.LiveDataScope
import app.livedata.ConsumableEvent
import com.jalvolin.android.utils.tryGenerateMagicLink

suspend fun LiveDataScope<ConsumableEvent>.fetchMagicLink(
    viewModel: BelvoVelViewModel,
    magicLink: String
) {
    // The result is emitted whatever its outcome: the magic link, or the url itself when none
    // could be made.
    val result = viewModel.linkRepository.tryGenerateMagicLink(magicLink)
    emit(ConsumableEvent(result))
}
