/*
 * Holds three untyped captured values, two flag words and a selector. When invoked as a (Composer,
 * Int) function, it casts the values to the types the chosen composable expects and calls it. The
 * primary constructor stores values already in target, args and func order. The four secondary
 * constructors take their own argument order and shuffle it into those slots, and two of them also
 * fix the selector. Each branch reads the slots in its own order, so a constructor must be paired
 * with branches that read the slots the way it fills them.
 */
package app.profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.lifecycle.C_2
import app.analytics.BookListCallbacks
import app.blocks.CategoryListData
import app.blocks.InfoCardData
import app.bookheader.bookHeader
import app.buttons.LabelledActionButton
import app.cards.HtmlText
import app.cards.InfoCard
import app.categories.ButtonList
import app.chart.drawPieChart
import app.booklist.compose.ClickableBox
import app.common.SettingsRow
import app.bookheader.BookHeaderViewModel
import app.consume.ConsumeButtons
import app.consume.ConsumeButtonsData
import app.bookheader.ResultListener
import app.dynamicbanner.DynamicBannerActions
import app.banner2.renderImageTextRow
import app.banner2.renderSimpleList
import app.banner2.renderText
import app.follow.FollowActionData
import app.home.optionalToggle
import app.navigation.TargetLinkNavigation
import app.overlay.ScreenContent
import app.reviews.RatingSectionType
import app.reviews.showRatingSummary
import app.screens.ScreenContentModel
import app.targetlinks.TargetLinkViewModel
import app.inbox.ViewModelScreen
import app.theme.SelectableButtonColors
import app.util.CollectWithLifecycle
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.dynamiccontent.ChartColorScheme
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElement
import kotlinx.coroutines.flow.Flow

