/*
 * Content lambda for a single-book promo section driven by the LoadState in state. Loading and
 * Error both show BookPromoPlaceholder. Success builds BookPromoData from the loaded BookPromo,
 * adds a remembered browse-style decoration when the promo has a book, and renders BookPromoItem
 * with two BookClickHandler instances. The host activity is looked up from the composer's context
 * on each successful render.
 */
package app.dynamiccontent2;

import app.book.BookPromoData;
import app.book.BookPromoItems;
import app.books.state.BookCardData;
import app.books.state.BookCardRenderTypes;
import app.books.state.BookDecorationKt;
import app.collect.LocalContextKey;
import app.contextmenu.ContextMenuViewModel;
import app.host.HostActivity;
import app.navigation.BookStateHolder;
import app.playback.bookflow.TrackingEvents;
import app.ui.compose2.ComposeUiHelpers;

import android.content.Context;

import com.jalvolin.domainmodels.Book;
import com.jalvolin.domainmodels.decoration.BookCardConfiguration;
import com.jalvolin.domainmodels.dynamiccontent.BookPromo;
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem;
import com.jalvolin.domainmodels.state.LoadState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PromoContent implements Function2 {

    public final V.Q0_2 state;
    public final ContextMenuViewModel contextMenuViewModel;
    public final DynamicContentItem contentItem;
    public final int contentIndex;
    public final BookStateHolder stateHolder;

    public PromoContent(
        V.S_2 state,
        ContextMenuViewModel contextMenuViewModel,
        DynamicContentItem contentItem,
        int contentIndex,
        BookStateHolder stateHolder) {
        this.state = state;
        this.contextMenuViewModel = contextMenuViewModel;
        this.contentItem = contentItem;
        this.contentIndex = contentIndex;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        V.o composer = (V.o) obj;
        // Skip path: with flags & 11 equal to 2 and D() true, only R() runs; flags of 6 qualify,
        // flags of 7 give 3 and do not.
        if ((((Number) obj2).intValue() & 11) == 2 && composer.D()) {
            composer.R();
        } else {
            LoadState loadState = (LoadState) this.state.getValue();
            boolean isLoading = loadState instanceof LoadState.Loading;
            V.S_2 decoration = null;
            // Loading or Error fall through to the placeholder branch; only Success reaches the
            // promo.
            if (!isLoading && !(loadState instanceof LoadState.Error)) {
                // Any other LoadState subtype throws the exception from unknownStateError.
                if (!(loadState instanceof LoadState.Success)) {
                    throw TrackingEvents.unknownStateError(643752547, composer, false);
                }
                composer.X(-1518321397);
                BookPromo item = (BookPromo) ((LoadState.Success) loadState).getItem();
                Book book = item.getBook();
                // This inner group is closed right after the null check, whether or not a
                // decoration was remembered, which keeps the group calls paired.
                composer.X(643761357);
                // Without a book the decoration stays null and is passed to BookPromoData as null.
                if (book != null) {
                    BookCardData cardData = new BookCardData(book, BookCardRenderTypes.BROWSE);
                    BookCardConfiguration browse = BookCardConfiguration.Companion.getBrowse();
                    decoration = BookDecorationKt.rememberBookDecoration(cardData, this.contextMenuViewModel, browse, composer);
                }
                composer.u(false);
                // Resolves the HostActivity from the context stored under LocalContextKey.CONTEXT
                // for use by the click handlers.
                HostActivity activity = ComposeUiHelpers.requireActivity((Context) composer.n(LocalContextKey.CONTEXT));
                String title = item.getTitle();
                String description = item.getDescription();
                DynamicContentItem contentItem = this.contentItem;
                // Only the description is defaulted to an empty string; the title and the book are
                // passed exactly as the promo has them.
                BookPromoData promoData = new BookPromoData(title, description == null ? "" : description,
                    item.getBook(), contentItem.getRenderColor(), decoration, this.contentIndex);
                BookStateHolder bookStateHolder = this.stateHolder;
                // The two handlers differ only in their last argument, 0 and 1, and share the
                // item, holder and activity.
                BookPromoItems.BookPromoItem(promoData,
                    new BookClickHandler(contentItem, bookStateHolder, activity, 0),
                    new BookClickHandler(contentItem, bookStateHolder, activity, 1),
                    composer, 8);
                composer.u(false);
            } else {
                composer.X(-1518476242);
                BookPromoItems.BookPromoPlaceholder(null, composer, 0, 1);
                composer.u(false);
            }
        }
        return Unit.INSTANCE;
    }
}
