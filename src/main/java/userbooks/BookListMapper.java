/*
 * Turns two lists into one result in one of two ways chosen by variant. invoke builds a fresh
 * instance with the same variant, stores its two list arguments in L$0 and L$1 and runs
 * invokeSuspend, which reads them back. Variant 0 maps read books and finished books to their book
 * ids and combines the id lists with Eg.r_2.Y0 and Eg.r_2.A0; variant 1 wraps the lists in a
 * MyBooksData with the default sort option.
 */
package userbooks;

import com.jalvolin.domainmodels.user_books.FinishedBook;
import com.jalvolin.domainmodels.user_books.ReadBook;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import booklist.BookListViewModel;

import booklist.MyBooksData;

public final class BookListMapper extends Jg.i_2 implements Qg.q_2 {
    public final int variant;
    /**
     * First list argument, copied in by invoke before invokeSuspend reads it.
     */
    public List L$0;
    public List L$1;

    public BookListMapper(int i10, int variant, Hg.d_2 continuation) {
        super(i10, continuation);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int variant = this.variant;
        List list = (List) obj;
        List list2 = (List) obj2;
        Hg.d_2 continuation = (Hg.d_2) obj3;
        // Only 0 is tested; every other variant takes the default branch and so behaves as variant
        // 1.
        switch (variant) {
            case 0:
                BookListMapper bookListMapper = new BookListMapper(3, 0, continuation);
                bookListMapper.L$0 = (List) list;
                bookListMapper.L$1 = (List) list2;
                return bookListMapper.invokeSuspend(Dg.r_2.a);
            default:
                BookListMapper bookListMapper2 = new BookListMapper(3, 1, continuation);
                bookListMapper2.L$0 = (List) list;
                bookListMapper2.L$1 = (List) list2;
                return bookListMapper2.invokeSuspend(Dg.r_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                Ig.a_2 coroutineSingletons = Ig.a_2.COROUTINE_SUSPENDED;
                w0.c.d0(obj);
                List list = (List) this.L$0;
                List list2 = (List) this.L$1;
                Iterable iterable = (Iterable) list;
                ArrayList arrayList = new ArrayList(Eg.t_2.l0(iterable));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    arrayList.add(new Integer(((ReadBook) it.next()).getBookId()));
                }
                Iterable iterable2 = (Iterable) list2;
                ArrayList arrayList2 = new ArrayList(Eg.t_2.l0(iterable2));
                Iterator it2 = iterable2.iterator();
                while (it2.hasNext()) {
                    arrayList2.add(new Integer(((FinishedBook) it2.next()).getBookId()));
                }
                // For ReadBook ids 4 and 7 and FinishedBook id 9, Y0 receives [4, 7] and [9], in
                // that order.
                return Eg.r_2.A0(Eg.r_2.Y0(arrayList, arrayList2));
            default:
                Ig.a_2 coroutineSingletons2 = Ig.a_2.COROUTINE_SUSPENDED;
                w0.c.d0(obj);
                List list3 = (List) this.L$0;
                List list4 = (List) this.L$1;
                Eg.z_2 emptyList = Eg.z_2.b;
                // Only the second list may be null here; it is replaced by Eg.z_2.b, while the
                // first list is passed on unchecked.
                if (list4 == null) {
                    list4 = emptyList;
                }
                // The second list goes in the first slot and the first list in the second, so the
                // order of invoke's arguments matters to callers.
                return new MyBooksData(list4, list3, emptyList, BookListViewModel.defaultSortOption);
        }
    }
}
