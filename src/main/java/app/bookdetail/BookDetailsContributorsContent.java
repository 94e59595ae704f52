/*
 * Renders the contributors destination, reading the fragment view model's contributors list on
 * every invocation. A non-empty list goes to ContributorComposablesKt.contributorsHeader together
 * with callbacks built from the fragment, index and navController. An empty list instead launches
 * StoreLoadingContinuation, which calls s3.B_2.m with navController and book_details_screen_route.
 */
package app.bookdetail;

import app.archive.ArchiveKt;
import app.bookmarks2.NavigationClickAction;
import app.contributor.ContributorComposablesKt;
import app.playback.bookflow.TrackingEvents;

import com.jalvolin.android.bookdetails.BookDetailsFragment;
import com.jalvolin.domainmodels.Book;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import java.util.Collection;
import java.util.List;

public final class BookDetailsContributorsContent implements Function4 {
    public final BookDetailsFragment fragment;
    public final int index;
    public final s3.B_2 navController;

    public BookDetailsContributorsContent(BookDetailsFragment bookDetailsFragment, int index, s3.B_2 navController) {
        this.fragment = bookDetailsFragment;
        this.index = index;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        y.h_2 animatedContentScope = (y.h_2) obj;
        s3.k_2 navBackStackEntry = (s3.k_2) obj2;
        V.o composer = (V.o) obj3;
        TrackingEvents.checkComposableParams((Number) obj4, animatedContentScope, "$this$composable", navBackStackEntry, "it");
        BookDetailsFragment bookDetailsFragment = this.fragment;
        List contributors = (List) bookDetailsFragment.getViewModel().contributors.getValue();
        // Each branch opens with composer.X using its own number and closes with
        // composer.u(false); keep these calls paired if either branch changes.
        if (!((Collection) contributors).isEmpty()) {
            composer.X(-2082007018);
            // The role comes from the element that Eg.r_2.G0 picks, and the list is known to be
            // non-empty here. The selectors 1, 3 and 2 pick the variant of each helper class.
            ContributorComposablesKt.contributorsHeader(contributors, ((Book.Contributor) Eg.r_2.G0(contributors)).getRole(), new ArchiveKt(bookDetailsFragment, this.index, 1), new NavigationClickAction(this.navController, 3), new WallStubs(bookDetailsFragment, 2), composer, 8);
            composer.u(false);
        } else {
            composer.X(-2081359428);
            V.p_2.e(new StoreLoadingContinuation(this.navController, null), composer, null);
            composer.u(false);
        }
        return Unit.INSTANCE;
    }
}
