/*
 * Routes one callback argument to one of thirty handlers, chosen by the integer kind fixed when
 * the dispatcher is built. Each handler casts the held target and the argument to the types it
 * expects. It then updates view bindings, view-model state, preferences, analytics or a media
 * session. All branches but two return Unit: kind 12 returns a Boolean and kind 21 returns a Long.
 * Whoever builds an instance must pair kind with a matching target, and must pass a matching
 * argument, or the unchecked casts throw ClassCastException when invoked.
 */
package app.dispatch

import B0.b0_2
import B0.s_2
import R0.v_2
import V.W_2
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.session.SessionCommand
import androidx.recyclerview.widget.DiffUtil
import app.alertdialog.AlertDialogLauncher
import app.analytics.AnalyticsEvent
import app.analytics.AudioOutput
import app.audioplayer.AudioPlayerController
import app.audioplayer.AudioPlayerFacade
import app.audioplayer.AutoPauseReason
import app.audioplayer.StoppedConsumptionBlock
import app.audioplayer.StoppedConsumptionUnknownBlock
import app.audioplayer.inject.AudioPlayerSettingsUpdate
import app.audioplayer.inject.AudioPlayerViewModel
import audio.route.AudioRoute
import app.book.repository.AuthRepository
import app.miretor.MireTorViewModel
import app.booklist2.BookListMetadata
import app.booklist4.BookListViewModel
import app.booklist6.BookListSortFilterOptions
import app.booklist6.FilterSource
import app.bookmarks2.BookmarksViewModel
import app.bottomsheet.BottomSheetDismissEvent
import app.dynamiccontent.DynamicContentViewModel
import app.home.SwitchProfileCoroutine
import app.locator.LocatorData
import app.logging.AppLogger
import app.myhistory.HistoryAdapter
import app.myhistory.HistoryDiffCallback
import app.myhistory.YearItem
import app.paging.AuthorsViewModel
import app.paging.ResultPostJob
import app.paging.SearchData
import app.playbackstate.currentPlaybackState
import app.reader.bookmarks.ClearCacheAction
import bradavio.RemoteSeekEvent
import app.search2.SearchViewModel
import app.settings.ui.FetchPushSettingsContinuation
import app.settings.ui.PushNotificationSettingsViewModel
import app.ui.sheet.ActionButton
import app.ui.sheet.DismissReason
import app.ui.support2.UiHelpers
import app.viewutils.setGone
import app.viewutils.setVisibleOrGone

import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.R
import com.jalvolin.android.alerts.blockconsumption.InactiveSubscriptionDialog
import com.jalvolin.android.domain.profile.ProfilePickerBottomSheetFragment
import com.jalvolin.android.quanenex.settings.EbookColorScheme
import com.jalvolin.android.quanenex.settings.EbookFont
import com.jalvolin.android.quanenex.settings.EbookStyle
import com.jalvolin.android.quanenex.ui.QuaneNexSettingsDialog
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.homefragment.HomeFragment
import com.jalvolin.android.homefragment.LoginFragment
import com.jalvolin.android.homefragment.MyHomeFragment
import com.jalvolin.android.serveroutage.ServerOutageBarFragment
import com.jalvolin.android.servertime.ServerTimeFragment
import com.jalvolin.android.signin.LoginBottomSheet
import com.jalvolin.android.signin.RootDialogFragment
import com.jalvolin.android.signup.CreateAccountBottomSheet
import com.jalvolin.android.takedowns.TakedownFragment
import com.jalvolin.audioplayer.media3.AudioPlayerService
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.domainmodels.AuthTokens
import com.jalvolin.domainmodels.Environment
import com.jalvolin.domainmodels.Profile
import com.jalvolin.domainmodels.ProgressStopReason
import com.jalvolin.domainmodels.ServerOutageStatus
import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.search.BookListResponse
import com.jalvolin.domainmodels.state.LoadState
import com.telnetro.readingsystem.exception.TelnetroException

import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import retrofit2.HttpException

/**
 * target is the object the chosen branch acts on and kind picks the branch; kinds 0 to 28 have
 * their own branches and every other value falls through to the remote-seek handler at the end.
 */
class CallbackDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * p1 is cast per branch; kinds 9 and 21 never read it, so any value, including null, is
     * accepted there.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 paints the outage bar from an OutageInfo: background colour by status,
                // message text, an optional link and the button listener.
                val info = p1 as OutageInfo
                val outage = target as ServerOutageBarFragment

                // The binding is force-unwrapped, so this must run only while the fragment's view
                // exists, or it throws.
                val binding = outage.binding!!
                val ctx = outage.requireContext()

                // ONGOING and any status not listed share the same colour resource; only DOWN, UP
                // and UNKNOWN get their own.
                val bgcolor = when (info.status) {
                    ServerOutageStatus.StatusType.DOWN -> {
                        2131099713
                    }

                    ServerOutageStatus.StatusType.UP -> {
                        2131099712
                    }

                    ServerOutageStatus.StatusType.ONGOING -> {
                        2131100557
                    }

                    ServerOutageStatus.StatusType.UNKNOWN -> {
                        2131099690
                    }

                    else -> {
                        2131100557
                    }
                }

                val color = ContextCompat.getColor(ctx, bgcolor)
                binding.root.setBackgroundColor(color)

                // The message, and a root click handler when href is non-null, are applied only
                // when the bar is to be shown; with a null href no new root listener is set here.
                if (info.shouldShow) {
                    binding.messageText.text = info.message

                    val href = info.href
                    if (href != null) {
                        outage.binding!!.root.setOnClickListener(ArgClickListener(0, outage, href))
                    }
                } else outage.binding!!.root.setGone()

                // Visibility is set from shouldShow on every call, whichever branch ran above.
                outage.binding!!.root.setVisibleOrGone(info.shouldShow)

                // The button listener is reinstalled on each update, replacing any earlier one.
                outage.binding!!.button.setOnClickListener(DispatchClickListener(outage, 0))

                Unit
            }
            1 -> {
                // Kind 1: true means the server and device clocks differ by more than the
                // threshold, which is logged as an exception and then shown as a dialog; false
                // does nothing.
                val hasTimeDifference = p1 as Boolean
                val serverTimeFragment = target as ServerTimeFragment

                if (hasTimeDifference) {
                    AppLogger.report(Exception("Server time"), "The difference between server time and device time is more than the set threshold")
                    AlertDialogLauncher.show(serverTimeFragment.requireActivity(), DialogType.ServerTimeDifference, true)
                }
                Unit
            }
            2 -> {
                val authToken = p1 as AuthTokens
                val authRepo = target as AuthRepository

                // Kind 2 stores the access and refresh tokens together in one call.
                authRepo.tokenStore.saveTokens(authToken.authToken, authToken.refreshToken)
                Unit
            }
            3 -> {
                // Kind 3 toggles a year header between expanded and collapsed and animates the
                // list change.
                val item = p1 as YearItem
                val adapter = target as HistoryAdapter

                val expanded = adapter.expandedYears
                val year = item.year

                // The set of expanded years is the only toggle state. Tapping a year that is
                // present removes it, and tapping one that is absent adds it.
                if (expanded.contains(year)) {
                    expanded.remove(year)
                } else {
                    expanded.add(year)
                }

                // Year headers always stay, and other rows stay only if their year is expanded. If
                // 2022 is collapsed and then tapped, its rows reappear and the diff reports them
                // as insertions.
                val newDisplay = adapter.items.filter { listItem ->
                    listItem is YearItem || expanded.contains(listItem.year)
                }

                // The diff compares the list currently displayed with the new one, and the toggled
                // year is passed to the callback as well.
                val diffResult = DiffUtil.calculateDiff(
                    HistoryDiffCallback(
                        adapter.displayItems,
                        newDisplay,
                        year
                    )
                )
                // displayItems is replaced before the updates are dispatched, so the adapter
                // already reports the new list when the notify calls arrive.
                adapter.displayItems = newDisplay
                diffResult.dispatchUpdatesTo(adapter)

                Unit
            }
            4 -> {
                // Kind 4 forwards only failures. A null Result or a successful one leaves the
                // LiveData unchanged.
                val result = p1 as Result<*>?
                val liveData = target as MediatorLiveData<Throwable>

                if (result != null) {
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        // Setting value directly requires the main thread.
                        liveData.value = error
                    }
                }

                Unit
            }
            5 -> {
                // Kind 5 launches the settings update in the view model's scope, so it is
                // cancelled when that view model is cleared.
                val isChecked = p1 as Boolean
                val vm = target as AudioPlayerViewModel
                vm.viewModelScope.launch(block = AudioPlayerSettingsUpdate(vm, isChecked, null))
                Unit
            }
            6 -> {
                // Kind 6 hands the value straight to updateNote.
                val value = p1 as v_2
                val vm = target as BookmarksViewModel
                vm.updateNote(value)
                Unit
            }
            7 -> {
                // Kind 7 handles a tap in the profile picker.
                val selectedProfile = p1 as Profile
                val fragment = target as ProfilePickerBottomSheetFragment

                // Picking the profile that is already current only closes the sheet. Any other
                // profile is tracked, and a switch to its id is launched.
                if (!selectedProfile.isCurrent) {
                    // The cast assumes the sheet is hosted by HomeTabBarActivity and throws
                    // otherwise.
                    val homeActivity =
                        fragment.requireActivity() as HomeTabBarActivity
                    val properties = LinkedHashMap<String, Any>()
                    properties["schema_version"] = 1
                    homeActivity.tracking.track(AnalyticsEvent("switch_profile", properties))

                    val vm = homeActivity.homeViewModel
                    vm.viewModelScope.launch(block = SwitchProfileCoroutine(vm, selectedProfile.id, null))
                }

                // The sheet is dismissed in both cases.
                fragment.dismissSheet()

                Unit
            }
            8 -> {
                // Kind 8 saves the content preference and mirrors it into the view model's flow.
                val allowErotic = p1 as Boolean

                val vm = target as MireTorViewModel
                val editor = vm.settingsRepository.preferences.sharedPreferences.edit()

                editor.putBoolean("AllowEroticContent", allowErotic)
                // commit writes synchronously and blocks the calling thread, so the stored value
                // is on disk before the flow below changes.
                editor.commit()

                vm.allowEroticContent.update { allowErotic }

                Unit
            }
            9 -> {
                // Kind 9 ignores its argument and relaunches the push-settings fetch.
                val vm = target as PushNotificationSettingsViewModel
                vm.viewModelScope.launch(block = FetchPushSettingsContinuation(vm, null))
                Unit
            }
            10 -> {
                val event = p1 as BottomSheetDismissEvent
                // Kind 10 records a login-dismissed reason on the sheet, notifies the event, then
                // closes the sheet.
                val fragment = target as LoginBottomSheet

                fragment.dismissReason = DismissReason(ActionButton.LOGIN_DIALOG_DISMISSED, null)
                event.onDismiss()
                fragment.dismiss()

                Unit
            }
            11 -> {
                val url = p1 as String
                // Kind 11 switches the backend environment from a chosen base URL string.
                val fragment = target as RootDialogFragment

                // Only exact matches select Dev or Prod; any other string, including an unknown
                // one, selects Test.
                val environment = when (url) {
                    "https://dev-api.service.example/api" -> Environment.Dev
                    "https://api.service.example/api" -> Environment.Prod
                    "https://test-api.service.example/api" -> Environment.Test
                    else -> Environment.Test
                }

                // Each environment writes its own status URL and base URL as a pair, so the two
                // always refer to the same environment.
                when (environment) {
                    Environment.Dev -> {
                        fragment.getSharedStorage().setStatusUrl("https://status.service.example/api/dev")
                        fragment.getSharedStorage().setBaseUrl("https://dev-api.service.example/api")
                    }
                    Environment.Test -> {
                        fragment.getSharedStorage().setStatusUrl("https://status.service.example/api/test")
                        fragment.getSharedStorage().setBaseUrl("https://test-api.service.example/api")
                    }
                    Environment.Prod -> {
                        fragment.getSharedStorage().setStatusUrl("https://status.service.example/api/prod")
                        fragment.getSharedStorage().setBaseUrl("https://api.service.example/api")
                    }
                }

                // The app is restarted after the storage writes, and then the dialog is dismissed.
                UiHelpers.restartApp(fragment.requireContext())

                fragment.dismiss()

                Unit
            }
            12 -> {
                // Kind 12 reports whether a download has just disappeared; the BooleanRef target
                // carries the previous presence between calls.
                val file = p1 as DownloadFile?
                val wasDownloaded = target as Ref.BooleanRef

                // For example, if the previous call saw a file and this call gets null, the result
                // is true. If the file is still present, or was already absent, the result is
                // false.
                val isDownloaded = file != null
                // True only when a previously downloaded file is gone
                val wasRemoved = wasDownloaded.element && !isDownloaded

                // The stored flag is updated before returning, so the same removal is reported
                // only once.
                wasDownloaded.element = isDownloaded

                wasRemoved
            }
            13 -> {
                val error = p1 as TelnetroException
                // Kind 13 only logs the navigation error, together with the locator data it failed
                // on.
                val locatorData = target as LocatorData
                AppLogger.error(error, "Failed to navigateToLocator with locator data = $locatorData")
                Unit
            }
            14 -> {
                val event = p1 as BottomSheetDismissEvent
                // Kind 14 notifies the dismiss event and closes the create-account sheet, without
                // setting a dismiss reason.
                val fragment = target as CreateAccountBottomSheet

                event.onDismiss()
                fragment.dismiss()

                Unit
            }
            15 -> {
                val route = p1 as AudioRoute
                // Kind 15 tracks an audio output change.
                val app = target as JalvoLinApplication

                val audioPlayer = app.audioPlayer
                val state = audioPlayer.currentPlaybackState()
                // Local playback counts as active while loading, buffering, playing or paused, and
                // only when the player is not casting. The cast to AudioPlayerFacade throws if the
                // player is another implementation.
                val isPlayingLocally = (state == AudioPlaybackState.Loading ||
                    state == AudioPlaybackState.Buffering ||
                    state == AudioPlaybackState.Playing ||
                    state == AudioPlaybackState.Paused) &&
                    !(audioPlayer as AudioPlayerFacade).isCasting.value
                val isChromecast = route == AudioRoute.Chromecast
                // A switch to the cast route is always tracked. Other routes are tracked only
                // during active local playback. For example, switching to headphones while paused
                // sends "audio_output_switched" with the headphones value, while the same switch
                // when idle sends nothing.
                if (isPlayingLocally || isChromecast) {
                    val analytics = app.tracker
                    // The when covers every route, so each route has exactly one analytics output
                    // value.
                    val deviceType = when (route) {
                        AudioRoute.Chromecast -> AudioOutput.Chromecast
                        AudioRoute.Headphones -> AudioOutput.Headphones
                        AudioRoute.Bluetooth -> AudioOutput.Bluetooth
                        AudioRoute.Local -> AudioOutput.Local
                        AudioRoute.Other -> AudioOutput.Other
                    }

                    val properties = LinkedHashMap<String, Any>()
                    properties["audio_output"] = deviceType.value
                    properties["schema_version"] = 1
                    analytics.track(AnalyticsEvent("audio_output_switched", properties))
                }

                Unit
            }
            16 -> {
                val data = p1 as LoadState
                // Kind 16 drives the inactive-subscription dialog from the user-sync load state.
                val inactiveDialog = target as InactiveSubscriptionDialog

                when (data) {
                    // Loading only shows the spinner and leaves the error text as it was.
                    LoadState.Loading -> inactiveDialog.binding!!.userSyncLoader.visibility = View.VISIBLE
                    is LoadState.Error -> {
                        val loadError = data
                        inactiveDialog.binding!!.userSyncLoader.visibility = View.INVISIBLE
                        inactiveDialog.binding!!.errorMessage.setText(
                            if (loadError.throwable is HttpException) {
                                inactiveDialog.getString(2131952055)
                            } else {
                                inactiveDialog.getString(2131952077)
                            }
                        )
                        inactiveDialog.binding!!.errorMessage.visibility = View.VISIBLE
                    }
                    is LoadState.Success -> {
                        // Success carries a Boolean. True dismisses the dialog with a
                        // subscription-activated reason, and false shows a third message.
                        val isUserSyncOk = data.item as Boolean

                        inactiveDialog.binding!!.userSyncLoader.visibility = View.INVISIBLE

                        if (isUserSyncOk) {
                            inactiveDialog.dismissReason = DismissReason(ActionButton.USER_SUBSCRIPTION_ACTIVATED, null)
                            inactiveDialog.dismiss()
                        } else {
                            inactiveDialog.binding!!.errorMessage.setText(inactiveDialog.getString(2131952158))
                            inactiveDialog.binding!!.errorMessage.visibility = View.VISIBLE
                        }
                    }
                }

                Unit
            }
            17 -> {
                val result = p1 as Boolean
                // Kind 17 launches the cache-clearing action only when the result is false; true
                // does nothing.
                val fragment = target as TakedownFragment

                if (!result) {
                    val viewModel = fragment.viewModel
                    AppLogger.debug("clearTakedowns")
                    viewModel.viewModelScope.launch(block = ClearCacheAction(viewModel, null))
                }

                Unit
            }
            18 -> {
                val style = p1 as EbookStyle
                // Kind 18 syncs the reader settings dialog with the current ebook style.
                val dialog = target as QuaneNexSettingsDialog

                // Exactly one colour-scheme option is marked selected, matching the style's
                // scheme.
                dialog.binding!!.bodyLayout.isSelected = style.colorScheme == EbookColorScheme.PublisherDefault
                dialog.binding!!.rootLayout.isSelected = style.colorScheme == EbookColorScheme.Dark
                dialog.binding!!.extraLayout.isSelected = style.colorScheme == EbookColorScheme.Sepia

                // Exactly one font option is marked selected in the same way.
                dialog.binding!!.bottomLayout.isSelected = style.font == EbookFont.Serif
                dialog.binding!!.headerLayout.isSelected = style.font == EbookFont.PublisherDefault
                dialog.binding!!.footerLayout.isSelected = style.font == EbookFont.SansSerif

                // The scale factor is shown as a rounded percentage; for example, 1.25 becomes
                // 125.
                dialog.binding!!.subtitleView.text = dialog.getString(2131952249, (style.fontScaleFactor * 100.0).roundToInt())

                // The when is exhaustive over the three schemes, so each scheme has its own
                // divider drawable.
                val dividerBackground = when (style.colorScheme) {
                    EbookColorScheme.PublisherDefault -> 2131230884
                    EbookColorScheme.Dark -> 2131230882
                    EbookColorScheme.Sepia -> 2131230883
                }

                dialog.binding!!.divider.setBackgroundResource(dividerBackground)

                // The scheme's foreground colour is resolved once and applied to all seven text
                // views below.
                val foregroundColor = ContextCompat.getColor(dialog.requireContext(), style.colorScheme.foregroundColor)

                dialog.binding!!.bodyText.setTextColor(foregroundColor)
                dialog.binding!!.titleView.setTextColor(foregroundColor)
                dialog.binding!!.extraText.setTextColor(foregroundColor)
                dialog.binding!!.headerText.setTextColor(foregroundColor)
                dialog.binding!!.bottomText.setTextColor(foregroundColor)
                dialog.binding!!.footerText.setTextColor(foregroundColor)
                dialog.binding!!.subtitleView.setTextColor(foregroundColor)

                Unit
            }
            19 -> {
                val ratio = p1 as Double
                // Kind 19 passes the ratio to h on the target.
                val imageRatio = target as W_2
                imageRatio.h(ratio)
                Unit
            }
            20 -> {
                val items = p1 as v3.c
                val authorsViewModel = target as AuthorsViewModel

                // Kind 20 reads the last value replayed by the search data flow, not a fresh
                // emission.
                val elements = authorsViewModel.searchDataFlow.replayCache
                val data = Eg.r_2.I0(elements) as SearchData?

                if (data != null) {
                    val actionUrl = data.actionUrl
                    if (actionUrl == null || actionUrl.isEmpty()) {
                        items.e()
                    } else {
                        authorsViewModel.viewModelScope.launch(block = ResultPostJob(null, data, authorsViewModel))
                    }
                }

                Unit
            }
            21 -> {
                // Kind 21 returns a Long: 0 when the query is empty or only whitespace, otherwise
                // 100.
                val vm = target as SearchViewModel

                if (vm.query.value.isBlank()) 0L else 100L
            }
            22 -> {
                val argument = p1 as j.k_2
                // Kind 22 passes the argument to a on the receiver.
                val receiver = target as h.i_2

                receiver.a(argument)
                Unit
            }
            23 -> {
                val reason = p1 as ProgressStopReason
                // Kind 23 turns a progress stop reason into a player-facing stop reason.
                val audioPlayerController = target as AudioPlayerController

                // The when is exhaustive. A consumption limit maps to AutoPauseReason, another
                // device keeps its device name, and an unknown reason keeps its raw value.
                val stopReason = when (reason) {
                    is ProgressStopReason.ConsumptionLimit -> AutoPauseReason
                    is ProgressStopReason.OtherDevice -> StoppedConsumptionBlock(reason.deviceName)
                    is ProgressStopReason.Unknown -> StoppedConsumptionUnknownBlock(reason.value)
                }
                // The reason is emitted before the player is muted.
                audioPlayerController.emitStoppedReason(stopReason)
                audioPlayerController.setMuted(true)

                Unit
            }
            24 -> {
                val isLogged = p1 as Boolean
                // Kind 24 swaps the home content for the login state.
                val homeFragment = target as HomeFragment

                AppLogger.debug("isLoggedChanged: " + isLogged)

                // replace removes whatever fragment is in the content container and adds a new
                // one, with a distinct tag for each state.
                if (isLogged) {
                    homeFragment.childFragmentManager.beginTransaction()
                        .replace(R.id.content_home, MyHomeFragment(), "MyHomeFragmentTag")
                        .commit()
                } else {
                    homeFragment.childFragmentManager.beginTransaction()
                        .replace(R.id.content_home, LoginFragment(), "LoginFragmentTag")
                        .commit()
                }
                Unit
            }
            25 -> {
                val coordinates = p1 as s_2
                // Kind 25 assigns the result of b0_2.e on the argument to b on the target.
                val node = target as j0.g_2

                node.b = b0_2.e(coordinates)
                Unit
            }
            26 -> {
                val metadata = p1 as BookListMetadata
                // Kind 26 publishes the metadata; a StateFlow does not re-emit a value equal to
                // the current one.
                val metadataFlow = target as MutableStateFlow<BookListMetadata>

                metadataFlow.value = metadata

                Unit
            }
            27 -> {
                val banner = p1 as String?
                val vm = target as DynamicContentViewModel

                // Kind 27 stores the banner as is; null is a valid value.
                vm.bannerState.value = banner
                Unit
            }
            28 -> {
                val result = p1 as BookListResponse
                // Kind 28 merges a book-list response into the sort and filter state.
                val vm = target as BookListViewModel

                vm.tracker.track(
                    AnalyticsEvent(
                        "collection_results_shown",
                        mapOf(
                            "result_count" to result.count,
                            "schema_version" to 1
                        )
                    )
                )

                val state = vm.mutableState.value

                // The sort is encoded as "sortBy|sortOrder"; for example, sortBy "title" with
                // sortOrder "asc" gives "title|asc". A missing sort gives null.
                val sortString = result.sort?.let { "${it.sortBy}|${it.sortOrder}" }

                // If there is no selection yet, use the sort returned by the backend as the pending selection
                if (vm.selectionFlow.selection.value == null) {
                    // The backend sort becomes the pending selection only while the user has made
                    // no selection, so a choice already made is kept.
                    vm.pendingSelection.value = sortString
                }

                val links = result.links
                val sortLinksResult = links.sort

                // Update the active filters from the response
                val filters = state.activeFilters.let {
                    // A filter group is visible only if its key appears in the response's filter
                    // options. For the five known keys, each option's selection is taken from the
                    // response; options under any other key keep their previous selection.
                    val mireTor = it.mireTor.map { mireTor ->
                        val isVisible = mireTor.key in result.filterOptions

                        mireTor.copy(
                            contains = isVisible, // whether the filter can be shown
                            filters = mireTor.filters.map { filter ->
                                val isSelected =
                                    when (mireTor.key) {
                                        "format" -> result.activeFilters.formats
                                            .contains(filter.value)

                                        "rating" -> result.activeFilters.ratings
                                            .contains(filter.value)
                                        "other" -> result.activeFilters.others
                                            .contains(filter.value)
                                        "audioduration" -> result.activeFilters.audioDurations
                                            .contains(filter.value)
                                        "contenttypetag" ->
                                            result.activeFilters.contentTypeTags
                                                .contains(filter.value)
                                        else -> filter.isSelected
                                    }

                                filter.copy(isSelected = isSelected)
                            }
                        )
                    }
                    it.copy(mireTor)
                }

                // The whole state is replaced, not patched. A missing title becomes an empty
                // string, and the source is marked REMOTE.
                vm.mutableState.value =
                    BookListSortFilterOptions(
                        sortString,
                        sortLinksResult,
                        filters,
                        result.count,
                        result.title ?: "",
                        FilterSource.REMOTE
                    )
                Unit
            }
            else -> {
                // This branch handles every kind outside 0 to 28, and expects a Pair of old and
                // new media item indexes.
                val (oldMediaItemIndex, newMediaItemIndex) = p1 as Pair<Long, Long>
                val service = target as AudioPlayerService

                // Schedule Undo button
                AppLogger.debug("Remote seek, schedule Undo button")
                // Without a media session, only the debug line is logged and nothing is sent.
                val mSession = service.mediaSession
                if (mSession != null) {
                    // The bundle carries the current time and both indexes under the argument key
                    // that goes with the custom command name below.
                    val bundle = Bundle()
                    bundle.putParcelable(
                        "argument_remote_seek",
                        RemoteSeekEvent(
                            System.currentTimeMillis(),
                            oldMediaItemIndex,
                            newMediaItemIndex
                        )
                    )
                    // The custom command is broadcast to the session's connected controllers with
                    // empty extras.
                    mSession.broadcastCustomCommand(
                        SessionCommand("custom_command_remote_seek", bundle),
                        Bundle.EMPTY
                    )
                }

                Unit
            }
        }
    }
}
