/*
 * Bundles a title, a Range period, a BannerSize style and an item list into one holder with final
 * fields; DEFAULT_VALUE is always 0.
 */
package app.stats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatsSection {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Collections.unmodifiableList(new ArrayList<>());
    }

    public final Range period;

    /**
     * Stored by reference, so later changes the caller makes to the list are visible here.
     */
    public final List items;

    public final BannerSize style;

    public final String title;

    public StatsSection(Range period, List items, BannerSize style, String title) {
        this.period = period;
        this.items = items;
        this.style = style;
        this.title = title;
    }

}
