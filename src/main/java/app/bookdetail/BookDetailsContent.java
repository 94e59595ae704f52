/*
 * Builds the book details screen as two nested lambdas, with id choosing which one runs. Any id
 * other than 0 wraps a new id-0 instance in ThemeKt.ThemedSurface, so the themed surface is the
 * outer layer. Id 0 gets navController from g9.n.D and builds an AuthRemoteDataSource from the
 * fragment and that controller. It then passes the route string book_details_screen_route, four
 * SheetTransitionSpec values and a BookDetailsGraphBuilder to g9.r_2.d.
 */
package app.bookdetail;

import app.bottomsheet.SheetTransitionSpec;
import com.jalvolin.domain.service.AuthRemoteDataSource;
import app.theme.ThemeKt;

import com.jalvolin.android.bookdetails.BookDetailsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BookDetailsContent implements Function2 {
    public final int id;
    public final BookDetailsFragment fragment;
    public final int index;

    public BookDetailsContent(BookDetailsFragment bookDetailsFragment, int index, int id) {
        this.id = id;
        this.fragment = bookDetailsFragment;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                V.o composer = (V.o) obj;
                // Content is skipped in favour of composer.R() only when the flags masked with 11
                // equal exactly 2 and composer.D() is true. For example, flags 2 give 2 and may
                // skip, while flags 3 give 3 and always build.
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.D()) {
                    s3.B_2 navController = g9.n.D(new s3.K_2[0], composer);
                    BookDetailsFragment bookDetailsFragment = this.fragment;
                    bookDetailsFragment.getClass();
                    AuthRemoteDataSource authRemoteDataSource = new AuthRemoteDataSource(10, bookDetailsFragment, navController);
                    // The four specs cover every pairing of the two constructor arguments (0/0,
                    // 0/1, 1/0, 1/1) and are passed in that order.
                    SheetTransitionSpec sheetTransitionSpec = new SheetTransitionSpec(0, 0);
                    SheetTransitionSpec sheetTransitionSpec2 = new SheetTransitionSpec(0, 1);
                    SheetTransitionSpec sheetTransitionSpec3 = new SheetTransitionSpec(1, 0);
                    SheetTransitionSpec sheetTransitionSpec4 = new SheetTransitionSpec(1, 1);
                    g9.r_2.d(navController, "book_details_screen_route", null, null, null, sheetTransitionSpec, sheetTransitionSpec2, sheetTransitionSpec3, sheetTransitionSpec4, new BookDetailsGraphBuilder(bookDetailsFragment, authRemoteDataSource, navController, this.index), composer, 8, 28);
                    break;
                } else {
                    composer.R();
                    break;
                }
            default:
                V.o composer2 = (V.o) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer2.D()) {
                    // Id 0 is fixed here and index is passed on, so the wrapped lambda takes case
                    // 0 and the nesting stops after one level.
                    ThemeKt.ThemedSurface(false, d0.h_2.b(composer2, 229652925, new BookDetailsContent(this.fragment, this.index, 0)), composer2, 48, 1);
                    break;
                } else {
                    composer2.R();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
