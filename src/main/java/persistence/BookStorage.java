/*
 * Suspend-style storage contract for Book records keyed by an int id, with lookup by a list of
 * ISBNs and cleanStorage taking a set of ints; each call completes through its Continuation.
 */
package persistence;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import com.jalvolin.domainmodels.Book;

import java.util.List;
import java.util.Set;

public interface BookStorage {
    Object cleanStorage(Set<Integer> set, Continuation<? super Unit> continuation);

    Object deleteBook(int bookId, Continuation<? super Unit> continuation);

    Object loadBook(int bookId, Continuation<? super Book> continuation);

    Object loadBooksByIsbns(List<String> list, Continuation<? super List<Book>> continuation);

    Object storeBook(Book book, Continuation<? super Unit> continuation);
}
