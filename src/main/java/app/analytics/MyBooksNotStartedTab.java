/*
 * Stateless analytics source with a shared INSTANCE. Equality depends only on the class, so every
 * instance is equal to every other, returns one fixed hash and prints as MyBooksNotStarted.
 */
package app.analytics;

import app.util.AnalyticsSource;

public final class MyBooksNotStartedTab extends AnalyticsSource {

    public static final MyBooksNotStartedTab INSTANCE = new MyBooksNotStartedTab();

    public MyBooksNotStartedTab() {
        super(0);
    }

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof MyBooksNotStartedTab);
    }

    public int hashCode() {
        return 459644163;
    }

    public String toString() {
        return "MyBooksNotStarted";
    }
}
