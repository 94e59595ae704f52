/*
 * Runs one of several unrelated callbacks in one function object, chosen by callbackIndex. Each
 * branch casts the bound receiver and the argument p1 to the types that branch expects, so a
 * mismatched pair throws ClassCastException. Index 0 turns a hardware key event into a text commit
 * or an editing command on a BookmarkStore and returns whether it was consumed. Indices 1 to 11
 * set up the reader, react to loading, failure, locator and update events, and handle dialogs,
 * follows and analytics. Indices 12 to 18 forward a Continuation to a suspend call and return its
 * result unchanged, and any other index forwards a BraleVelEvent2.
 */
package app.playback.bookflow

import app.alertdialog.AlertDialogLauncher
import app.analytics.JalvoLinAnalyticsEvent
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.lifecycle.viewModelScope
import bookdata.BookDataSource
import clickhandlers.DialogClickHandler
import com.jalvolin.android.developersettings.DeveloperSettingsActivity
import com.jalvolin.android.quanenex.settings.EbookStyle
import com.jalvolin.android.quanenex.ui.QuaneNexFragment
import com.jalvolin.android.bralevel.BraleVelActivity
import com.jalvolin.common.ui.JalvoLinDialogType
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.common.view.onboarding.PushSoftPromptDialog
import com.jalvolin.contextmenu.ContextMenuBottomSheetFragment
import com.jalvolin.domainmodels.Follow
import com.jalvolin.domainmodels.action.BookAction
import com.jalvolin.domainmodels.download.DownloadState
import com.jalvolin.dynamiccontent.ui.follow.FollowsFragment
import com.telnetro.readingsystem.base.EpubReaderPublication
import com.telnetro.readingsystem.base.MediaOverlaySyncMediaTimelineConfiguration
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.Renderer
import com.telnetro.readingsystem.base.SyncMediaFormat
import com.telnetro.readingsystem.renderer.SinglePageSwipeRendererOptions
import com.telnetro.readingsystem.renderer.SpreadSwipeRendererOptions
import commondialogs.BookBeatDialogs
import contributor.ContributorIntents
import app.ui.compose.DebugRowSpacer
import app.download.DownloadMapperLambda
import emailactions.EmailDialogAction
import app.livedata.ConsumableEvent
import fragmentresults.FragmentResults
import keydispatch.KeyInputDispatcher
import app.ui.util2.KeyEventWrapper
import keyevent.KeyEvents
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.launch
import locators.Locator
import timber.log.Timber
import app.cynelia.DummyMediaDrm
import mediasync.SyncTimeoutConfig
import app.bottomsheet.BottomSheetDismissEvent
import app.bottomsheet.PreviewFixtures
import publicationmeta.LayoutType
import publicationmeta.PreferredOrientation
import publicationmeta.SpreadBehavior
import app.reader.ReaderController
import app.reader.TimelineCallback
import app.reader.TimelineLoader
import app.reader2.ContentLocator
import app.reader2.ReaderPublicationImpl
import app.reader2.ReaderViewImpl
import quanenex.ReaderCallback
import readermodel.ReaderStartJob
import readermodel.ReaderSyncJob
import readermodel.ReaderUpdateJob
import readerstate.ReaderState
import xmlmodel.Length
import com.telnetro.core.base.LengthUnit
import xmlmodel.RectMargins
import app.evdenor.BraleVelEvent2
import selection.PreparedSelection
import seriesnav.SeriesIntents
import syncactions.SyncDialogAction
import takedown.TakeDownSamples
import textedit.TextCommitCommand
import app.ui.compose2.ComposeUiHelpers
import app.ui.util2.UiUtils

/**
 * Every constructor argument except callbackIndex is handed to the superclass unchanged. The
 * receiver passed here is the object every branch later casts. The callbackIndex is fixed at
 * construction, so each instance always runs the same branch.
 */
class UiEventHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val callbackIndex: Int,
) : kotlin.jvm.internal.i_2(arity, flags, owner, receiver, name, signature), (Any?) -> Any? {
    /**
     * The return value depends on the branch: a Boolean for key handling, the callee's own result
     * for the Continuation branches, and Unit for the rest.
     */
    override fun invoke(p1: Any?): Any? {
        return when (callbackIndex) {
            0 -> {
                // The key branch needs a BookmarkStore receiver and a KeyEventWrapper argument; it
                // returns true only when the event was consumed.
                val keyEvent = (p1 as KeyEventWrapper).keyEvent
                val store = receiver as BookmarkStore
                // A typed character becomes a text commit; a pending dead key is folded into it.
                val characterInput: TextCommitCommand?
                if (keyEvent.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(keyEvent.unicodeChar)) {
                    // Only ACTION_DOWN events whose unicodeChar is not an ISO control character
                    // reach this point. Keys with no character report 0, which counts as a control
                    // character, so they skip to the command path below.
                    val deadKeyCombiner = store.deadKeyCombiner
                    val unicodeChar = keyEvent.unicodeChar
                    val codePoint: Int?
                    if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                        // A set COMBINING_ACCENT bit marks a dead key. Only the masked accent is
                        // stored, and no text is produced for this press.
                        deadKeyCombiner.pendingDeadChar = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                        codePoint = null
                    } else {
                        val pendingDeadChar = deadKeyCombiner.pendingDeadChar
                        if (pendingDeadChar != null) {
                            // The pending accent is cleared before combining, so it applies to one
                            // following character only. Example: a dead acute accent followed by
                            // 'e' gives getDeadChar a nonzero combined character, which is used.
                            // If the pair has no combination, getDeadChar returns 0, the plain 'e'
                            // is used, and the accent is dropped.
                            deadKeyCombiner.pendingDeadChar = null
                            val deadChar = KeyCharacterMap.getDeadChar(pendingDeadChar, unicodeChar)
                            codePoint = if (deadChar != 0) deadChar else unicodeChar
                        } else {
                            codePoint = unicodeChar
                        }
                    }
                    characterInput =
                        if (codePoint != null) {
                            // appendCodePoint writes a supplementary code point as two chars, so
                            // the committed string can be longer than one char.
                            TextCommitCommand(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                        } else {
                            null
                        }
                } else {
                    characterInput = null
                }
                val deadKeysHandler = store.deadKeysHandler
                // The preserveUnicodeCharacters flag gates both typed text and text-editing
                // commands. When it is false, a typed character returns false without trying the
                // command path.
                val isLetterOrDigit = store.preserveUnicodeCharacters
                var result = false
                if (characterInput != null) {
                    if (isLetterOrDigit) {
                        store.updateReaderInput(listOf(characterInput))
                        // After a character commit, the dead-key handler's cachedOffset is reset.
                        deadKeysHandler.cachedOffset = null
                        result = true
                    }
                } else if (KeyEvents.getType(keyEvent) == 2) {
                    // 2 is the key-down event type.
                    val keyCommand = store.keyDispatcherFactory.create(keyEvent)
                    // A command of 0 means the event maps to no command. Commands for which
                    // editsText is true only run when the flag above is set; other commands run
                    // either way.
                    if (keyCommand != 0 && (!CommonHelpers.editsText(keyCommand) || isLetterOrDigit)) {
                        // The flag starts as true and is handed to the dispatcher, which can clear
                        // it. Its final value becomes the branch result.
                        val consumed = Ref.BooleanRef()
                        consumed.element = true
                        val dispatcher = KeyInputDispatcher(keyCommand, store, consumed)
                        val layoutResult = store.textState.layoutResult
                        val value = store.value
                        val offsetMapping = store.offsetMapping
                        // The dispatcher works on this PreparedSelection, built from the current
                        // value, offset mapping, layout result and dead-key handler. It changes
                        // the selection and text there rather than in the store.
                        val preparedSelection = PreparedSelection(value, offsetMapping, layoutResult, deadKeysHandler)
                        // The text is captured before dispatch so that a text-only change can be
                        // detected afterwards.
                        val text = preparedSelection.text
                        dispatcher.invoke(preparedSelection)
                        // onValueChange fires only when the selection or text actually changed.
                        // The new value is a copy of the old one carrying the prepared text and
                        // selection.
                        if (preparedSelection.selection != value.selection || text != value.text) {
                            store.onValueChange.invoke(value.copy(text, preparedSelection.selection))
                        }
                        // After every dispatched command, the next undo snapshot is forced, even
                        // when nothing changed. This step is skipped when there is no undoManager.
                        store.undoManager?.forceNextSnapshot = true
                        result = consumed.element
                    }
                }
                result
            }

            1 -> {
                // Branch 1 configures the reader for a newly available publication. The
                // TimelineLoader coroutine is started first and runs alongside the synchronous
                // setup below.
                p1 as ReaderPublication
                val controller = receiver as ReaderController
                controller.launch(block = TimelineLoader(p1, controller, null))
                val readerContext = controller.readingSystemView.context
                // The starting value is the negation of a boolean resource, and it applies as is
                // only to reflowable layouts.
                var isTabletFixNeeded = !readerContext.resources.getBoolean(2131034114)
                val readerView = controller.readerView2
                val layoutType = p1.sourcePublication.defaultLayout
                // Media overlay is enabled in whichever renderer is added only when the layout is
                // reflowable.
                val isWildLayout = layoutType == LayoutType.REFLOWABLE

                // Pre-paginated layouts always take the spread-capable branches below.
                isTabletFixNeeded =
                    when (layoutType) {
                        LayoutType.REFLOWABLE -> isTabletFixNeeded
                        LayoutType.PRE_PAGINATED -> true
                    }
                // Three renderer setups are possible. With BOTH spread behaviour, one SpreadSwipe
                // renderer is added with no media condition. Otherwise, when the flag is set,
                // portrait gets SinglePageSwipe and landscape gets SpreadSwipe. Example: a
                // pre-paginated book whose spread behaviour is not BOTH gets both conditional
                // renderers. With the flag off, one unconditional SinglePageSwipe renderer is
                // added.
                if (isTabletFixNeeded && p1.sourcePublication.preferredSyntheticSpreadBehavior == SpreadBehavior.BOTH) {
                    readerView.addRenderer(
                        Renderer.SpreadSwipe(
                            SpreadSwipeRendererOptions(
                                enableMediaOverlay = isWildLayout,
                            ),
                        ),
                        null,
                    )
                } else if (isTabletFixNeeded) {
                    readerView.addRenderer(
                        Renderer.SinglePageSwipe(
                            SinglePageSwipeRendererOptions(
                                enableMediaOverlay = isWildLayout,
                            ),
                        ),
                        "(orientation: portrait)",
                    )
                    readerView.addRenderer(
                        Renderer.SpreadSwipe(
                            SpreadSwipeRendererOptions(
                                enableMediaOverlay = isWildLayout,
                            ),
                        ),
                        "(orientation: landscape)",
                    )
                } else {
                    readerView.addRenderer(
                        Renderer.SinglePageSwipe(
                            SinglePageSwipeRendererOptions(
                                enableMediaOverlay = isWildLayout,
                            ),
                        ),
                        null,
                    )
                }
                // The spine documents are handed to the reader view only after the renderers are
                // registered. The publication is then stored on the controller.
                controller.readerView2.setReaderDocuments(p1.spine)
                controller.publication = p1
                val layoutKind2 =
                    when (p1.sourcePublication.defaultLayout) {
                        LayoutType.REFLOWABLE -> ReaderState.Reflowable
                        LayoutType.PRE_PAGINATED -> ReaderState.PrePaginated
                    }
                // Listeners learn whether the content is reflowable or pre-paginated through the
                // mapped ReaderState.
                controller.onVisibleContentChanged.invoke(layoutKind2)
                // Navigation is fetched asynchronously, with two TimelineCallback objects bound to
                // the same controller and distinguished by the tags 2 and 3.
                p1.fetchPublicationNavigation(
                    TimelineCallback(controller, 2),
                    TimelineCallback(controller, 3),
                )
                // A media overlay timeline is built only for EPUB publications that list
                // EPUB_MEDIA_OVERLAY. Any other publication skips this step entirely.
                val epubPublication = p1 as? EpubReaderPublication
                if (epubPublication != null &&
                    epubPublication.availableSyncMediaFormats.contains(SyncMediaFormat.EPUB_MEDIA_OVERLAY)
                ) {
                    val spine2 = p1.spine
                    val timeline = SyncTimeoutConfig(2000, 14)
                    epubPublication.createMediaOverlaySyncMediaTimeline(
                        spine2,
                        MediaOverlaySyncMediaTimelineConfiguration(timeline),
                        TimelineCallback(controller, 4),
                        DownloadMapperLambda(18),
                    )
                }
                val context2 = controller.readingSystemView.context
                // Orientation 1 is Configuration.ORIENTATION_PORTRAIT.
                val isPortrait2 =
                    context2.resources.configuration.orientation ==
                        1
                val isLandscape =
                    p1
                        .sourcePublication
                        .preferredOrientation ==
                        PreferredOrientation.LANDSCAPE
                // The hint is true only when the boolean resource is set, the publication prefers
                // landscape, and the device is currently in portrait.
                var setValue = false
                if (context2.resources.getBoolean(2131034114) && isLandscape && isPortrait2) {
                    setValue = true
                }
                val createAnalyticsParams2 = controller.liveDataBridge.rotationHint
                // A ConsumableEvent is posted every time this branch runs, including when the hint
                // is false.
                createAnalyticsParams2.setValue(ConsumableEvent(setValue))
                Unit
            }

            2 -> {
                // Branch 2 runs once the reader has content. Anything other than PrePaginated is
                // treated as reflowable.
                val layoutKind = p1 as ReaderState
                val fragment = receiver as QuaneNexFragment
                val readerViewModel = fragment.viewModel
                readerViewModel.isBookLoaded = true
                readerViewModel.isReflowable = layoutKind != ReaderState.PrePaginated
                val readerViewModel2 = fragment.viewModel
                val bookId = fragment.bookId
                val callback = ReaderCallback(fragment, 14)
                // ReaderStartJob runs in viewModelScope, so it is cancelled when the ViewModel is
                // cleared.
                readerViewModel2.viewModelScope.launch(
                    block = ReaderStartJob(readerViewModel2, bookId, callback, null),
                )
                // Reflowable books take the user's colour scheme, font and font scale from
                // ebookStyle, plus page margins built from dimension resources.
                if (fragment.viewModel.isReflowable) {
                    fragment.applyColorScheme(fragment.ebookStyle.colorScheme)
                    fragment.applyFont(fragment.ebookStyle.font)
                    fragment.applyFontScale(fragment.ebookStyle.fontScaleFactor)
                    val bottomMargin = fragment.resources.getDimensionPixelSize(2131166205)
                    val topMargin = fragment.resources.getDimensionPixelSize(2131166208)
                    val extraInset = fragment.resources.getDimensionPixelSize(2131165402)
                    val sideMargin = fragment.resources.getDimensionPixelSize(2131165399)
                    // The extra inset is added to the top and bottom only. Example: side 16, top
                    // 24, bottom 20 and extra 8 give left 16, top 32, right 16, bottom 28.
                    val margins =
                        Rect(
                            sideMargin,
                            topMargin + extraInset,
                            sideMargin,
                            bottomMargin + extraInset,
                        )
                    // Margins are applied only while a reader controller exists. Each edge becomes
                    // a device-pixel Length, and the options are copied with only
                    // pageContentMargins replaced.
                    fragment.readerController?.let {
                        val view = it.readerView2
                        val unit = LengthUnit.DEVICE_PIXELS
                        val rectMargins =
                            RectMargins(
                                Length(
                                    margins.left.toDouble(),
                                    unit,
                                ),
                                Length(
                                    margins.top.toDouble(),
                                    unit,
                                ),
                                Length(
                                    margins.right.toDouble(),
                                    unit,
                                ),
                                Length(
                                    margins.bottom.toDouble(),
                                    unit,
                                ),
                            )
                        view.options =
                            view.options.copy(
                                publicationStyleOptions =
                                    view.options.publicationStyleOptions.copy(
                                        pageContentMargins = rectMargins,
                                    ),
                            )
                    }
                } else {
                    // Pre-paginated books ignore the user's style. They get the default style's
                    // background and foreground colours, and the reader content is drawn at half
                    // opacity.
                    val context = fragment.requireContext()
                    val companion = EbookStyle.Companion
                    fragment.applyColors(
                        UiUtils.getColor(
                            context,
                            companion
                                .getDefaultStyle()
                                .colorScheme
                                .backgroundColor,
                        ),
                        UiUtils.getColor(
                            fragment.requireContext(),
                            companion
                                .getDefaultStyle()
                                .colorScheme
                                .foregroundColor,
                        ),
                    )
                    // The binding is force-unwrapped here, so this throws if the fragment has no
                    // view binding at this point.
                    fragment.binding!!.readerContent.setAlpha(0.5f)
                }
                val readerViewModel3 = fragment.viewModel
                val bookId2 = fragment.bookId
                // ReaderSyncJob is launched only when isBookLoaded is still true at this point.
                if (readerViewModel3.isBookLoaded) {
                    readerViewModel3.viewModelScope.launch(
                        block = ReaderSyncJob(readerViewModel3, bookId2, null),
                    )
                }
                // Readiness is published last, after styling and the job launches.
                fragment.viewModel.readerReady.setValue(true)
                Unit
            }

            3 -> {
                val error =
                    p1 as Throwable
                val fragment = receiver as QuaneNexFragment
                fragment.viewModel.isBookLoaded = false

                Logger2.tree.logError(error, "Error when loading book")

                // Unsupported-feature errors show a dialog asking for an update, and every other
                // error shows the short general error. When the fragment has no activity, neither
                // dialog is shown, but the error is still logged.
                if (QuaneNexFragment.isUnsupportedFeatureError(error)) {
                    if (fragment.activity != null) {
                        val activity = fragment.requireActivity()
                        AlertDialogLauncher.show(activity, DialogType.UpdateForReaderFeatures, true)
                    }
                } else {
                    fragment.activity?.let { activity ->
                        AlertDialogLauncher.show(activity, DialogType.GeneralErrorShort, true)
                    }
                }
                Unit
            }

            4 -> {
                // Branch 4 receives the media overlay failure message as a string.
                p1 as String
                val fragment = receiver as QuaneNexFragment
                val logger = Logger2.tree
                val error =
                    "Failed to load media overlay, book=" +
                        fragment.bookId +
                        ", isbn=" +
                        fragment.ebookIsbn
                // The book id and ISBN go into the exception text, and the received string becomes
                // the log message.
                logger.logError(Exception(error), p1)
                Unit
            }

            5 -> {
                // Branch 5 forwards every locator change to the fragment.
                val locator = p1 as Locator
                (receiver as QuaneNexFragment).onLocatorChanged(locator)
                Unit
            }

            6 -> {
                val continuation = p1 as Continuation<*>
                val fragment = receiver as QuaneNexFragment
                val readerViewModel3 = fragment.viewModel
                val isbn = fragment.bookId
                // Branch 6 uses the fragment's bookId, converted to a string, as the fetch key.
                // The data source must be a BookDataSource or the cast throws. The fetch result is
                // returned as is.
                return (readerViewModel3.dataSources.bookSource as BookDataSource).fetch(
                    isbn.toString(),
                    continuation,
                )
            }

            7 -> {
                p1 as String
                val fragment = receiver as QuaneNexFragment
                val readerViewModel4 = fragment.viewModel
                val isbn2 = fragment.bookId
                // Branch 7 starts a ReaderUpdateJob carrying the received string together with the
                // current bookId.
                readerViewModel4.viewModelScope.launch(
                    block = ReaderUpdateJob(readerViewModel4, isbn2, p1, null),
                )
                Unit
            }

            8 -> {
                p1 as BottomSheetDismissEvent
                val dialog = receiver as PushSoftPromptDialog
                // An empty result Bundle is posted under "push_soft_prompt_dialog" on every
                // dismissal, whether declined or not.
                FragmentResults.setResult(
                    Bundle(),
                    dialog,
                    "push_soft_prompt_dialog",
                )
                // Only a decline is tracked, as a schema-version-1 event whose single entry is
                // action=decline. The dialog is dismissed in both cases.
                if (p1.declined) {
                    val tracker = dialog.tracker
                    val map = CommonHelpers.singleEntryMap("action", "decline")
                    tracker.track(
                        CommonHelpers.schemaEvent(1, map, "schema_version", "select_push_soft_prompt_action", map),
                    )
                }
                dialog.dismiss()
                Unit
            }

            9 -> {
                p1 as Follow
                val fragment = receiver as FollowsFragment
                // Contributor follows are tracked as open_contributor with schema version 1.
                // Series follows are tracked as open_series with schema_version 2 through
                // trackEvent. Either way, the matching screen is then opened with the follow's id
                // and displayText.
                when (p1.type) {
                    Follow.Type.Contributor -> {
                        val tracker3 = fragment.tracker
                        val contributorId = p1.id
                        val map = LinkedHashMap<String, Any>()
                        map["contributor_id"] = contributorId
                        tracker3.track(
                            CommonHelpers.schemaEvent(1, map, "schema_version", "open_contributor", map),
                        )
                        // Fails fast when the navigation dependency was never injected.
                        fragment.dynamicContentNavigation
                        val context2 = fragment.requireContext()
                        val contributorId2 = p1.id
                        val displayText2 = p1.displayText
                        context2.startActivity(
                            ContributorIntents.create(contributorId2, context2, displayText2),
                        )
                    }

                    Follow.Type.Series -> {
                        val tracker = fragment.tracker
                        val seriesId = p1.id
                        val mutableMapOf = mutableMapOf<String, Any>()
                        mutableMapOf["series_id"] = seriesId
                        mutableMapOf["schema_version"] = 2
                        CommonHelpers.trackEvent("open_series", mutableMapOf, tracker)
                        // Fails fast when the navigation dependency was never injected.
                        fragment.dynamicContentNavigation
                        val context3 = fragment.requireContext()
                        val seriesId2 = p1.id
                        val displayText3 = p1.displayText
                        context3.startActivity(
                            SeriesIntents.create(
                                context3,
                                seriesId2,
                                displayText3,
                                null,
                            ),
                        )
                    }

                    else -> {
                        // Any other follow type is logged as an exception and nothing opens;
                        // nothing is thrown.
                        Logger2.tree.logException(
                            IllegalStateException(
                                "Unsupported follow type ${p1.type}",
                            ),
                        )
                    }
                }
                Unit
            }

            10 -> {
                // Branch 10 passes every analytics event straight to the context menu's tracker.
                p1 as JalvoLinAnalyticsEvent
                (
                    receiver as ContextMenuBottomSheetFragment
                ).tracker
                    .track(p1)
                Unit
            }

            11 -> {
                p1 as KClass<*>
                val settingsActivity = receiver as DeveloperSettingsActivity
                // Branch 11 previews a dialog chosen by its class. The developer settings activity
                // is turned into the host that every preview is shown on.
                val activity =
                    ComposeUiHelpers.asDialogHost(settingsActivity)
                // The shared book fixture feeds the RemoveFromMyBooks and ConfirmRemoveDownload
                // previews.
                val book =
                    PreviewFixtures.book
                // Matching uses KClass equality, so only the exact listed classes match, never
                // subclasses. JalvoLinDialogType classes are shown through BookBeatDialogs, and
                // DialogType classes through AlertDialogLauncher with the flag true. Each preview
                // is built from fixed sample arguments.
                if (p1 == JalvoLinDialogType.EbookSynchBookmarkSuccess::class) {
                    BookBeatDialogs.show(
                        activity,
                        JalvoLinDialogType.EbookSynchBookmarkSuccess(SyncDialogAction(11)),
                    )
                } else if (p1 == JalvoLinDialogType.EbookSynchBookmarkFailure::class) {
                    BookBeatDialogs.show(
                        activity,
                        JalvoLinDialogType.EbookSynchBookmarkFailure(DebugRowSpacer(16), DebugRowSpacer(16)),
                    )
                } else if (p1 == JalvoLinDialogType.AudiobookSynchBookmarkSuccess::class) {
                    BookBeatDialogs.show(
                        activity,
                        JalvoLinDialogType.AudiobookSynchBookmarkSuccess(DummyMediaDrm()),
                    )
                } else if (p1 == JalvoLinDialogType.ActivateAccount::class) {
                    BookBeatDialogs.show(activity, JalvoLinDialogType.ActivateAccount(DebugRowSpacer(16)))
                } else if (p1 == JalvoLinDialogType.AudiobookSynchBookmarkFailure::class) {
                    BookBeatDialogs.show(activity, JalvoLinDialogType.AudiobookSynchBookmarkFailure(DebugRowSpacer(16)))
                } else if (p1 == JalvoLinDialogType.LeaveReview::class) {
                    BookBeatDialogs.show(activity, JalvoLinDialogType.LeaveReview(DebugRowSpacer(16)))
                } else if (p1 == JalvoLinDialogType.RemoveReview::class) {
                    BookBeatDialogs.show(activity, JalvoLinDialogType.RemoveReview(DebugRowSpacer(16)))
                } else if (p1 == JalvoLinDialogType.EmailAlreadyExists::class) {
                    BookBeatDialogs.show(
                        activity,
                        JalvoLinDialogType.EmailAlreadyExists(EmailDialogAction(11), "support@mail.example"),
                    )
                } else if (p1 == JalvoLinDialogType.DeviceLimitReached::class) {
                    BookBeatDialogs.show(activity, JalvoLinDialogType.DeviceLimitReached(DebugRowSpacer(16)))
                } else if (p1 ==
                    JalvoLinDialogType.RemoveInboxItem::class
                ) {
                    BookBeatDialogs.show(activity, JalvoLinDialogType.RemoveInboxItem(DebugRowSpacer(16)))
                } else if (p1 ==
                    JalvoLinDialogType.ExitDalroRel::class
                ) {
                    BookBeatDialogs.show(activity, JalvoLinDialogType.ExitDalroRel(DebugRowSpacer(16)))
                } else if (p1 == JalvoLinDialogType.LeaveCreateAccount::class) {
                    BookBeatDialogs.show(activity, JalvoLinDialogType.LeaveCreateAccount(DebugRowSpacer(16)))
                } else if (p1 == JalvoLinDialogType.InvalidEmail::class) {
                    BookBeatDialogs.show(activity, JalvoLinDialogType.InvalidEmail(EmailDialogAction(10)))
                } else if (p1 == DialogType.AssetNotFound::class) {
                    AlertDialogLauncher.show(activity, DialogType.AssetNotFound, true)
                } else if (p1 == DialogType.GeneralError::class) {
                    AlertDialogLauncher.show(activity, DialogType.GeneralError(), true)
                } else if (p1 == DialogType.GeneralErrorShort::class) {
                    AlertDialogLauncher.show(activity, DialogType.GeneralErrorShort, true)
                } else if (p1 == DialogType.IncorrectFields::class) {
                    AlertDialogLauncher.show(activity, DialogType.IncorrectFields, true)
                } else if (p1 == DialogType.ListeningCapDownloadReached::class) {
                    AlertDialogLauncher.show(activity, DialogType.ListeningCapDownloadReached, true)
                } else if (p1 ==
                    DialogType.LoginFailed::class
                ) {
                    AlertDialogLauncher.show(activity, DialogType.LoginFailed, true)
                } else if (p1 == DialogType.LogoutConfirmation::class) {
                    AlertDialogLauncher.show(activity, DialogType.LogoutConfirmation, true)
                } else if (p1 ==
                    DialogType.NoConnection::class
                ) {
                    AlertDialogLauncher.show(activity, DialogType.NoConnection(), true)
                } else if (p1 == DialogType.RemoveFromMyBooks::class) {
                    AlertDialogLauncher.show(
                        activity,
                        DialogType.RemoveFromMyBooks(
                            BookAction.RemoveFromMyBooks,
                            book,
                        ),
                        true,
                    )
                } else if (p1 == DialogType.RestartApp::class) {
                    AlertDialogLauncher.show(activity, DialogType.RestartApp, true)
                } else if (p1 == DialogType.ServerTimeDifference::class) {
                    AlertDialogLauncher.show(activity, DialogType.ServerTimeDifference, true)
                } else if (p1 == DialogType.ConfirmDeleteAll::class) {
                    AlertDialogLauncher.show(activity, DialogType.ConfirmDeleteAll, true)
                } else if (p1 == DialogType.RemoteBookmark::class) {
                    AlertDialogLauncher.show(activity, DialogType.RemoteBookmark(), true)
                } else if (p1 == DialogType.MigrationBookmark::class) {
                    AlertDialogLauncher.show(activity, DialogType.MigrationBookmark, true)
                } else if (p1 == DialogType.UpdateForReaderFeatures::class) {
                    AlertDialogLauncher.show(activity, DialogType.UpdateForReaderFeatures, true)
                } else if (p1 == DialogType.CancelOngoingDownloads::class) {
                    AlertDialogLauncher.show(activity, DialogType.CancelOngoingDownloads, true)
                } else if (p1 == DialogType.ConfirmRemoveDownload::class) {
                    AlertDialogLauncher.show(
                        activity,
                        DialogType.ConfirmRemoveDownload(
                            book,
                            downloadState = DownloadState.NotDownloaded,
                        ),
                        true,
                    )
                } else if (p1 == DialogType.LicenseLimitReached::class) {
                    AlertDialogLauncher.show(activity, DialogType.LicenseLimitReached(429), true)
                } else if (p1 == DialogType.OfflineTooLong::class) {
                    AlertDialogLauncher.show(activity, DialogType.OfflineTooLong(30), true)
                } else if (p1 == DialogType.PlayerError::class) {
                    val playerError = activity.getString(2131952055)
                    AlertDialogLauncher.show(
                        activity,
                        DialogType.PlayerError(
                            playerError,
                        ),
                        true,
                    )
                } else if (p1 == DialogType.ConsumptionBlocked::class) {
                    AlertDialogLauncher.show(
                        activity,
                        DialogType.ConsumptionBlocked("Luke Skywalkers Pixel 6"),
                        true,
                    )
                } else if (p1 == DialogType.TakeDown::class) {
                    val titles = listOf(TakeDownSamples.item)
                    AlertDialogLauncher.show(
                        activity,
                        DialogType.TakeDown(titles),
                        true,
                    )
                } else if (p1 == DialogType.ClientVersionGraced::class) {
                    val formattedDate = "Today"
                    AlertDialogLauncher.show(
                        activity,
                        DialogType.ClientVersionGraced(
                            formattedDate,
                            true,
                        ),
                        true,
                    )
                } else if (p1 == DialogType.ClientVersionBlocked::class) {
                    AlertDialogLauncher.show(
                        activity,
                        DialogType.ClientVersionBlocked(
                            true,
                        ),
                        true,
                    )
                } else if (p1 == DialogType.UpdateApp::class) {
                    AlertDialogLauncher.show(activity, DialogType.UpdateApp(true), true)
                } else if (p1 == DialogType.EditionOwnershipRequired::class) {
                    AlertDialogLauncher.show(activity, DialogType.EditionOwnershipRequired, true)
                } else if (p1 == DialogType.GoogleLoginFailedUnauthorized::class) {
                    AlertDialogLauncher.show(activity, DialogType.GoogleLoginFailedUnauthorized, true)
                } else if (p1 == DialogType.GoogleLoginFailedUnlinked::class) {
                    AlertDialogLauncher.show(activity, DialogType.GoogleLoginFailedUnlinked, true)
                } else if (p1 == DialogType.RemoveBooksFromMyBooks::class) {
                    // The RemoveBooksFromMyBooks preview is built with no books.
                    val books = emptyList<Nothing>()
                    AlertDialogLauncher.show(
                        activity,
                        DialogType.RemoveBooksFromMyBooks(books),
                        true,
                    )
                } else {
                    // A class with no case is logged, and a plain dialog naming its simpleName is
                    // shown instead of a preview.
                    Logger2.tree.logMessage("Unsupported dialog type! $p1")
                    ComposeUiHelpers
                        .createThemedContext(activity)
                        .setTitle("Missing dialog!")
                        .setMessage(
                            "We have not implemented a preview of ${p1.simpleName}. " +
                                "Please notify developers it should be added",
                        ).setPositiveButton("OK will do!", DialogClickHandler(2))
                        .create()
                        .show()
                }
                Unit
            }

            12 -> {
                // Branch 12 returns collapseToEnd's result as the value of the when, the same way
                // the explicit returns below do.
                val continuation = p1 as Continuation<*>
                (receiver as ContentLocator).collapseToEnd(continuation)
            }

            13 -> {
                val continuation = p1 as Continuation<*>
                return (receiver as ContentLocator).collapseToStart(
                    continuation,
                )
            }

            14 -> {
                val continuation = p1 as Continuation<*>
                // Branches 13 to 18 each cast the receiver and pass the Continuation straight to
                // the matching suspend call, returning its result unchanged.
                return (receiver as ContentLocator).fetchReaderDocuments(
                    continuation,
                )
            }

            15 -> {
                val continuation = p1 as Continuation<*>
                return ReaderPublicationImpl.fetchPublicationNavigationSuspend(
                    receiver as ReaderPublicationImpl,
                    continuation,
                )
            }

            16 -> {
                val continuation = p1 as Continuation<*>
                return (receiver as ReaderViewImpl).goToStart(continuation)
            }

            17 -> {
                val continuation = p1 as Continuation<*>
                return (receiver as ReaderViewImpl).next(continuation)
            }

            18 -> {
                val continuation = p1 as Continuation<*>
                return (receiver as ReaderViewImpl).previous(continuation)
            }

            19 -> {
                // Branch 19 and the final branch make the same call, passing the event to the
                // activity's static handler.
                p1 as BraleVelEvent2
                BraleVelActivity.handleEvent(receiver as BraleVelActivity, p1)
                Unit
            }

            else -> { // 20
                // The final branch handles index 20 and any other index that has no case above.
                p1 as BraleVelEvent2
                BraleVelActivity.handleEvent(receiver as BraleVelActivity, p1)
                Unit
            }
        }
    }
}
