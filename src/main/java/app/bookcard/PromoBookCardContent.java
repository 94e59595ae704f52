/*
 * Composable content lambda for a promotional book card. It captures everything the card needs at
 * construction. Each time it is invoked with a composer and change flags, it either skips or hands
 * the captured values to BookCardKt.BookCardLayout. It keeps no state beyond these final
 * references and always returns Unit.
 */
package app.bookcard;

import V.o;

import app.book.card.BadgeState;
import app.book.card.BookCardDecorationData;
import app.book.card.MulticolorIconTheme;

import com.jalvolin.domainmodels.Book;

import i0.l_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PromoBookCardContent implements Function2 {
    public final l_2 boxStyle;
    public final kotlin.jvm.functions.Function1 onClick;
    public final Book book;
    public final u0.a_2 imageLoader;
    public final kotlin.jvm.functions.Function1 onLongClick;
    public final D.l_2 shape;
    public final String title;
    public final long elapsedMillis;
    /**
     * Supplies the decoration data and also, through its ratingState, the rating argument of the
     * layout.
     */
    public final BookCardDecorationData bookCardConfig;
    public final BadgeState badgeState;
    public final MulticolorIconTheme progressState;
    public final TopListPromoBookCardImageSize imageSize;

    public PromoBookCardContent(final l_2 boxStyle,
                         final String title,
                         final TopListPromoBookCardImageSize imageSize,
                         final D.l_2 shape,
                         final kotlin.jvm.functions.Function1 onClick,
                         final Book book,
                         final u0.a_2 imageLoader,
                         final kotlin.jvm.functions.Function1 onLongClick,
                         final long elapsedMillis,
                         final BookCardDecorationData bookCardConfig,
                         final BadgeState badgeState,
                         final MulticolorIconTheme progressState) {
        this.boxStyle = boxStyle;
        this.title = title;
        this.imageSize = imageSize;
        this.shape = shape;
        this.onClick = onClick;
        this.book = book;
        this.imageLoader = imageLoader;
        this.onLongClick = onLongClick;
        this.elapsedMillis = elapsedMillis;
        this.bookCardConfig = bookCardConfig;
        this.badgeState = badgeState;
        this.progressState = progressState;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final o composer = (o) composerArg;
        // Skip path: when changedArg masked with 0xB equals 2 (for example 2 or 6, but not 3 or
        // 10) and composer.D() is true, composer.R() is called and nothing is laid out.
        if ((((Number) changedArg).intValue() & 0xB) == 0x2 && composer.D()) {
            composer.R();
        } else {
            // Arguments follow the constructor order, except that ratingState from bookCardConfig
            // is inserted just before progressState.
            BookCardKt.BookCardLayout(this.boxStyle, this.title, this.imageSize, this.shape, this.onClick, this.book, this.imageLoader, this.onLongClick, this.elapsedMillis, this.bookCardConfig, this.badgeState, this.bookCardConfig.ratingState, this.progressState, composer, 1076104192, 0);
        }
        return Unit.INSTANCE;
    }
}
