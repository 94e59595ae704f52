/*
 * Review click listener whose onReview ignores both the position and the review.
 */
package app.reviews.ui;

import com.jalvolin.domainmodels.Review;

import app.reader.state.Position;
import review.ReviewItemClickListener;

public final class NoOpReviewListener implements ReviewItemClickListener {

    @Override
    public final void onReview(Position position, Review review) {
    }
}
