/*
 * Declares one method that injects dependencies into an InactiveSubscriptionDialog.
 */
package com.jalvolin.android.alerts.blockconsumption;

public interface InactiveSubscriptionDialog_GeneratedInjector {
  void injectInactiveSubscriptionDialog(InactiveSubscriptionDialog inactiveSubscriptionDialog);
}
