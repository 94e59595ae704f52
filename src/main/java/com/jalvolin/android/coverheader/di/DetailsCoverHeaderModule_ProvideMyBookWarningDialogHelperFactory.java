/*
 * Builds the my-books removal warning helper for the details header. The title comes from
 * general_remove_from_my_books and the message from alert_mybooks_remove_message, both bound to
 * the module's activity. Each get call returns a newly constructed, uncached helper.
 */
package com.jalvolin.android.coverheader.di;

import com.jalvolin.android.R;
import com.jalvolin.android.coverheader.WarningDialogHelper;
import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class DetailsCoverHeaderModule_ProvideMyBookWarningDialogHelperFactory
    implements Factory<WarningDialogHelper> {
  public final DetailsCoverHeaderModule module;

  public DetailsCoverHeaderModule_ProvideMyBookWarningDialogHelperFactory(
      DetailsCoverHeaderModule module) {
    this.module = module;
  }

  @Override
  public WarningDialogHelper get() {
    WarningDialogHelper helper = new WarningDialogHelper(module.activity,
        R.string.general_remove_from_my_books, R.string.alert_mybooks_remove_message);
    Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable @Provides method");
    return helper;
  }
}
