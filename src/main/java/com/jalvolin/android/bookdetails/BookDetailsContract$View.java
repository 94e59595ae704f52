/*
 * Screen operations that the book-details presenter drives: loading and error states, showing a
 * book and related-content items, toggling the description, and opening the contributor, grade
 * dialog and series.
 */
package com.jalvolin.android.bookdetails;

import com.jalvolin.android.api.model.BookModel;
import com.jalvolin.android.domain.content.model.ContentItem;
import com.jalvolin.android.domain.contributor.model.Contributor;

import java.util.List;

public interface BookDetailsContract$View {
    void showLoading();
    void hideLoading();
    void showError();
    void showContributor(Contributor contributor);
    void showContentAdapter(List<ContentItem> items);
    void update(BookModel bookModel);
    boolean isDescriptionExpanded();
    void collapseDescription();
    void expandDescription();
    void showGradeDialog(int userGrade, float grade);
    void showSeries(int seriesId, String title, String image);
}
