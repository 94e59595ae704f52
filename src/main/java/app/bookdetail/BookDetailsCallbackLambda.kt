/*
 * Turns two-argument UI callbacks into actions of the book details screen, with first and second
 * captured at construction and kind choosing which branch reads them. Each branch casts the call
 * arguments and the captured values to its own types, so all of them must be built to match the
 * kind. Contributor clicks go to the view model in a coroutine, while series, speed and skip time
 * selections are passed on to captured callbacks or to the skip time view model.
 */
package app.bookdetail

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import app.bookdetails3.SeriesMetaData
import app.audioplayer4.SkipTimeSettingsViewModel
import app.audioplayer4.SkipTimeData
import app.picker.SelectionMethod
import app.util.Logger
import com.jalvolin.android.bookdetails.BookDetailsFragment
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime
import com.jalvolin.domainmodels.tracking.BadgeTrackingData

/**
 * Two-argument callbacks, selected by [kind].
 */
class BookDetailsCallbackLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            // Contributors click.
            0 -> {
                val contributorsList = (p1 as List<Book.Contributor>)
                val position = (p2 as Int)
                val navController = (first as NavController)
                val fragment = (second as BookDetailsFragment)
                val viewModel = fragment.viewModel()
                // With more than one contributor, the navController overload is called with the
                // whole list; otherwise only the first contributor is passed, and an empty list
                // throws NoSuchElementException at first().
                if (contributorsList.size > 1) {
                    // Launched in viewModelScope, so invoke returns before contributorsClicked
                    // runs, and the work is cancelled along with the view model.
                    viewModel.viewModelScope.launch {
                        viewModel.contributorsClicked(
                            navHostController = navController,
                            contributors = contributorsList,
                            position = position,
                        )
                    }
                } else {
                    val contributor = contributorsList.first()
                    viewModel.viewModelScope.launch {
                        viewModel.contributorsClicked(
                            contributor = contributor, position = position
                        )
                    }
                }
            }
            // Click on a book of the series.
            1 -> {
                val book = (p1 as Book)
                val badgeTrackingData = (p2 as BadgeTrackingData)
                val seriesMetaData = (first as SeriesMetaData)
                val onBookClicked = (second as (Book, String, BadgeTrackingData) -> Unit)
                val it = seriesMetaData.series
                // Metadata without a series drops the click, since onBookClicked needs the series
                // id.
                if (it != null) {
                    onBookClicked(book, it.id, badgeTrackingData)
                }
            }
            // Playback speed selection.
            2 -> {
                val index = (p1 as Int)
                val method = (p2 as SelectionMethod)
                val playbackSpeedsList = (first as List<*>)
                val onScrollSelected = (second as (Any?, SelectionMethod) -> Unit)
                // An index outside the list throws IndexOutOfBoundsException here, before the
                // callback runs; the element is passed on untyped.
                Logger.debug("Playback speed selected = " + playbackSpeedsList[index])
                onScrollSelected(playbackSpeedsList[index], method)
            }
            // Skip time selection through the view model.
            3 -> {
                val index = (p1 as Int)
                val method = (p2 as SelectionMethod)
                val viewModelSkipTime = (first as SkipTimeSettingsViewModel)
                val direction = (second as AudioPlayerSkipTime.Direction)
                // Any selection method other than Scroll counts as not scrolling.
                val isScrolling = method == SelectionMethod.Scroll
                // The picker index is looked up in the view model's list of seconds, as in the
                // else branch.
                viewModelSkipTime.selectSkipTime(
                    skipTime = AudioPlayerSkipTime(SkipTimeSettingsViewModel.skipTimeListOptions[index], direction), isScrolling
                )
            }
            // Skip time selection in seconds.
            else -> {
                val index = (p1 as Int)
                val method = (p2 as SelectionMethod)
                val skipTimeData = (first as SkipTimeData)
                val onScrollSelected = (second as (Int, SelectionMethod) -> Unit)
                // The picker index maps to a seconds value, e.g. index 2 of options 10, 15, 30
                // gives 30, which the callback receives in place of the index.
                val skipTimeSecond = skipTimeData.skipTimeListOptions[index]
                Logger.debug("Skip time selected seconds: $skipTimeSecond")
                onScrollSelected(skipTimeSecond, method)
            }
        }
    }
}
