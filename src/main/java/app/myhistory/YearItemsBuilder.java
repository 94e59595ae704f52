/*
 * Builds the flat list for the history screen from two view-model values: the finished books in
 * failedBooks and the per-book items in emptyState, keyed by book id. Books come from Eg.r_2.h1
 * with BookSortComparator(1), and their distinct finishing years are taken in that order. For each
 * year it emits a YearItem, then for each month a MonthItem followed by that month's BookItems,
 * then a MissingBookItem when needed. The result, or Eg.z_2.b when there are no years, is posted
 * to liveData.
 */
package app.myhistory;

import androidx.lifecycle.Z_2;

import com.jalvolin.domainmodels.user_books.FinishedBook;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class YearItemsBuilder extends Jg.i_2 implements Qg.p_2 {
    public final MyHistoryViewModel $viewModel;
    public final Z_2 liveData;

    public YearItemsBuilder(MyHistoryViewModel myHistoryViewModel, Z_2 liveData, Hg.d_2 continuation) {
        super(2, continuation);
        this.$viewModel = myHistoryViewModel;
        this.liveData = liveData;
    }

    @Override
    public final Hg.d_2 create(Object obj, Hg.d_2 continuation) {
        return new YearItemsBuilder(this.$viewModel, this.liveData, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Dg.r_2 unit = Dg.r_2.a;
        ((YearItemsBuilder) create((ah.D_2) obj, (Hg.d_2) obj2)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Iterable listSortedWith;
        Object listToList;
        Ig.a_2 coroutineSingletons = Ig.a_2.COROUTINE_SUSPENDED;
        w0.c.d0(obj);
        Dg.i_2 result = (Dg.i_2) this.$viewModel.failedBooks.getValue();
        Map map = (Map) this.$viewModel.emptyState.getValue();
        if (result != null) {
            Object value = result.b;
            // Work happens only when failedBooks holds a value whose b is not a Dg.h_2 and
            // emptyState holds a map. Otherwise liveData keeps its previous value.
            if (!(value instanceof Dg.h_2) && map != null) {
                w0.c.d0(value);
                Iterable listSortedWith2 = (Iterable) Eg.r_2.h1((Iterable) value, new BookSortComparator(1));
                ArrayList arrayList = new ArrayList();
                Set setCreateSetBuilder = new HashSet();
                // keep only the first book of each finishing year
                for (Object obj2 : listSortedWith2) {
                    if (setCreateSetBuilder.add(new Integer(((FinishedBook) obj2).getFinishedDate().getYear()))) {
                        arrayList.add(obj2);
                    }
                }
                // This list ends up with the distinct years in first-seen order. For example,
                // books finished in 2023, 2023 and 2021 give [2023, 2021].
                List arrayList2 = new ArrayList(Eg.t_2.l0(arrayList));
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    arrayList2.add(new Integer(((FinishedBook) it.next()).getFinishedDate().getYear()));
                }
                // With no books the year list is empty, and Eg.z_2.b is posted instead of a built
                // list.
                if (!arrayList2.isEmpty()) {
                    List arrayList3 = new ArrayList();
                    for (FinishedBook finishedBook : (Iterable<FinishedBook>) listSortedWith2) {
                        // Books with no entry in the map are skipped, and mapped items keep the
                        // book order from above.
                        YearListItem yearListItem = (YearListItem) map.get(new Integer(finishedBook.getBookId()));
                        if (yearListItem != null) {
                            arrayList3.add(yearListItem);
                        }
                    }
                    ArrayList arrayList4 = new ArrayList();
                    for (Object obj3 : arrayList2) {
                        int iIntValue = ((Number) obj3).intValue();
                        ArrayList arrayList5 = new ArrayList();
                        for (Object obj4 : arrayList3) {
                            // Items are matched by the year they report through getYear, so an
                            // item whose year matches no book year is dropped.
                            if (((YearListItem) obj4).getYear() == iIntValue) {
                                arrayList5.add(obj4);
                            }
                        }
                        int size = arrayList5.size();
                        // A year with no mapped items still gets a YearItem with count 0 and no
                        // error, but no month, book or missing rows.
                        if (size == 0) {
                            arrayList4.add(new YearItem(iIntValue, 0, false));
                        } else {
                            Iterator it2 = arrayList5.iterator();
                            int length = 0;
                            while (it2.hasNext()) {
                                // length counts MissingBookItem entries. The Eg.s_2.j0 branch is
                                // reached only if the count turns negative through int overflow.
                                if ((((YearListItem) it2.next()) instanceof MissingBookItem) && (length = length + 1) < 0) {
                                    Eg.s_2.j0();
                                    throw null;
                                }
                            }
                            boolean z = false;
                            if (!arrayList5.isEmpty()) {
                                Iterator it3 = arrayList5.iterator();
                                while (it3.hasNext()) {
                                    if (((YearListItem) it3.next()) instanceof ErrorItem) {
                                        z = true;
                                        break;
                                    }
                                }
                            }
                            arrayList4.add(new YearItem(iIntValue, size, z));
                            ArrayList arrayList6 = new ArrayList();
                            for (Object obj5 : arrayList5) {
                                // Only BookItems get month rows. ErrorItems count toward size and
                                // hasError but are not listed themselves.
                                if (obj5 instanceof BookItem) {
                                    arrayList6.add(obj5);
                                }
                            }
                            // The year's BookItems pass through Eg.r_2.h1 with
                            // BookSortComparator(0), which compares historyBook.finishedDate.
                            listSortedWith = (Iterable) Eg.r_2.h1(arrayList6, new BookSortComparator(0));
                            // A LinkedHashMap keeps months in the order they first appear among
                            // the year's books. For example, books from months 5, 5 and 3 yield
                            // MonthItem 5 with two books, then MonthItem 3 with one.
                            LinkedHashMap linkedHashMap = new LinkedHashMap();
                            for (BookItem bookItem : (Iterable<BookItem>) listSortedWith) {
                                Integer numBoxInt = new Integer(bookItem.historyBook.finishedDate.getMonthOfYear());
                                Object arrayList7 = linkedHashMap.get(numBoxInt);
                                if (arrayList7 == null) {
                                    arrayList7 = new ArrayList();
                                    linkedHashMap.put(numBoxInt, arrayList7);
                                }
                                ((List) arrayList7).add(bookItem);
                            }
                            for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                                int iIntValue2 = ((Number) entry.getKey()).intValue();
                                List<BookItem> list = (List) entry.getValue();
                                arrayList4.add(new MonthItem(iIntValue, iIntValue2));
                                for (BookItem bookItem2 : list) {
                                    arrayList4.add(bookItem2);
                                }
                            }
                            if (length > 0) {
                                // The missing entries become one trailing row per year. For
                                // example, two MissingBookItem entries produce
                                // MissingBookItem(year, 2) after the month groups.
                                arrayList4.add(new MissingBookItem(iIntValue, length));
                            }
                        }
                    }
                    listToList = arrayList4;
                } else {
                    listToList = Eg.z_2.b;
                }
                this.liveData.postValue(listToList);
            }
        }
        return Dg.r_2.a;
    }
}
