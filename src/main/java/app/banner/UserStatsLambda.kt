/*
 * Holds a case index and two untyped values. When invoked during composition, it casts the values
 * to the types that case expects and emits that case's UI: a share banner, a share prompt, a
 * create-account button, a book list top bar, a category cover, a player hint, contributor list
 * content, a contributor role label, or a snackbar. Nothing is checked at construction. A value of
 * the wrong class surfaces as a ClassCastException at the cast inside the matching branch. Callers
 * must therefore pass the values in the order the chosen case reads them, for example a
 * DynamicBanner and then an (Int, Picture) callback for case 0.
 */
package app.banner

import android.content.Context
import android.graphics.Picture
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import app.banner2.DynamicBannerElementConfig
import app.booklist.BookListActionLambda
import app.booklist.BookListToolbarHeight
import app.category.CategoryCoverImage
import app.category.CategoryItemState
import ui.jalvolin.ComposeHelpers
import app.common.actions.ElementActionLambda
import app.common.context.ContextActionLambda
import app.common.lambdas.CallbackLambda
import app.contributor.ContributorData
import app.contributor.ContributorListContent
import app.navigation.NavigationHandler
import app.navigation.lambdas.NavigationLambda
import app.ui.button.ActionButton
import app.ui.button.LabeledButton
import app.ui.button.style.FilledButtonStyle
import app.ui.button.style.OutlinedButtonStyle
import audioplayer.ui.CloseButton
import app.theme.AppTheme
import app.ui.compose.ComposableLambdas
import app.ui.screens.PlayerHintsDismissAction
import app.ui.toolbar.BookListTopBar
import app.webview.resource.ResourceRequestHandler
import com.jalvolin.android.R
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.android.contributor.ContributorListActivity
import com.jalvolin.domainmodels.Contributor
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElement
import com.jalvolin.domainmodels.target.Target

/**
 * Composable content for several screens; [caseIndex] selects which content is rendered
 * with the captured [primary] and [secondary] values.
 */
