/*
 * Re-runs one of twenty-three targets chosen by switchIndex, passing the three captured values in
 * order, the composer, and the stored changed flags with their lowest bit set. Each branch casts
 * the captures to the parameter types of its target, so the index and the capture order must match
 * that target or the call fails with a cast error. The fields are read-only, so one instance can
 * be invoked any number of times and repeats the same call each time.
 */
package app.dynamiccontent2

import V.Q0_2
import app.alertdialog.JalvoLinAlertDialogViewModel
import app.audioplayer.miniplayer.MiniPlayerViewModel
import app.book.PromoViewModel
import com.jalvolin.dynamiccontent.ui.compose.SearchSampleViewModel
import app.dynamiccontent2.DynamicContentSection
import app.developersettings.DeveloperSettingsViewModel
import app.dispatch3.InAppReviewSectionClickListener
import app.dispatch3.PlayerActionButtonsClickListener
import app.dynamiccontent.DynamicContentViewModel
import app.finish.bindAlertDialog
import app.follow.FollowViewModel
import app.playback.PlayerViewModel
import com.jalvolin.dynamiccontent.api.model.DynamicContent
import app.player.PlayerHeaderSeek
import app.player.runSeekEffect
import app.player.ui.DownloadIcon
import app.reviews.RatingSectionType
import app.reviews.showRatingDetails
import app.sleeptimer.SleepTimerViewModel
import audioplayer.fullscreen.BrareToNavigator
import audioplayer.ui.InfoPanel
import audioplayer.ui.ObserveState
import audioplayer.ui.PlaybackButton
import com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.timer.SkipBack
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Chapter
import com.jalvolin.domainmodels.Contributor
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import contributor.contributorHeader

/**
 * Re-invokes one of several composables with its captured arguments, the composer and updated changed flags.
 */
class ComposableInvoker(
    val changedFlags: Int,
    val switchIndex: Int,
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
) : Function2<Any?, Any?, Unit> {
    /**
     * Every branch builds its flags from changedFlags with bit 0 set before passing them through
     * V.p_2.Z: 6 becomes 7, while 7 stays 7.
     */
    override fun invoke(composer: Any?, flags: Any?) {
        // Indices 0 to 21 each pick one target; any other value, including a negative one, falls
        // to ObserveState in the else branch.
        when (switchIndex) {
            // Indices 0, 1 and 2 share the item and DynamicContentViewModel captures and differ
            // only in the third, so the third cast is what rejects a wrong index among them.
            0 -> DynamicContentSection(
                captured1 as DynamicContentItem,
                captured2 as DynamicContentViewModel,
                captured3 as PromoViewModel,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )

            1 -> DynamicContent(
                captured1 as DynamicContentItem,
                captured2 as DynamicContentViewModel,
                captured3 as SearchSampleViewModel,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )

            2 -> DynamicContentWithFollow(
                captured1 as DynamicContentItem,
                captured2 as DynamicContentViewModel,
                captured3 as FollowViewModel,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )

            // Function casts check only the function interface, not parameter types, so a callback
            // of the wrong shape passes here and fails later, when the target calls it.
            3 -> contributorHeader(
                captured1 as Contributor,
                captured2 as Q0_2,
                captured3 as (Any) -> Unit,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )

            // Indices 4 and 6 both take a Q0_2 and a no-argument callback; only the first
            // capture's type tells them apart.
            4 -> app.player.ui.DownloadButton(
                captured1 as i0.l_2,
                captured2 as Q0_2,
                captured3 as () -> Unit,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )

            5 -> app.chapterlist.ChapterRow(
                captured1 as Chapter,
                captured2 as (Any) -> Unit,
                captured3 as (Any, Any?, Any?) -> Unit,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )

            6 -> DownloadIcon(
                captured1 as E.w_2,
                captured2 as Q0_2,
                captured3 as () -> Unit,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )

            7 -> PlayerHeaderSeek(
                captured1 as Q0_2,
                captured2 as i0.l_2,
                captured3 as PlayerActionButtonsClickListener,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )

            // All three captures share one type, so swapping them passes every cast and changes
            // which value goes to which parameter.
            8 -> runSeekEffect(
                captured1 as z.d_2,
                captured2 as z.d_2,
                captured3 as z.d_2,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )

            9 -> app.util.ScreenContent(
                captured1 as DeveloperSettingsViewModel,
                captured2 as s3.B_2,
                captured3 as () -> Unit,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )

            // Three no-argument callbacks, so their order is not checked at runtime either.
            10 -> app.util.ItemRow(
                captured1 as () -> Unit,
                captured2 as () -> Unit,
                captured3 as () -> Unit,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )

            11 -> app.util.SettingsRow(
                captured1 as InAppReviewSectionClickListener,
                captured2 as Q0_2,
                captured3 as Q0_2,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )

            12 -> app.util.UnreleasedFeaturesSection(
                captured1 as () -> Unit,
                captured2 as (Any) -> Unit,
                captured3 as () -> Unit,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )

            // Shares its second and third capture types with the else branch; the first capture, a
            // PlayerViewModel here and a MiniPlayerViewModel there, tells them apart.
            13 -> bindAlertDialog(
                captured1 as PlayerViewModel,
                captured2 as JalvoLinAlertDialogViewModel,
                captured3 as BrareToNavigator,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )

            // Casting to List<*> checks only that the value is a list, not its element types.
            14 -> app.ui.compose2.resultsList(
                captured1 as List<*>,
                captured2 as (Any, Any?) -> Unit,
                captured3 as () -> Unit,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )

            15 -> app.common.SleepTimerButtons(
                captured1 as i0.l_2,
                captured2 as (Any) -> Unit,
                captured3 as Q0_2,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )

            // Both Q0_2 captures have the same type, so their order is not checked at runtime.
            16 -> app.player.ui.SkipControls(
                captured1 as Q0_2,
                captured2 as Q0_2,
                captured3 as SkipBack,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )

            17 -> app.player.PlaybackSettings(
                captured1 as SleepTimerViewModel,
                captured2 as (Any, Any?, Any?) -> Unit,
                captured3 as (Any?) -> Unit,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )

            // The rating is cast as nullable, so a null first capture is accepted here, unlike the
            // non-null casts of the other captures.
            18 -> showRatingDetails(
                captured1 as Book.Rating?,
                captured2 as RatingSectionType,
                captured3 as List<*>,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )

            // The second capture is cast to non-null String, so null here fails the cast.
            19 -> app.common.OptionSelectorList(
                captured1 as List<*>,
                captured2 as String,
                captured3 as (Any?) -> Unit,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )

            20 -> InfoPanel(
                captured1 as i0.l_2,
                captured2 as Q0_2,
                captured3 as Q0_2,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )

            // The two Q0_2 captures can be swapped without any cast failing.
            21 -> PlaybackButton(
                captured1 as Q0_2,
                captured2 as Q0_2,
                captured3 as (Any?) -> Unit,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )

            else -> ObserveState(
                captured1 as MiniPlayerViewModel,
                captured2 as JalvoLinAlertDialogViewModel,
                captured3 as BrareToNavigator,
                composer as V.o?,
                V.p_2.Z(changedFlags or 1),
            )
        }
    }
}
