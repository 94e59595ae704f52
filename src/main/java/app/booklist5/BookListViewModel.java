/*
 * Keeps the book list state in a y0_2 made by l0_2.c and seeded with
 * GetBooksByIsbnsContinuation.StartedBookList. The same holder is exposed a second time through a
 * g0_2 wrapper.
 */
package app.booklist5;

import androidx.lifecycle.ViewModel;

import dh.g0_2;
import dh.l0_2;
import dh.y0_2;

public final class BookListViewModel extends ViewModel {
    public final y0_2 bookListState;
    public final g0_2 bookListFlow;

    public BookListViewModel() {
        y0_2 a = l0_2.c(GetBooksByIsbnsContinuation.StartedBookList);
        this.bookListState = a;
        this.bookListFlow = new g0_2(a);
    }
}
