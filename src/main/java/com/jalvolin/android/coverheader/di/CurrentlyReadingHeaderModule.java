/*
 * Carries the header view and activity that this module's factories read: the view goes to the
 * presenter, and the activity goes to both warning dialog helpers.
 */
package com.jalvolin.android.coverheader.di;

import android.app.Activity;

import com.jalvolin.android.coverheader.CoverHeaderContract$View;

public class CurrentlyReadingHeaderModule {

  public CoverHeaderContract$View view;
  public final Activity activity;

  public CurrentlyReadingHeaderModule(CoverHeaderContract$View view, Activity activity) {
    this.view = view;
    this.activity = activity;
  }
}
