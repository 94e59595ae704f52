/*
 * Injects a widget provider's dependencies on the first broadcast it receives, then passes every
 * broadcast to AppWidgetProvider. A volatile flag and a lock object keep the injection to a single
 * run even when broadcasts arrive on several threads.
 */
package com.jalvolin.android.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class Hilt_ConsumptionWidgetProvider extends AppWidgetProvider {
	public volatile boolean injected = false;
	public final Object injectedLock = new Object();

	@Override
	public void onReceive(Context context, Intent intent) {
		// Inject dependencies once, on the first broadcast received.
		if (!injected) {
			synchronized (injectedLock) {
				if (!injected) {
					((ConsumptionWidgetProvider_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context))
							.injectConsumptionWidgetProvider(((ConsumptionWidgetProvider) this));
					injected = true;
				}
			}
		}

		// Injection comes first because AppWidgetProvider.onReceive dispatches to the callbacks a
		// subclass overrides.
		super.onReceive(context, intent);
	}
}
