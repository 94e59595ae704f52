/*
 * User actions that the book-details screen forwards to its presenter: contributor, grade, series
 * and show-more clicks, plus a newly chosen user grade.
 */
package com.jalvolin.android.bookdetails;

import com.jalvolin.android.common.mvp.BasePresenter;
import com.jalvolin.android.domain.contributor.model.Contributor;

public interface BookDetailsContract$Presenter extends BasePresenter {
    void contributorClicked(Contributor contributor);
    void newUserGrade(int newUserGrade);
    void gradeClicked();
    void seriesClicked();
    void showMoreClicked();
}
