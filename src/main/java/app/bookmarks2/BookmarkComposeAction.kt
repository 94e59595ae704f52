/*
 * Calls one of many composables or content methods for a captured target, or forwards a search
 * result click, picking the branch by an integer action code. Each instance holds the target, an
 * integer and the code. When it is invoked with a Composer, the matching branch casts the target
 * to the type that branch expects and calls it again with that Composer and adjusted changed
 * flags. Branch 5 instead receives a book and its tracking data as arguments, and the integer goes
 * through as the result position. The target must match the type its code expects, or the cast
 * throws ClassCastException.
 */
package app.bookmarks2

import E.f0_2
import E.z_2
import F.F_2
import P.S_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.book.card.BookCardDecoration
import app.book.card.BookCardDecorationData
import app.book.card.BookCardDownloadIcon
import app.book.card.BookCardDownloadState
import app.book.card.ProgressSection
import app.progress.ProgressState
import app.booklist.compose.CategoryTitle
import app.booklist.compose.NavigationArrow
import app.booklist4.LoadingPlaceholders
import app.chapterlist.ChapterListItem
import app.chapterlist.ChapterListItemData
import app.chapterlist.ChapterStartTime
import com.jalvolin.search.searchresult.screens.SearchResultClickListener
import app.developersettings.DeveloperSettingsViewModel
import app.developersettings.ui.DeveloperSettingsScreen
import app.home2.MyHomeViewModel
import app.player.NavigationDrawer
import app.player3.SliderPosition
import app.review.ReviewVariantBanner
import app.ui.bookmarks.UserBookmarkItem
import app.ui.click.ClickHelper
import app.ui.common2.ItemsSection
import app.ui.common3.ContentPaddingSpacer
import app.ui.util.ClickHelperScreen
import app.ui.util.HomeScreenContent
import app.ui.util.StatusIndicator
import app.viewmodel.ReviewVariant
import com.jalvolin.android.domain.profile.ProfilePickerBottomSheetFragment
import com.jalvolin.android.brareto.BrareToBottomSheetDialog
import com.jalvolin.android.brareto.BrareToSampleBottomSheetDialog
import com.jalvolin.android.dalrorel.DalroRelBannerBottomSheetFragment
import com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.playbackspeed.PlaybackSpeedBottomSheetFragment
import com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.selectskiptime.SelectSkipTimeBottomSheetFragment
import com.jalvolin.contextmenu.ContextMenuBottomSheetFragment
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Category
import com.jalvolin.domainmodels.Chapter
import com.jalvolin.domainmodels.Contributor
import com.jalvolin.domainmodels.tracking.BadgeTrackingData
import com.jalvolin.domainmodels.user_bookmarks.UserBookmark
import com.jalvolin.downloadmanager.ui.downloadeditionsdialog.DownloadEditionsDialog
import com.jalvolin.dynamiccontent.ui.popupbanner.PopupBannerBottomSheetFragment
import contributor.ContributorFollowerCount
import contributor.ContributorLoadingPlaceholder
import v3.c

/**
 * Re-invokes one of several composables, chosen by [action], for the captured [target].
 * [number] carries the changed flags, or the result position for the search click case.
 */
