/*
 * Hilt injector interface that fills dependencies into a RateBookNarratorFragment.
 */
package com.jalvolin.android.rating;

public interface RateBookNarratorFragment_GeneratedInjector {
  void injectRateBookNarratorFragment(RateBookNarratorFragment rateBookNarratorFragment);

}
