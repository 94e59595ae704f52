/*
 * Assigns the integer ids by which data binding names this module's bindable properties, from 0
 * for _all through 7 for showSeriesPart.
 */
package com.jalvolin.domainmodels;

public class BR {
    public static final int _all = 0;
    public static final int cover = 1;
    public static final int showBadges = 2;
    public static final int showBookAsRead = 3;
    public static final int showRating = 4;
    public static final int showReadProgress = 5;
    public static final int showSeparator = 6;
    public static final int showSeriesPart = 7;
}
