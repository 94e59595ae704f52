/*
 * Callback contract for search events. It has one event with a position, a Book and
 * BadgeTrackingData, one with a Book and tracking data, two carrying a position and a
 * SearchContributor, and onClear, onStart and onStop with no arguments.
 */
package app.compose.screens;

import com.jalvolin.domainmodels.Book;
import com.jalvolin.domainmodels.search.SearchContributor;
import com.jalvolin.domainmodels.tracking.BadgeTrackingData;

public interface SearchBadgeListener {
    void onBadge(int position, Book book, BadgeTrackingData trackingData);

    void onBook(Book book, BadgeTrackingData trackingData);

    void onClear();

    void onFirst(int position, SearchContributor contributor);

    void onSecond(int position, SearchContributor contributor);

    void onStart();

    void onStop();
}
