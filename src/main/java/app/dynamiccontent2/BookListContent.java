/*
 * Content lambda that renders a dynamic book-list section from the LoadState held in state. It
 * shows a skeleton while loading, nothing on error, and a DynamicContentMenu over the loaded list
 * on success. Each branch opens its own composer group with X and closes it with u(false), so the
 * groups stay balanced whichever state is shown.
 */
package app.dynamiccontent2;

import com.jalvolin.dynamiccontent.ui.compose.SearchSampleViewModel;
import app.navigation.BookStateHolder;
import app.player.PlayerComposables;
import app.playback.bookflow.TrackingEvents;

import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem;
import com.jalvolin.domainmodels.state.LoadState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BookListContent implements Function2 {

    public final V.Q0_2 state;
    public final SearchSampleViewModel viewModel;
    public final DynamicContentItem contentItem;
    public final BookStateHolder stateHolder;
    public final V.Y_2 indexState;

    public BookListContent(
            V.S_2 state,
            SearchSampleViewModel viewModel,
            DynamicContentItem contentItem,
            BookStateHolder stateHolder,
            V.Y_2 indexState) {
        this.state = state;
        this.viewModel = viewModel;
        this.contentItem = contentItem;
        this.stateHolder = stateHolder;
        this.indexState = indexState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        V.o composer = (V.o) obj;
        // Same skip rule as the other content lambdas: flags & 11 equal to 2 together with D()
        // true means only R() runs.
        if ((((Number) obj2).intValue() & 11) == 2 && composer.D()) {
            composer.R();
        } else {
            LoadState loadState = (LoadState) this.state.getValue();
            if (loadState instanceof LoadState.Loading) {
                composer.X(-790606277);
                PlayerComposables.SkeletonLoader(0, composer);
                composer.u(false);
            } else if (loadState instanceof LoadState.Error) {
                // Error opens and closes an empty group, so a failed load draws nothing here.
                composer.X(-790604905);
                composer.u(false);
            } else {
                // Any LoadState other than Loading, Error or Success throws the exception built by
                // TrackingEvents.unknownStateError.
                if (!(loadState instanceof LoadState.Success)) {
                    throw TrackingEvents.unknownStateError(-790608596, composer, false);
                }
                composer.X(1261126309);
                List item = (List) ((LoadState.Success) loadState).getItem();
                V.Y_2 indexState = this.indexState;
                PlayerComposables.DynamicContentMenu(
                    this.viewModel, this.contentItem, item, this.stateHolder, indexState, composer, 25160);
                composer.u(false);
            }
        }
        return Unit.INSTANCE;
    }
}
