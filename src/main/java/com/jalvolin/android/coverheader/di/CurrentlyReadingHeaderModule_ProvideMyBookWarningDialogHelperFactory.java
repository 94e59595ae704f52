/*
 * Builds the warning dialog helper for the my-books removal case from the module's activity. The
 * title comes from the general_remove_from_my_books resource and the message from
 * alert_mybooks_remove_message. Each get call returns a newly constructed helper, because nothing
 * here caches the instance.
 */
package com.jalvolin.android.coverheader.di;

import com.jalvolin.android.R;
import com.jalvolin.android.coverheader.WarningDialogHelper;
import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CurrentlyReadingHeaderModule_ProvideMyBookWarningDialogHelperFactory
    implements Factory<WarningDialogHelper> {
  public final CurrentlyReadingHeaderModule module;

  public CurrentlyReadingHeaderModule_ProvideMyBookWarningDialogHelperFactory(
      CurrentlyReadingHeaderModule module) {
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
