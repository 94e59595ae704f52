/*
 * Base broadcast receiver that injects dependencies into its NotificationDismissReceiver subclass
 * the first time a broadcast arrives, using the Hilt component reached from the receiving context.
 * A volatile flag checked before and inside a lock makes injection run once per instance even when
 * broadcasts are handled concurrently. A subclass that overrides onReceive must call
 * super.onReceive before it uses injected members.
 */
package com.jalvolin.common.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class Hilt_NotificationDismissReceiver extends BroadcastReceiver {
    /**
     * Volatile so that the check outside the lock sees a true value written by another thread
     * inside it.
     */
    public volatile boolean injected = false;
    public final Object injectedLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!this.injected) {
            synchronized (this.injectedLock) {
                // Checked again because another thread may have finished injecting while this one
                // waited for the lock.
                if (!this.injected) {
                    // The cast succeeds only when the component reached from this context
                    // implements the injector interface.
                    NotificationDismissReceiver_GeneratedInjector notificationDismissReceiver_GeneratedInjector = (NotificationDismissReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context);
                    notificationDismissReceiver_GeneratedInjector.injectNotificationDismissReceiver((NotificationDismissReceiver) this);
                    // Set only after injection returns, so a failed injection leaves the flag
                    // false and the next broadcast tries again.
                    this.injected = true;
                }
            }
        }
    }
}
