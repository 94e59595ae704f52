/*
 * Holds one mutable list, created empty with each instance, which callers change directly.
 */
package app.collections;

import java.util.ArrayList;

public final class ItemList {
    public final ArrayList items = new ArrayList<>();
}
