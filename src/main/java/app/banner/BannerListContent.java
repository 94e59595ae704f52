/*
 * Composable body for one banner page. It computes this banner's color and the accent of the
 * following banner, and works out whether the page is first or last. It then passes these, with
 * two pager lambdas, to ComposeHelpers.DynamicBannerItem. The captured fields are fixed per
 * instance, and invoke runs on each composition with the composer and the change flags.
 */
package app.banner;

import java.util.List;

import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.navigation.BookStateHolder;

import app.analytics.BookListCallbacks;

import app.share.BannerStyles;

import app.ui.common3.ComposeHelpers;

public final class BannerListContent implements Function2 {
    public final List $banners;
    public final DynamicBanner $banner;
    public final BookListCallbacks $callbacks;
    public final I.A_2 $pagerState;
    public final BookStateHolder $state;
    public final boolean $trackViews;
    public final float $dragOffset$delegate;
    public final int $index;
    public final CoroutineScope $scope;
    public final int $virtualPage;

    public BannerListContent(int i2, List list, BookStateHolder bookStateHolder, BookListCallbacks bookListCallbacks, DynamicBanner dynamicBanner, boolean z10, CoroutineScope coroutineScope, I.A_2 pagerState, int i3, float f) {
        this.$index = i2;
        this.$banners = list;
        this.$state = bookStateHolder;
        this.$callbacks = bookListCallbacks;
        this.$banner = dynamicBanner;
        this.$trackViews = z10;
        this.$scope = coroutineScope;
        this.$pagerState = pagerState;
        this.$virtualPage = i3;
        this.$dragOffset$delegate = f;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        V.o composer = (V.o) obj;
        // For example, changed 2 gives 2 & 11 = 2, so composer.R() replaces the body when
        // composer.D() is also true. Changed 3 gives 3 and the body runs.
        if ((((Number) changed).intValue() & 11) == 2 && composer.D()) {
            composer.R();
        } else {
            // index must be below banners.size(); otherwise the else branch's banners.get(index)
            // throws IndexOutOfBoundsException.
            int index = this.$index;
            List banners = this.$banners;
            long bannerColor3 = ComposeHelpers.getBannerColor3(index, composer, banners);
            // Each composer.X call is paired with a composer.u(false): one inside each branch, and
            // the outer one after the if/else. Any new branch needs the same pairing.
            composer.X(1509080387);
            int nextIndex = index + 1;
            // Accent of the next banner, or of this one when it is the last.
            long jA;
            if (nextIndex < banners.size()) {
                composer.X(-1682347857);
                jA = BannerStyles.resolve((DynamicBanner) banners.get(nextIndex), composer).accent;
                composer.u(false);
            } else {
                composer.X(-1682345489);
                jA = BannerStyles.resolve((DynamicBanner) banners.get(index), composer).accent;
                composer.u(false);
            }
            composer.u(false);
            // For example, with 3 banners, index 2 gives nextIndex 3, which equals size, so isLast
            // is true and the accent came from this banner.
            boolean isLast = nextIndex == banners.size();
            boolean isFirst = index == 0;
            CoroutineScope scope = this.$scope;
            I.A_2 pagerState = this.$pagerState;
            // Both lambdas share the same scope and pager state. The action lambda also gets the
            // virtual page, and the animation lambda the drag offset and the banner list.
            PagerActionLambda pagerActionLambda = new PagerActionLambda(scope, pagerState, this.$virtualPage);
            PagerAnimationLambda pagerAnimationLambda = new PagerAnimationLambda(scope, pagerState, this.$dragOffset$delegate, banners, 0);
            ComposeHelpers.DynamicBannerItem(this.$state, this.$callbacks, bannerColor3, jA, this.$banner, isLast, isFirst, this.$trackViews, pagerActionLambda, pagerAnimationLambda, composer, 32840);
        }
        return Unit.INSTANCE;
    }
}
