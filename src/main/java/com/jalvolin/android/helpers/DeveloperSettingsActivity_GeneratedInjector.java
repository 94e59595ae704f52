/*
 * Declares the hook that injects dependencies into a given DeveloperSettingsActivity.
 */
package com.jalvolin.android.helpers;

public interface DeveloperSettingsActivity_GeneratedInjector {
  void injectDeveloperSettingsActivity(DeveloperSettingsActivity developerSettingsActivity);
}
