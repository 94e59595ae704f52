/*
 * Builds the download removal warning helper for the details header from the module's activity,
 * with the alert_download_remove title and message string resources. A new helper is constructed
 * on every get call, because this class keeps no reference to earlier ones.
 */
package com.jalvolin.android.coverheader.di;

import com.jalvolin.android.R;
import com.jalvolin.android.coverheader.WarningDialogHelper;
import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class DetailsCoverHeaderModule_ProvideDownloadedWarningDialogHelperFactory
    implements Factory<WarningDialogHelper> {
  public final DetailsCoverHeaderModule module;

  public DetailsCoverHeaderModule_ProvideDownloadedWarningDialogHelperFactory(
      DetailsCoverHeaderModule module) {
    this.module = module;
  }

  @Override
  public WarningDialogHelper get() {
    WarningDialogHelper helper = new WarningDialogHelper(module.activity,
        R.string.alert_download_remove_title, R.string.alert_download_remove_message);
    Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable @Provides method");
    return helper;
  }
}