// Restarts one of several composables; contentType selects which one and how the captured values are passed.
@Suppress("UNCHECKED_CAST")
class ComposeSingletons(
    private val target: Any?,
    private val args: Any?,
    private val func: Any?,
    private val changed: Int,
    private val changed1: Int,
    private val contentType: Int
) : (Composer, Int) -> Unit {

    /**
     * Stores the modifier in target, the banner element in args and the actions in func, which is
     * the layout branches 13, 14 and 15 read. For example, an element passed with contentType 14
     * is cast to DynamicBannerElement.ImageTextRow and passed first to renderImageTextRow.
     */
    constructor(
        element: DynamicBannerElement,
        modifier: Modifier,
        actions: DynamicBannerActions?,
        changed: Int,
        changed1: Int,
        contentType: Int
    ) : this(modifier, element, actions, changed, changed1, contentType)

    /**
     * Always selects branch 7 and stores content in args and onClick in func, swapping them.
     * Branch 7 swaps them back, so ClickableBox receives modifier, onClick and content in the
     * order given here.
     */
    constructor(
        modifier: Modifier,
        onClick: () -> Unit,
        content: (Composer, Int) -> Unit,
        changed: Int,
        changed1: Int
    ) : this(modifier, content, onClick, changed, changed1, 7)

    /**
     * Stores the modifier in target, the value in args and the enum in func, matching branch 16
     * and the default branch, which pass args, then func, then target. For example, a Book.Rating
     * with a RatingSectionType and any contentType outside 0..16 reaches showRatingSummary.
     */
    constructor(
        value: Any?,
        type: Enum<*>,
        modifier: Modifier,
        changed: Int,
        changed1: Int,
        contentType: Int
    ) : this(modifier, value, type, changed, changed1, contentType)

    /**
     * Always selects branch 3 and reuses the flag slots: the Int value goes into changed and the
     * caller's flags into changed1, while text, description and textContentDescription fill
     * target, args and func. Branch 3 passes changed first as a plain argument and applies or 1 to
     * changed1. SettingsRow therefore gets value, text, description, textContentDescription, then
     * the flags.
     */
    constructor(
        text: String,
        value: Int,
        description: String?,
        textContentDescription: String,
        changed: Int
    ) : this(text, description, textContentDescription, value, changed, 3)

    /**
     * The Int argument is not read. Each branch passes the stored flags with changed or 1, or
     * changed1 or 1 in branch 3. A mismatched non-generic type such as Modifier throws
     * ClassCastException when invoked. For generic targets such as State<ConsumeButtonsData> or
     * List<Pair<Double, String>>, only the raw class is checked, so a wrong element type surfaces
     * later inside the callee.
     */
    override fun invoke(composer: Composer, repeatCount: Int) {
        when (contentType) {
            0 -> {
                ProfileHeader(
                    target as Modifier,
                    args as State<ProfileHeaderState>,
                    func as () -> Unit,
                    composer,
                    changed or 1,
                    changed1
                )
            }
            1 -> {
                ButtonList(
                    target as Modifier,
                    args as CategoryListData,
                    func as (Any?) -> Unit,
                    composer,
                    changed or 1,
                    changed1
                )
            }
            2 -> {
                InfoCard(
                    target as Modifier,
                    args as InfoCardData,
                    func as (Any?) -> Unit,
                    composer,
                    changed or 1,
                    changed1
                )
            }
            3 -> {
                // Here changed carries the value from the five-argument constructor, not a flag
                // word.
                SettingsRow(
                    changed,
                    target as String,
                    args as String?,
                    func as String,
                    composer,
                    changed1 or 1
                )
            }
            4 -> {
                // The cast to ScreenContentModel? lets target be null. A null in a slot cast to a
                // non-null type, as in branch 0, throws instead.
                ScreenContent(
                    target as ScreenContentModel?,
                    args as BookListCallbacks,
                    func as () -> Unit,
                    composer,
                    changed or 1,
                    changed1
                )
            }
            5 -> {
                LabelledActionButton(
                    target as Modifier,
                    args as String,
                    func as () -> Unit,
                    composer,
                    changed or 1,
                    changed1
                )
            }
            6 -> {
                ConsumeButtons(
                    target as Modifier,
                    args as State<ConsumeButtonsData>,
                    func as ResultListener,
                    composer,
                    changed or 1,
                    changed1
                )
            }
            7 -> {
                ClickableBox(
                    target as Modifier,
                    func as () -> Unit,
                    args as (Composer, Int) -> Unit,
                    composer,
                    changed or 1,
                    changed1
                )
            }
            8 -> {
                HtmlText(
                    target as Modifier,
                    args as String,
                    func as (Any?) -> Unit,
                    composer,
                    changed or 1,
                    changed1
                )
            }
            9 -> {
                bookHeader(
                    target as BookHeaderViewModel?,
                    args as BookListCallbacks,
                    func as ResultListener,
                    composer,
                    changed or 1,
                    changed1
                )
            }
            10 -> {
                optionalToggle(
                    target as FollowActionData,
                    args as SelectableButtonColors?,
                    func as (Any?) -> Unit,
                    composer,
                    changed or 1,
                    changed1
                )
            }
            11 -> {
                CollectWithLifecycle(
                    target as Flow<Any?>,
                    args as C_2?,
                    func as (Any?) -> Unit,
                    composer,
                    changed or 1,
                    changed1
                )
            }
            12 -> {
                ViewModelScreen(
                    target as TargetLinkViewModel,
                    args as BookListCallbacks,
                    func as TargetLinkNavigation,
                    composer,
                    changed or 1,
                    changed1
                )
            }
            13 -> {
                renderSimpleList(
                    args as DynamicBannerElement.SimpleList,
                    target as Modifier,
                    func as DynamicBannerActions?,
                    composer,
                    changed or 1,
                    changed1
                )
            }
            14 -> {
                renderImageTextRow(
                    args as DynamicBannerElement.ImageTextRow,
                    target as Modifier,
                    func as DynamicBannerActions?,
                    composer,
                    changed or 1,
                    changed1
                )
            }
            15 -> {
                renderText(
                    args as DynamicBannerElement.Text,
                    target as Modifier,
                    func as DynamicBannerActions?,
                    composer,
                    changed or 1,
                    changed1
                )
            }
            16 -> {
                // Unlike the banner branches, the modifier is the last argument here, and the
                // color scheme from func comes second.
                drawPieChart(
                    args as List<Pair<Double, String>>,
                    func as ChartColorScheme,
                    target as Modifier,
                    composer,
                    changed or 1,
                    changed1
                )
            }
            else -> {
                showRatingSummary(
                    args as Book.Rating,
                    func as RatingSectionType,
                    target as Modifier,
                    composer,
                    changed or 1,
                    changed1
                )
            }
        }
    }
}
