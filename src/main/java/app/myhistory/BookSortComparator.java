/*
 * Compares history entries by finish date, with mode choosing the element type. Mode 0 casts both
 * arguments to BookItem and compares historyBook.finishedDate. Any other mode casts to
 * FinishedBook and compares finish-date millis.
 */
package app.myhistory;

import com.jalvolin.domainmodels.user_books.FinishedBook;

import java.util.Comparator;

public final class BookSortComparator implements Comparator {
    public final int mode;

    public BookSortComparator(int mode) {
        this.mode = mode;
    }

    @Override // java.util.Comparator
    public final int compare(Object one, Object two) {
        switch (mode) {
            case 0:
                // Both branches pass the second argument to w0.c.p before the first, so the
                // operands are swapped.
                return w0.c.p(((BookItem) two).historyBook.finishedDate, ((BookItem) one).historyBook.finishedDate);
            default:
                return w0.c.p(((FinishedBook) two).getFinishedDate().getMillis(), ((FinishedBook) one).getFinishedDate().getMillis());
        }
    }
}
