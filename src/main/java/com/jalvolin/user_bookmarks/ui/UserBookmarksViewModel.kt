package com.jalvolin.user_bookmarks.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import auth.IsUserLoggedInUseCase
import bookmarks.BookmarkRepository
import bookmarks.BookmarksLoading
import bookmarkui.AudioPosition
import bookmarkui.BookmarkInput
import bookmarkui.DialogIdle
import bookmarkui.EbookPosition
import bookmarkui.LoadBookmarks
import builders.CoroutineBuilders
import events.EventChannel
import flows.FlowFactory
import flows.ReadOnlyState
import player.DefaultPlayerRepository
import player.PlayerRepository
import repositories.AudioPlayerSettingsRepository
import scopes.ViewModelScopes
import settings.DefaultAudioPlayerSettingsRepository
import textinput.TextInputValue
import tracking.AnalyticsTracker

class UserBookmarksViewModel(
    savedStateHandle: SavedStateHandle,
    val bookmarkRepository: BookmarkRepository,
    playerRepository: DefaultPlayerRepository,
    audioPlayerSettingsRepository: AudioPlayerSettingsRepository,
    val tracker: AnalyticsTracker,
    val isUserLoggedInUseCase: IsUserLoggedInUseCase
) : ViewModel() {
    val savedState: SavedStateHandle = savedStateHandle

    val playerRepository: PlayerRepository = playerRepository
    val audioPlayerSettingsFlow = (audioPlayerSettingsRepository as DefaultAudioPlayerSettingsRepository).settings

    val contentState = FlowFactory.stateFlow(BookmarksLoading.instance)
    val contentStateFlow = ReadOnlyState(contentState)

    val positionState = FlowFactory.stateFlow(DialogIdle.instance)
    val positionStateFlow = ReadOnlyState(positionState)
    var isLoaded = false

    val positionHolder = EventChannel()
    val positionFlow = positionHolder.asFlow()

    // Progress comes from the audio position if present, otherwise from the ebook position
    val textFieldState = FlowFactory.stateFlow(BookmarkInput(
        getAudioPosition()?.let { data -> data.position.toDouble() / data.duration }
            ?: savedState.get<EbookPosition>("ebookPosition")?.progress
            ?: throw IllegalArgumentException("Missing required position extras"),
        getAudioPosition()?.position,
        TextInputValue(null, 0L, 7)))
    val textFieldStateFlow = ReadOnlyState(textFieldState)

    init {
        CoroutineBuilders.launch(ViewModelScopes.scope(this), null, 0, LoadBookmarks(this, null), 3)
    }

    /**
     * The "audioPosition" extra is read again on every call and is null when absent.
     */
    fun getAudioPosition(): AudioPosition? = savedState.get<AudioPosition>("audioPosition")

    /**
     * The audio id takes precedence over the ebook id. If both extras are missing, this throws the
     * same exception as construction.
     */
    fun getPosition() : String = getAudioPosition()?.id ?: savedState.get<EbookPosition>("ebookPosition")?.id
    ?: throw IllegalArgumentException("Missing required position extras")

    /**
     * Progress and position are kept and only the text input is replaced. The cast relies on the
     * state holding a BookmarkInput, as it does from construction.
     */
    fun updateTextField(textFieldValue: TextInputValue) {
        val currentState = textFieldStateFlow.source.value as BookmarkInput
        val updatedState = BookmarkInput(
            currentState.progress,
            currentState.position,
            textFieldValue)

        textFieldState.setState(updatedState)
    }

}
