/*
 * Carries what the details cover header factories read. bookId, view and fullScreenCoverHelper go
 * straight into the presenter, while activity backs both warning dialog helpers. view is the only
 * non-final field, so it can still be reassigned before get runs.
 */
package com.jalvolin.android.coverheader.di;

import android.app.Activity;

import com.jalvolin.android.bookdetails.FullScreenCoverHelper;
import com.jalvolin.android.coverheader.CoverHeaderContract$View;

public class DetailsCoverHeaderModule {

  public final int bookId;
  public CoverHeaderContract$View view;
  public final Activity activity;
  public final FullScreenCoverHelper fullScreenCoverHelper;
  public DetailsCoverHeaderModule(int bookId, CoverHeaderContract$View view,
      Activity activity,
      FullScreenCoverHelper fullScreenCoverHelper) {
    this.bookId = bookId;
    this.view = view;
    this.activity = activity;
    this.fullScreenCoverHelper = fullScreenCoverHelper;
  }
}
