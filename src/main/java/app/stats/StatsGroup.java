/*
 * Holds a title and a raw item list, both final; DEFAULT_VALUE is always 0.
 */
package app.stats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatsGroup {
    public static final int DEFAULT_VALUE;
    public final String title;
    /**
     * The list reference is kept as passed, so later changes the caller makes to it show through
     * here.
     */
    public final List items;

    static {
        DEFAULT_VALUE = 0;
        Collections.unmodifiableList(new ArrayList<>());
    }

    public StatsGroup(String title, List items) {
        this.title = title;
        this.items = items;
    }
}