class BookmarkComposeAction(
    val target: Any?,
    val number: Int,
    val action: Int,
) : (Any?, Any?) -> Any {

    /**
     * In every branch except 5, first must be the Composer and second is ignored, so the captured
     * number is used as the changed flags, not any value passed as second.
     */
    override fun invoke(first: Any?, second: Any?): Any {
        // The result is always Unit, even for the click branch, so whatever onResultClick returns
        // is discarded.
        val result = Unit
        val number = this.number
        val target = this.target
        when (action) {
            0 -> {
                val composer = first as Composer
                val fragment = target as UserBookmarksBottomSheetFragment
                // The number or 1 expression sets the lowest changed bit, which Compose reads as a
                // forced call, and updateChangedFlags then adjusts the flags for the repeated
                // call. For example, a captured 0 becomes 1 before that adjustment. Every
                // composable branch below uses the same pattern.
                fragment.content(updateChangedFlags(number or 1), composer)
            }
            1 -> {
                val composer = first as Composer
                val bookmark = target as UserBookmark
                UserBookmarkItem(bookmark, composer, updateChangedFlags(number or 1))
            }
            2 -> {
                val composer = first as Composer
                val fragment = target as ProfilePickerBottomSheetFragment
                fragment.content(updateChangedFlags(number or 1), composer)
            }
            3 -> {
                val composer = first as Composer
                val fragment = target as DalroRelBannerBottomSheetFragment
                fragment.content(updateChangedFlags(number or 1), composer)
            }
            4 -> {
                val composer = first as Composer
                val dialog = target as DownloadEditionsDialog
                dialog.content(updateChangedFlags(number or 1), composer)
            }
            5 -> {
                // This is the only branch that uses both arguments. First must be the Book and
                // second the BadgeTrackingData. The number is passed on unchanged as the position,
                // so a captured 3 reaches onResultClick as 3.
                val book = first as Book
                val data = second as BadgeTrackingData
                val listener = target as SearchResultClickListener
                listener.onResultClick(number, book, data)
            }
            6 -> {
                val composer = first as Composer
                val dialog = target as BrareToBottomSheetDialog
                dialog.content(updateChangedFlags(number or 1), composer)
            }
            7 -> {
                val composer = first as Composer
                val dialog = target as BrareToSampleBottomSheetDialog
                dialog.content(updateChangedFlags(number or 1), composer)
            }
            8 -> {
                val composer = first as Composer
                val variant = target as ReviewVariant
                ReviewVariantBanner(variant, composer, updateChangedFlags(number or 1))
            }
            9 -> {
                val composer = first as Composer
                val scope = target as z_2
                // NavigationArrow is an extension function, so the captured target is its
                // receiver, not an argument.
                scope.NavigationArrow(composer, updateChangedFlags(number or 1))
            }
            10 -> {
                val composer = first as Composer
                val category = target as Category
                CategoryTitle(category, composer, updateChangedFlags(number or 1))
            }
            11 -> {
                val composer = first as Composer
                val items = target as c
                ItemsSection(items, composer, updateChangedFlags(number or 1))
            }
            12 -> {
                val composer = first as Composer
                val viewModel = target as DeveloperSettingsViewModel
                DeveloperSettingsScreen(viewModel, composer, updateChangedFlags(number or 1))
            }
            13 -> {
                val composer = first as Composer
                val listState = target as F_2
                LoadingPlaceholders(listState, composer, updateChangedFlags(number or 1))
            }
            14 -> {
                val composer = first as Composer
                val flags = updateChangedFlags(number or 1)
                // The target is cast nullably here, so a null target is passed on as null instead
                // of throwing. Actions 16, 24 and 28 do the same.
                BookCardDownloadIcon(target as BookCardDownloadState?, composer, flags)
            }
            15 -> {
                val composer = first as Composer
                val decorationData = target as BookCardDecorationData
                BookCardDecoration(decorationData, composer, updateChangedFlags(number or 1))
            }
            16 -> {
                val composer = first as Composer
                val flags = updateChangedFlags(number or 1)
                ProgressSection(target as ProgressState?, composer, flags)
            }
            17 -> {
                val composer = first as Composer
                val contentPadding = target as f0_2
                ContentPaddingSpacer(contentPadding, composer, updateChangedFlags(number or 1))
            }
            18 -> {
                val composer = first as Composer
                val fragment = target as PopupBannerBottomSheetFragment
                fragment.content(updateChangedFlags(number or 1), composer)
            }
            19 -> {
                val composer = first as Composer
                val fragment = target as ContextMenuBottomSheetFragment
                fragment.content(updateChangedFlags(number or 1), composer)
            }
            20 -> {
                val composer = first as Composer
                val fragment = target as PlaybackSpeedBottomSheetFragment
                fragment.content(updateChangedFlags(number or 1), composer)
            }
            21 -> {
                val composer = first as Composer
                val clickHelper = target as ClickHelper
                ClickHelperScreen(clickHelper, composer, updateChangedFlags(number or 1))
            }
            22 -> {
                val composer = first as Composer
                val fragment = target as SelectSkipTimeBottomSheetFragment
                fragment.content(updateChangedFlags(number or 1), composer)
            }
            23 -> {
                val composer = first as Composer
                val contributor = target as Contributor
                ContributorFollowerCount(contributor, composer, updateChangedFlags(number or 1))
            }
            24 -> {
                val composer = first as Composer
                val flags = updateChangedFlags(number or 1)
                ContributorLoadingPlaceholder(target as Int?, composer, flags)
            }
            25 -> {
                val composer = first as Composer
                val itemState = target as ChapterListItemData
                ChapterListItem(itemState, composer, updateChangedFlags(number or 1))
            }
            26 -> {
                val composer = first as Composer
                val chapter = target as Chapter
                ChapterStartTime(chapter, composer, updateChangedFlags(number or 1))
            }
            27 -> {
                val composer = first as Composer
                val viewModel = target as MyHomeViewModel
                HomeScreenContent(viewModel, composer, updateChangedFlags(number or 1))
            }
            28 -> {
                val composer = first as Composer
                val flags = updateChangedFlags(number or 1)
                StatusIndicator(target as SliderPosition?, composer, flags)
            }
            else -> {
                // Any code outside 0 through 28, including a negative one, lands here and needs an
                // S_2 target; any other target throws on the cast.
                val composer = first as Composer
                val scaffoldState = target as S_2
                NavigationDrawer(scaffoldState, composer, updateChangedFlags(number or 1))
            }
        }
        // No branch returns its own value, so every action ends here with Unit.
        return result
    }
}
