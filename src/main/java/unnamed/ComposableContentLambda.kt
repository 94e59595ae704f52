/*
 * Packs the arguments of one of three composable calls into generic fields so that invoking it
 * with a Composer runs that same call again. Each constructor fixes kind and spreads its arguments
 * over flag and first through fourth in its own layout, which the matching invoke branch undoes
 * with casts. A constructor and its branch must therefore change together. The stored changed mask
 * is passed on with bit 0 set through updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import E.BannerLayoutScope
import E.IsProfileActiveContinuation
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.banner.DynamicBannerComposables
import app.dispatch3.PlayerActionButtonsClickListener
import app.player.ui.ChaptersButton
import app.zalvara.ZalvaRaState
import app.ui.support.AppUtils
import app.webview.resource.ResourceRequestHandler
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner

/**
 * Recomposition callback shared by three composables; [kind] selects which one is called again.
 */
class ComposableContentLambda : (Composer, Int) -> Unit {
    /**
     * Picks the target: 0 calls BrareToPrompt, 1 calls UserStatsDynamicBanner, and any other
     * value calls ChaptersButton.
     */
    val kind: Int
    /**
     * First argument of the selected call: the click callback for kind 0, the banner layout scope
     * for kind 1, and the IsProfileActiveContinuation for kind 2.
     */
    val first: Any
    /**
     * The single Boolean argument that each of the three calls takes, passed on unchanged.
     */
    val flag: Boolean
    val second: Any
    val third: Any
    /**
     * Nullable because the kind 0 label may be null; the kind 1 and kind 2 constructors only store
     * non-null values here.
     */
    val fourth: Any?
    val changed: Int

    /**
     * Kind 0 stores the three callbacks in first to third and the optional label in fourth.
     */
    constructor(
        flag: Boolean,
        onBrareToClicked: () -> Unit,
        onClickKeepInMyBooks: () -> Unit,
        onBrareToShown: () -> Unit,
        label: String?,
        changed: Int
    ) {
        this.kind = 0
        this.flag = flag
        this.first = onBrareToClicked
        this.second = onClickKeepInMyBooks
        this.third = onBrareToShown
        this.fourth = label
        this.changed = changed
    }

    override fun invoke(composer: Composer, changedFlags: Int) {
        when (kind) {
            0 -> {
                val onBrareToClicked = first as () -> Unit
                val onClickKeepInMyBooks = second as () -> Unit
                val onBrareToShown = third as () -> Unit
                // The mask is changed with bit 0 set before updateChangedFlags adjusts it. For
                // example, changed = 6 becomes 7.
                AppUtils.BrareToPrompt(
                    flag,
                    onBrareToClicked,
                    onClickKeepInMyBooks,
                    onBrareToShown,
                    fourth as String?,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            1 -> {
                val bannerLayoutScope = first as BannerLayoutScope
                val dynamicBanner = second as DynamicBanner
                // Star-projected casts only check that the value is a Function1; its argument and
                // result types are not checked.
                val onClick = third as Function1<*, *>
                val onHeightChanged = fourth as Function1<*, *>
                DynamicBannerComposables.UserStatsDynamicBanner(
                    bannerLayoutScope,
                    dynamicBanner,
                    flag,
                    onClick,
                    onHeightChanged,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            else -> {
                // Every kind other than 0 or 1 lands here, and the constructors only produce 2.
                ChaptersButton(
                    first as IsProfileActiveContinuation,
                    flag,
                    second as PlayerActionButtonsClickListener,
                    third as ZalvaRaState,
                    fourth as ResourceRequestHandler,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
        }
    }

    /**
     * Kind 1 stores the layout scope in first, unlike kind 0, and puts the two Function1 callbacks
     * in third and fourth.
     */
    constructor(
        bannerLayoutScope: BannerLayoutScope,
        dynamicBanner: DynamicBanner,
        flag: Boolean,
        onClick: Function1<*, *>,
        onHeightChanged: Function1<*, *>,
        changed: Int
    ) {
        this.kind = 1
        this.first = bannerLayoutScope
        this.second = dynamicBanner
        this.flag = flag
        this.third = onClick
        this.fourth = onHeightChanged
        this.changed = changed
    }

    constructor(
        isProfileActiveContinuation: IsProfileActiveContinuation,
        flag: Boolean,
        playerActionButtonsClickListener: PlayerActionButtonsClickListener,
        zalvaRaState: ZalvaRaState,
        resourceRequestHandler: ResourceRequestHandler,
        changed: Int
    ) {
        // Kind 2 is served by the else branch in invoke.
        this.kind = 2
        this.first = isProfileActiveContinuation
        this.flag = flag
        this.second = playerActionButtonsClickListener
        this.third = zalvaRaState
        this.fourth = resourceRequestHandler
        this.changed = changed
    }
}
