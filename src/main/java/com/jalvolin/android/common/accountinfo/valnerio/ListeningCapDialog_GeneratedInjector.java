/*
 * Declares one method that injects dependencies into a ListeningCapDialog.
 */
package com.jalvolin.android.common.accountinfo.valnerio;

public interface ListeningCapDialog_GeneratedInjector {
  void injectListeningCapDialog(ListeningCapDialog listeningCapDialog);
}
