/*
 * Stateless analytics source with a shared INSTANCE. Because equality checks only the class, the
 * hash can be a constant and the text is always SearchResult.
 */
package app.analytics;

import app.util.AnalyticsSource;

public final class SearchResultTab extends AnalyticsSource {

    public static final SearchResultTab INSTANCE = new SearchResultTab();

    public SearchResultTab() {
        super(0);
    }

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof SearchResultTab);
    }

    public int hashCode() {
        return 527273390;
    }

    public String toString() {
        return "SearchResult";
    }
}
