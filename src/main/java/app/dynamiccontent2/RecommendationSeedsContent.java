/*
 * Content lambda that loads and renders a recommendation seeds section. It gets a remembered
 * LoadState from LoadStateHelpers, fed by a SelfLinkFetchLambda for the view model and content
 * item. RecommendationSeedsSection is drawn only once that state is Success. Loading and Error
 * render nothing at all, not even a placeholder.
 */
package app.dynamiccontent2;

import app.book.PromoViewModel;
import app.common.PlayerComposeKt;
import app.dynamiccontent.DynamicContentViewModel;
import app.navigation.BookStateHolder;
import app.state2.LoadStateHelpers;

import com.jalvolin.domainmodels.RecommendationSeeds;
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem;
import com.jalvolin.domainmodels.state.LoadState;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecommendationSeedsContent implements Function2 {

    public final PromoViewModel promoViewModel;
    public final DynamicContentItem contentItem;
    public final BookStateHolder stateHolder;
    public final DynamicContentViewModel viewModel;

    public RecommendationSeedsContent(
        PromoViewModel promoViewModel,
        DynamicContentItem contentItem,
        BookStateHolder stateHolder,
        DynamicContentViewModel viewModel) {
        this.promoViewModel = promoViewModel;
        this.contentItem = contentItem;
        this.stateHolder = stateHolder;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        V.o composer = (V.o) obj;
        // 0xB is 11, the same mask the other content lambdas use: flags & 11 equal to 2 with D()
        // true leaves only R().
        if ((((Number) obj2).intValue() & 0xB) == 2 && composer.D()) {
            composer.R();
        } else {
            LoadState loadState = (LoadState) LoadStateHelpers.rememberLoadState(
                new SelfLinkFetchLambda(this.viewModel, this.contentItem, null), composer).getValue();
            if (!(loadState instanceof LoadState.Loading) && !(loadState instanceof LoadState.Error)) {
                if (!(loadState instanceof LoadState.Success)) {
                    // A LoadState outside Loading, Error and Success throws
                    // NoWhenBranchMatchedException.
                    throw new NoWhenBranchMatchedException();
                }
                // The success item must be a RecommendationSeeds, or the cast throws
                // ClassCastException.
                PlayerComposeKt.RecommendationSeedsSection(
                    (RecommendationSeeds) ((LoadState.Success) loadState).getItem(),
                    this.promoViewModel, this.contentItem, this.stateHolder, composer, 584);
            }
        }
        return Unit.INSTANCE;
    }
}
