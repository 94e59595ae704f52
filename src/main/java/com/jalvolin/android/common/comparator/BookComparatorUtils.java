/*
 * Builds one shared instance of each sort option when the class loads, keyed by the id that
 * option's getId returns, and looks comparators up from that map. Callers get the shared
 * instances, so a change to the mutable selected or forcedDisplayName field on a returned
 * comparator is seen by every other caller. Stored preferences and fixed id lists pick comparators
 * by these keys.
 */
package com.jalvolin.android.common.comparator;

import android.content.Context;

import com.jalvolin.common.util.SharedPreferencesStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class BookComparatorUtils {

    /**
     * Keys are 0 to 14, 16 and 17; each pair holds the descending and then the ascending variant
     * of one option, and 12 alone is the relevance option.
     */
    public static final Map<Integer, BookComparator> bookComparators;

    static {
        bookComparators = new HashMap<>();
        bookComparators.put(0, new BookGradeComparator(true));
        bookComparators.put(1, new BookGradeComparator(false));
        bookComparators.put(2, new BookTitleComparator(true));
        bookComparators.put(3, new BookTitleComparator(false));
        bookComparators.put(4, new BookAuthorComparator(true, false));
        bookComparators.put(5, new BookAuthorComparator(false, false));
        bookComparators.put(6, new OpenedBookComparator(true));
        bookComparators.put(7, new OpenedBookComparator(false));
        bookComparators.put(8, new SavedBookComparator(true));
        bookComparators.put(9, new SavedBookComparator(false));
        bookComparators.put(10, new PublishedComparator(true));
        bookComparators.put(11, new PublishedComparator(false));
        bookComparators.put(12, new RelevanceComparator());
        bookComparators.put(13, new BookAuthorComparator(true, true));
        bookComparators.put(14, new BookAuthorComparator(false, true));
        bookComparators.put(16, new PokedComparator(true));
        bookComparators.put(17, new PokedComparator(false));
    }

    /**
     * An id with no entry gives a null element, since HashMap.get returns null; the result keeps
     * the order of the arguments.
     */
    public static List<BookComparator> getComparators(int... ids) {
        List<BookComparator> comparators = new ArrayList<>(ids.length);
        for (int id : ids) {
            comparators.add(bookComparators.get(id));
        }
        return comparators;
    }

    public static BookComparator getActiveMyBooksComparator(Context context) {
        Timber.v("getActiveMyBooksComparator: %s", SharedPreferencesStorage.getWishListFilter(context, 8));
        // 8, the id of the descending saved-date comparator, is passed as the default value; the
        // preference is read twice, once for the log line and once here.
        Integer wishListFilter = SharedPreferencesStorage.getWishListFilter(context, 8);
        return bookComparators.get(wishListFilter);
    }

    public static List<BookComparator> getStandardComparators() {
        // Saved descending, opened descending, title ascending, then author by surname ascending,
        // in that order.
        return getComparators(8, 6, 3, 14);
    }
}
