/*
 * Declares the call an injection component implements to fill the dependencies of a given
 * ConsumptionWidgetProvider.
 */
package com.jalvolin.android.widget;

public interface ConsumptionWidgetProvider_GeneratedInjector {
  void injectConsumptionWidgetProvider(ConsumptionWidgetProvider consumptionWidgetProvider);
}
