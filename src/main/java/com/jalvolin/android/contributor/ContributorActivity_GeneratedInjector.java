/*
 * Declares one method that injects dependencies into a ContributorActivity.
 */
package com.jalvolin.android.contributor;

public interface ContributorActivity_GeneratedInjector {
  void injectContributorActivity(ContributorActivity contributorActivity);
}
