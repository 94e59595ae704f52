/*
 * Handles a failure in a book-loading job. It logs the throwable and builds one ErrorItem for each
 * FinishedBook in the requested list, tagged with requestId and the throwable. It then hands those
 * pairs, keyed by book id, together with the shared map to Eg.G_2.j0, and posts that map to the
 * view model's emptyState.
 */
package app.myhistory;

import timber.log.Timber;

import com.jalvolin.domainmodels.user_books.FinishedBook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BooksLoadErrorHandler extends Hg.a_2 implements ah.B_2 {
    public final HashMap map;
    public final List list;
    public final int requestId;
    public final MyHistoryViewModel viewModel;

    public BooksLoadErrorHandler(HashMap map, List list, MyHistoryViewModel myHistoryViewModel, int i) {
        super(ah.A_2.b);
        this.map = map;
        this.list = list;
        this.viewModel = myHistoryViewModel;
        this.requestId = i;
    }

    @Override
    public final void handleException(Hg.i_2 context, Throwable throwable) {
        Timber.Forest.e(throwable, "Failed to load books");
        List list = this.list;
        ArrayList arrayList = new ArrayList(Eg.t_2.l0(list));
        // mark every requested book as failed
        for (Object obj : list) {
            Integer numValueOf = new Integer(((FinishedBook) obj).getBookId());
            ErrorItem errorItem = new ErrorItem(this.requestId, (FinishedBook) obj, throwable);
            // Each pair couples the boxed book id with its ErrorItem, so an id already present in
            // the map is addressed by the same key.
            arrayList.add(new Dg.g_2(numValueOf, errorItem));
        }
        HashMap map = this.map;
        Eg.G_2.j0(map, arrayList);
        // The map posted here is the same instance passed to the constructor, not a copy made
        // here.
        this.viewModel.emptyState.postValue(map);
    }
}
