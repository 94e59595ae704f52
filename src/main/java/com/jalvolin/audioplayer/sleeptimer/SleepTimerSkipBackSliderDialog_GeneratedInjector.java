/*
 * Component-side injection method that fills a SleepTimerSkipBackSliderDialog's injected members.
 */
package com.jalvolin.audioplayer.sleeptimer;

public interface SleepTimerSkipBackSliderDialog_GeneratedInjector {
  void injectSleepTimerSkipBackSliderDialog(SleepTimerSkipBackSliderDialog sleepTimerSkipBackSliderDialog);
}
