/*
 * Callback contract for a book list: it supplies the items and receives action, click, search and
 * sort events.
 */
package app.analytics;

import java.util.List;

public interface BookListCallbacks {

    List getItems();

    void onAction();

    void onItemClick(BookListType bookListType);

    void onSearchQuery(String query);

    void onSort(JalvoLinAnalyticsEvent analyticsEvent);
}
