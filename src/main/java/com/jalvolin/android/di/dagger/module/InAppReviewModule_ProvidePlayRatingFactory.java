/*
 * Creates a PlayInAppReview on every get() without dependencies, after requireNonNull on the
 * module throws NullPointerException if the factory was built with null.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.common.rating.PlayInAppReview;

import java.util.Objects;

import javax.inject.Provider;

public final class InAppReviewModule_ProvidePlayRatingFactory implements Provider {
  public final InAppReviewModule module;

  public InAppReviewModule_ProvidePlayRatingFactory(InAppReviewModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return new PlayInAppReview();
  }
}
