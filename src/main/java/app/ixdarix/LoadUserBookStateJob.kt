/*
 * Loads and collects the user's state for one book. It uses the audio player load config when the
 * context menu config enables audio player settings, and the context menu load config otherwise.
 * Each state goes to BookUserStateFlowCollector, which is given emitUiState.
 */
package app.ixdarix

import app.collect.BookUserStateFlowCollector
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.userbookstate.LoadUserBookStateConfig

/**
 * Loads the user book state for the book.
 */
private suspend fun ContextMenuViewModel.loadUserBookState(
    book: Book,
) {
    val config = getConfig()

    // The call stays suspended for as long as the chosen flow keeps emitting.
    when {
        config.showAudioPlayerSettings -> repository.userBookStateRepository.loadUserBookState(
            book,
            LoadUserBookStateConfig.audioPlayerConfig
        )

        else -> repository.userBookStateRepository.loadUserBookState(book, LoadUserBookStateConfig.contextMenuConfig)
    }
        .collect(BookUserStateFlowCollector(this::emitUiState, book, config, repository))
}
