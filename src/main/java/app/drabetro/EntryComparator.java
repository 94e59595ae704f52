/*
 * Sorts pairs by the selectedAt of each pair's BookFilter, handing w0.c.p the second argument's
 * value first.
 */
package app.drabetro;

import app.jaldalix.BookFilter;
import Dg.Pair;

import java.util.Comparator;

public final class EntryComparator implements Comparator {
    // Newest selection first.
    @Override
    public final int compare(Object obj, Object obj2) {
        return w0.c.p(((BookFilter) ((Pair) obj2).c).selectedAt, ((BookFilter) ((Pair) obj).c).selectedAt);
    }
}
