/*
 * Content lambda for an app-link item that takes a composer and flags. On each call it either
 * skips or draws one ImageCard from the stored covers and colours. Clicks are wired to a
 * DispatchingAction built from the content item, state holder and activity. Nothing is cached
 * between calls, so the covers are read again every time.
 */
package app.dynamiccontent2;

import app.booklist.compose.ComponentsKt;
import app.host.HostActivity;
import app.navigation.BookStateHolder;
import app.ui.compose.DispatchingAction;

import com.jalvolin.domainmodels.dynamiccontent.AppLinkCovers;
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AppLinkContent implements Function2 {

    public final AppLinkCovers covers;
    public final long backgroundColor;
    public final long contentColor;
    public final DynamicContentItem contentItem;
    public final BookStateHolder stateHolder;
    public final HostActivity activity;

    public AppLinkContent(
        AppLinkCovers covers,
        long backgroundColor,
        long contentColor,
        DynamicContentItem contentItem,
        BookStateHolder stateHolder,
        HostActivity activity) {
        this.covers = covers;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.contentItem = contentItem;
        this.stateHolder = stateHolder;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        V.o composer = (V.o) obj;
        // Only composer.R() runs when the flag bits masked by 11 equal 2 and D() is true; flags of
        // 2 or 6 give 2, while 3 gives 3 and the card is drawn.
        if ((((Number) obj2).intValue() & 11) == 2 && composer.D()) {
            composer.R();
        } else {
            AppLinkCovers covers = this.covers;
            String title = covers.getTitle();
            // Missing title and description both become empty strings, so ImageCard never receives
            // null text.
            if (title == null) {
                title = "";
            }
            String description = covers.getDescription();
            if (description == null) {
                description = "";
            }
            List<String> limitedImageUrls = covers.getLimitedImageUrls();
            DispatchingAction onClick = new DispatchingAction(this.contentItem, this.stateHolder, this.activity, 26);
            ComponentsKt.ImageCard(title, description, this.backgroundColor, this.contentColor, limitedImageUrls,
                false, onClick, composer, 32768, 32);
        }
        return Unit.INSTANCE;
    }
}
