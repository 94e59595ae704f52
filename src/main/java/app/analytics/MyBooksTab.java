/*
 * Field-free analytics source exposed as INSTANCE. Any two instances compare equal, share one
 * constant hash and print as MyBooks.
 */
package app.analytics;

import app.util.AnalyticsSource;

public final class MyBooksTab extends AnalyticsSource {

    public static final MyBooksTab INSTANCE = new MyBooksTab();

    public MyBooksTab() {
        super(0);
    }

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof MyBooksTab);
    }

    public int hashCode() {
        return 234013941;
    }

    public String toString() {
        return "MyBooks";
    }
}
