/*
 * Renders the main book details page for its navigation destination. Each invocation reads the
 * fragment's view model and builds a fresh set of callbacks: two WallStubs, a
 * BookDetailsScopeFactory, two QuaneNexFragmentFactory instances and the fragment's
 * BookListCallbacks. It hands all of them, with the stored AuthRemoteDataSource, to
 * BookDetailsScreen.BookDetailsPage. The fragment, navigator and navController are fixed at
 * construction and shared by every invocation.
 */
package app.bookdetail;

import app.analytics.BookListCallbacks;
import com.jalvolin.android.bookdetails.screens.BookDetailsScreen;
import com.jalvolin.domain.service.AuthRemoteDataSource;
import app.playback.bookflow.TrackingEvents;

import com.jalvolin.android.bookdetails.BookDetailsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class BookDetailsNavHost implements Function4 {
    public final BookDetailsFragment fragment;
    public final AuthRemoteDataSource navigator;
    public final s3.B_2 navController;

    public BookDetailsNavHost(BookDetailsFragment bookDetailsFragment, AuthRemoteDataSource authRemoteDataSource, s3.B_2 navController) {
        this.fragment = bookDetailsFragment;
        this.navigator = authRemoteDataSource;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        y.h_2 animatedContentScope = (y.h_2) obj;
        s3.k_2 navBackStackEntry = (s3.k_2) obj2;
        V.o composer = (V.o) obj3;
        TrackingEvents.checkComposableParams((Number) obj4, animatedContentScope, "$this$composable", navBackStackEntry, "it");
        BookDetailsFragment bookDetailsFragment = this.fragment;
        BookDetailViewModel viewModel = bookDetailsFragment.getViewModel();
        // WallStubs and QuaneNexFragmentFactory are each built twice, with selector 0 and 1, to
        // give two different callbacks from one class.
        WallStubs wallStubs = new WallStubs(bookDetailsFragment, 0);
        // Of the callbacks built here, only the scope factory receives navController.
        BookDetailsScopeFactory bookDetailsScopeFactory = new BookDetailsScopeFactory(0, this.navController, bookDetailsFragment);
        QuaneNexFragmentFactory quaneNexFragmentFactory = new QuaneNexFragmentFactory(bookDetailsFragment, 0);
        BookListCallbacks bookListCallbacks = bookDetailsFragment.getBookListCallbacks();
        QuaneNexFragmentFactory quaneNexFragmentFactory2 = new QuaneNexFragmentFactory(bookDetailsFragment, 1);
        WallStubs wallStubs2 = new WallStubs(bookDetailsFragment, 1);
        // The argument order must match BookDetailsPage's parameters. The WallStubs go second and
        // eighth, and the QuaneNexFragmentFactory instances fifth and seventh, so swapping two of
        // the same type still compiles but mixes up their callbacks.
        BookDetailsScreen.BookDetailsPage(viewModel, wallStubs, this.navigator, bookDetailsScopeFactory, quaneNexFragmentFactory, bookListCallbacks, quaneNexFragmentFactory2, wallStubs2, composer, 262152);
        return Unit.INSTANCE;
    }
}
