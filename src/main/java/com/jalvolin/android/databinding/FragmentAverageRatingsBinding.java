/*
 * Gives typed access to the average-ratings views: the averages for book and narration with their
 * rating bars, counts and detail groups, the two nested empty-state bindings, and the root
 * ConstraintLayout. The two ViewEmptyAverageRatingsBinding fields are child bindings of included
 * layouts rather than plain views, and the subclass keeps them in step with this binding.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unused")
public abstract class FragmentAverageRatingsBinding extends ViewDataBinding {
    @NonNull
    public final TextView averageBookRating;

    @NonNull
    public final AppCompatRatingBar averageBookRatingBar;

    @NonNull
    public final TextView averageNarrationRating;

    @NonNull
    public final AppCompatRatingBar averageNarrationRatingBar;

    @NonNull
    public final TextView bookRatingCount;

    @NonNull
    public final Group bookRatingDetailsGroup;

    /**
     * A child binding whose root view sits inside this layout; the subclass passes invalidation,
     * pending checks and rebinds down to it. emptyAverageNarrationRatings below works the same
     * way.
     */
    @NonNull
    public final ViewEmptyAverageRatingsBinding emptyAverageBookRatings;

    @NonNull
    public final ViewEmptyAverageRatingsBinding emptyAverageNarrationRatings;

    @NonNull
    public final TextView narrationRatingCount;

    @NonNull
    public final Group narrationRatingDetailsGroup;

    @NonNull
    public final TextView rateThisNarratorText;

    @NonNull
    public final ConstraintLayout ratingRoot;

    /**
     * Sixteen views arrive in alphabetical parameter order but only twelve are kept.
     * bookRatingsBottomBarrier, otherRatingsTitle, rateThisBookText and ratingDetailsContainer are
     * accepted and dropped, so they are reachable only through the view tree.
     */
    public FragmentAverageRatingsBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView averageBookRating,
            AppCompatRatingBar averageBookRatingBar, TextView averageNarrationRating,
            AppCompatRatingBar averageNarrationRatingBar, TextView bookRatingCount,
            Group bookRatingDetailsGroup, Barrier bookRatingsBottomBarrier,
            ViewEmptyAverageRatingsBinding emptyAverageBookRatings,
            ViewEmptyAverageRatingsBinding emptyAverageNarrationRatings,
            TextView narrationRatingCount, Group narrationRatingDetailsGroup,
            TextView otherRatingsTitle, TextView rateThisBookText, TextView rateThisNarratorText,
            View ratingDetailsContainer, ConstraintLayout ratingRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.averageBookRating = averageBookRating;
        this.averageBookRatingBar = averageBookRatingBar;
        this.averageNarrationRating = averageNarrationRating;
        this.averageNarrationRatingBar = averageNarrationRatingBar;
        this.bookRatingCount = bookRatingCount;
        this.bookRatingDetailsGroup = bookRatingDetailsGroup;
        this.emptyAverageBookRatings = emptyAverageBookRatings;
        this.emptyAverageNarrationRatings = emptyAverageNarrationRatings;
        this.narrationRatingCount = narrationRatingCount;
        this.narrationRatingDetailsGroup = narrationRatingDetailsGroup;
        this.rateThisNarratorText = rateThisNarratorText;
        this.ratingRoot = ratingRoot;
    }
}
