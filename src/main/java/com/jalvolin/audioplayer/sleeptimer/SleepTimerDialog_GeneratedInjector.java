/*
 * Injection entry point, implemented by the dialog's component, that fills a SleepTimerDialog's
 * members.
 */
package com.jalvolin.audioplayer.sleeptimer;

public interface SleepTimerDialog_GeneratedInjector {
  void injectSleepTimerDialog(SleepTimerDialog sleepTimerDialog);
}
