/*
 * Analytics source with no fields. Equality is by class alone, which is why the hash is a fixed
 * constant and toString always returns MyBooksStarted.
 */
package app.analytics;

import app.util.AnalyticsSource;

public final class MyBooksStartedTab extends AnalyticsSource {

    public static final MyBooksStartedTab INSTANCE = new MyBooksStartedTab();

    public MyBooksStartedTab() {
        super(0);
    }

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof MyBooksStartedTab);
    }

    public int hashCode() {
        return -2134080052;
    }

    public String toString() {
        return "MyBooksStarted";
    }
}
