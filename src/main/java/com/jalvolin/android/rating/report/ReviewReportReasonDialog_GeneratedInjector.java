/*
 * Declares a no-argument injection method for the review report reason dialog.
 */
package com.jalvolin.android.rating.report;

public interface ReviewReportReasonDialog_GeneratedInjector {
  void injectReviewReportReasonDialog();
}
