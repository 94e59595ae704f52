/*
 * Stores the arguments of one of three composable calls, the banner pager, the search tab bar or
 * the URL content loader, so Compose can run that call again when its scope restarts. Each public
 * constructor fixes kind and packs its typed arguments into the untyped slots. invoke reads kind,
 * casts the slots back to their types and makes the matching call with the saved flags, ignoring
 * the changed value Compose passes.
 */
package app.banner

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.analytics.BookListCallbacks
import app.compose.screens.SearchBadgeListener
import app.compose.screens.SearchTabBar
import app.dynamiccontent.DynamicContentConfiguration
import app.dynamiccontent.DynamicContentViewModel
import app.navigation.BookStateHolder
import app.padding.ContentPadding
import app.scope.LayoutScope
import app.ui.common3.DynamicBannerPager
import app.ui.support2.LoadUrlContent

// Recomposition lambda shared by three composables; kind selects which one is re-invoked.
@Suppress("UNCHECKED_CAST")
class ScreenContentLambda private constructor(
    private val kind: Int,
    private val subject: Any?,
    private val holder: Any?,
    private val dependency: Any?,
    private val callback: Any?,
    private val secondary: Any?,
    private val listener: Any?,
    private val flag: Boolean,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {

    /**
     * Kind 0 puts the banners in subject, clickHelper in holder, tracker in dependency,
     * onBannerClicked in callback, bottomNavBarColor in secondary and onBannerVisible in listener.
     */
    constructor(
        dynamicBanners: List<*>,
        clickHelper: BookStateHolder,
        tracker: BookListCallbacks,
        onBannerClicked: Function1<*, *>?,
        bottomNavBarColor: Function1<*, *>,
        flag: Boolean,
        onBannerVisible: Function1<*, *>,
        changedFlags: Int,
        defaultFlags: Int,
    ) : this(0, dynamicBanners, clickHelper, tracker, onBannerClicked, bottomNavBarColor, onBannerVisible, flag, changedFlags, defaultFlags)

    /**
     * Kind 1 does not follow parameter order. onTabButtonClicked goes to callback,
     * aggregationsInfoState to dependency, onTabBarHeight to secondary and
     * searchResultClickListener to listener, and invoke reverses exactly this mapping.
     */
    constructor(
        modifier: Modifier,
        selectedIndex: State<*>,
        onTabButtonClicked: Function1<*, *>,
        aggregationsInfoState: State<*>,
        searchResultClickListener: SearchBadgeListener,
        onTabBarHeight: Function1<*, *>,
        flag: Boolean,
        changedFlags: Int,
        defaultFlags: Int,
    ) : this(1, modifier, selectedIndex, aggregationsInfoState, onTabButtonClicked, onTabBarHeight, searchResultClickListener, flag, changedFlags, defaultFlags)

    /**
     * Kind 2 fills subject through listener in parameter order: scope, url, config, content,
     * viewModel, padding.
     */
    constructor(
        scope: LayoutScope?,
        url: String,
        config: DynamicContentConfiguration,
        content: Function2<*, *, *>?,
        viewModel: DynamicContentViewModel?,
        padding: ContentPadding?,
        flag: Boolean,
        changedFlags: Int,
        defaultFlags: Int,
    ) : this(2, scope, url, config, content, viewModel, padding, flag, changedFlags, defaultFlags)

    override fun invoke(composer: Composer, changed: Int) {
        // The primary constructor is private, so kind is only 0, 1 or 2, and the else branch
        // handles kind 2. The function-type casts do not check parameter types. If a constructor's
        // slot order changes, this branch must change with it, or the mismatch appears only when
        // the stored function is called.
        when (kind) {
            0 -> DynamicBannerPager(
                subject as List<*>, holder as BookStateHolder, dependency as BookListCallbacks,
                callback as ((Any?) -> Unit)?, secondary as (Any?) -> Unit, flag, listener as (Any?) -> Unit,
                composer, updateChangedFlags(changedFlags or 1), defaultFlags,
            )
            1 -> SearchTabBar(
                subject as Modifier, holder as State<*>, callback as (Int) -> Unit, dependency as State<*>,
                listener as SearchBadgeListener, secondary as ((Int) -> Unit), flag,
                composer, updateChangedFlags(changedFlags or 1), defaultFlags,
            )
            else -> LoadUrlContent(
                subject as LayoutScope?, holder as String, dependency as DynamicContentConfiguration,
                callback as ((Composer, Int) -> Unit)?, secondary as DynamicContentViewModel?,
                listener as ContentPadding?, flag,
                composer, updateChangedFlags(changedFlags or 1), defaultFlags,
            )
        }
    }
}