class UserStatsLambda(
    private val caseIndex: Int,
    private val primary: Any,
    private val secondary: Any,
) {
    @Composable
    operator fun invoke() {
        when (caseIndex) {
            0 -> {
                val dynamicBanner = primary as DynamicBanner
                val onShareImageClick = secondary as (Int, Picture) -> Unit
                // One config instance is built per composition and shared by every element in the
                // loop below.
                val elementConfig = DynamicBannerElementConfig(1f, 1, 2)
                // aspectRatio is width over height, and 0.5625 is 9/16. With the height fixed at
                // bannerHeight (850 dp), the width comes to about 478 dp when constraints allow.
                Box(
                    modifier = Modifier
                        .background(Color.Black)
                        .height(bannerHeight.dp)
                        .aspectRatio(0.5625f),
                ) {
                    // index counts every element, skipped share buttons included, so it lines up
                    // with the picture slots that shareBanner allocates.
                    dynamicBanner.dynamicBannerElements.forEachIndexed { index, element ->
                        // Share buttons are not rendered in the banner
                        if (element is DynamicBannerElement.Button &&
                            element.target?.type == Target.TargetType.ShareUserStatsBanner
                        ) {
                            // This only skips the current element, like continue. Later elements
                            // are still laid out.
                            return@forEachIndexed
                        }
                        // The draw lambda is keyed on the callback and the index, so it is rebuilt
                        // only when one of them changes, not on every recomposition.
                        val onDraw = remember(onShareImageClick, index) {
                            BannerPictureLambda(onShareImageClick, index, 0)
                        }
                        Column(
                            modifier = Modifier
                                .drawWithCache(onDraw)
                                .fillMaxWidth()
                                .padding(horizontal = 24.dp),
                            verticalArrangement = E.m_2.e,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            BannerElement(element, ElementActionLambda(22), false, null, elementConfig)
                        }
                    }
                }
            }
            // Share prompt body: a close button row, then an image, a title, a centred message and
            // a filled confirm button. Each callback is wrapped before it reaches its button.
            1 -> {
                val onConfirmClick = primary as () -> Unit
                val onCloseClick = secondary as () -> Unit
                Column(
                    modifier = Modifier
                        .background(AppTheme.colors.background)
                        .padding(12.dp),
                    verticalArrangement = E.m_2.c,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = E.m_2.b,
                    ) {
                        // The wrapper is remembered per callback, so CloseButton gets the same
                        // onClick object across recompositions until onCloseClick changes.
                        val closeClick = remember(onCloseClick) { CallbackLambda(onCloseClick, 11) }
                        CloseButton(onClick = closeClick)
                    }
                    Image(
                        painter = painterResource(R.drawable.share_prompt_image),
                        contentDescription = null,
                        modifier = androidx.compose.foundation.layout.d_2.m(Modifier, 215f),
                    )
                    Text(
                        text = stringResource(R.string.share_prompt_title),
                        modifier = Modifier.padding(top = 16.dp),
                        style = AppTheme.typography.headline,
                    )
                    Text(
                        text = stringResource(R.string.share_prompt_message),
                        modifier = Modifier.padding(top = 16.dp),
                        style = AppTheme.typography.body.copy(textAlign = TextAlign.Center),
                    )
                    val confirmClick = remember(onConfirmClick) { CallbackLambda(onConfirmClick, 12) }
                    ActionButton(
                        R.string.share_prompt_confirm,
                        FilledButtonStyle,
                        Modifier.padding(vertical = 32.dp),
                        onClick = confirmClick,
                    )
                }
            }
            // The "create-account" test tag lets UI tests locate this button. primary supplies the
            // base modifier, which is extended before use.
            2 -> {
                val modifier = primary as Modifier
                val onClick = secondary as () -> Unit
                val displayText = stringResource(R.string.create_account)
                LabeledButton(
                    androidx.compose.foundation.layout.a_2.q(modifier, 2f).testTag("create-account"),
                    displayText,
                    OutlinedButtonStyle,
                    onClick = onClick,
                )
            }
            // While showActions is false nothing is emitted, and none of the view-model flows
            // below are collected. Once it turns true, collection starts on the next
            // recomposition.
            3 -> {
                val showActions = primary as State<Boolean>
                if (showActions.value) {
                    val activity = secondary as BookListActivity
                    val sortOrder = activity.viewModel.sortOrder.collectAsState()
                    val isLoading = activity.viewModel.isLoading.collectAsState()
                    val books = activity.viewModel.books.collectAsLazyPagingItems()
                    val isListEditable = activity.viewModel.isListEditable.collectAsState()
                    val isSelectionMode = activity.viewModel.isSelectionMode().collectAsState()
                    // The edit action shows only when the list is editable and at least one paged
                    // item is loaded. For example, an editable list with zero loaded items hides
                    // it. The sort and filter handlers differ only in the final argument, 0 versus
                    // 1.
                    BookListTopBar(
                        toolbarHeight = BookListToolbarHeight,
                        isLoading = isLoading.value,
                        showEditAction = isListEditable.value && !books.itemSnapshotList.isEmpty(),
                        isSelectionMode = isSelectionMode.value,
                        onSortClick = BookListActionLambda(activity, sortOrder, 0),
                        onFilterClick = BookListActionLambda(activity, sortOrder, 1),
                    )
                }
            }
            // The image URL and title come from the CategoryItemState in secondary. primary is
            // passed through as the first argument without further use.
            4 -> {
                val categoryItem = secondary as CategoryItemState
                CategoryCoverImage(
                    primary as V.X_2,
                    categoryItem.imageUrl,
                    categoryItem.title,
                )
            }
            // Unlike the remembered wrappers in case 1, this NavigationLambda is created again on
            // every composition of this branch.
            5 -> {
                val dismissAction = primary as ResourceRequestHandler
                Icon(
                    painterResource(R.drawable.ic_player_hint),
                    stringResource(R.string.player_hint_icon_description),
                )
                PlayerHintsDismissAction(dismissAction, NavigationLambda(secondary as NavigationHandler, 0))
            }
            // Contributor list content is emitted through ComposableLambdas.render with the
            // activity and data cast from the two values.
            6 -> {
                val activity = primary as ContributorListActivity
                val contributorData = secondary as ContributorData
                ComposableLambdas.render {
                    ContributorListContent(activity, contributorData)()
                }
            }
            7 -> {
                val contributor = primary as Contributor
                val onClick = secondary as () -> Unit
                val roles = contributor.roles
                // All three labels are resolved on every composition, even though at most one of
                // them is shown.
                val byText = stringResource(R.string.by)
                val narratedByText = stringResource(R.string.narrated_by)
                val bothText = stringResource(R.string.both)
                // Both roles take precedence, then Narrator alone, then Author alone. For example,
                // {Author, Narrator} gives the "both" text, {Narrator} gives the narrated-by text,
                // and an empty set or any other roles give an empty label.
                val displayText =
                    when {
                        roles.contains(Contributor.Role.Author) && roles.contains(Contributor.Role.Narrator) -> bothText
                        roles.contains(Contributor.Role.Narrator) -> narratedByText
                        roles.contains(Contributor.Role.Author) -> byText
                        else -> ""
                    }
                app.ui.common.UiHelpers.titleLabel(
                    text = displayText,
                    onClick = onClick,
                )
            }
            else -> {
                // Any index other than 0 to 7, including a negative one, lands here and expects
                // the host state first and a Context second.
                val hostState = primary as S.b1_2
                val context = secondary as Context
                ComposeHelpers.snackbar(hostState, ContextActionLambda(context, 16))
            }
        }
    }
}
