/*
 * Hilt injector interface that fills dependencies into a UserReviewFragment.
 */
package com.jalvolin.android.rating;

public interface UserReviewFragment_GeneratedInjector {
  void injectUserReviewFragment(UserReviewFragment userReviewFragment);

}
