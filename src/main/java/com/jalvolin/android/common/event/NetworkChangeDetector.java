/*
 * Turns the current active network into two signals: an event emitted to an RxJava emitter, and a
 * local broadcast carrying a numeric code. Connected networks are grouped as Wi-Fi-like (event
 * type 0) or mobile-like (event type 1), and no connection gives event type 2 with code 4. The
 * static lastConnectionType remembers the previous state across calls, and picks code 3 for a
 * change from disconnected to connected, or 5 otherwise.
 */
package com.jalvolin.android.common.event;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.ObservableEmitter;

import timber.log.Timber;

@Deprecated
public class NetworkChangeDetector {


    // -1 while no network is connected
    public static int lastConnectionType;

    public static class NetworkChangeEvent {

        public final int networkType;

        public NetworkChangeEvent(int networkType, int type, NetworkChangeSubscriber networkChangeSubscriber) {
            this.networkType = networkType;
        }
    }

    public static void handleNetworkChange(ObservableEmitter<NetworkChangeEvent> e, ConnectivityManager cm, LocalBroadcastManager bm) {
        final NetworkInfo info = cm.getActiveNetworkInfo();
        Timber.d("Network changed: %s", info);
        if (info != null && info.isConnectedOrConnecting()) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_BLUETOOTH:
                case ConnectivityManager.TYPE_ETHERNET:
                case ConnectivityManager.TYPE_VPN:
                    final int type = info.getType();
                    // Example: once a lost connection has set lastConnectionType to -1, a new
                    // Wi-Fi connection sends code 3, and a later switch to mobile sends 5. Because
                    // the static field starts at 0, the first connected call after class load
                    // sends 5.
                    bm.sendBroadcast(getIntentForNetworkEvent(lastConnectionType != -1 || type == -1 ? 5 : 3));
                    if (!e.isDisposed()) {
                        e.onNext(new NetworkChangeEvent(0, 5, null));
                    }
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_WIMAX:
                    final int dataType = info.getType();
                    bm.sendBroadcast(getIntentForNetworkEvent(lastConnectionType != -1 || dataType == -1 ? 5 : 3));
                    if (!e.isDisposed()) {
                        e.onNext(new NetworkChangeEvent(1, 5, null));
                    }
                    break;
                // Other connected types emit nothing and broadcast nothing, yet lastConnectionType
                // is still set to their type.
                default:
                    break;
            }
            lastConnectionType = info.getType();
        } else {
            lastConnectionType = -1;
            if (!e.isDisposed()) {
                e.onNext(new NetworkChangeEvent(2, 4, null));
            }
            bm.sendBroadcast(getIntentForNetworkEvent(4));
        }
    }


    /**
     * Receivers must match this action and extra key exactly to read the code.
     */
    public static Intent getIntentForNetworkEvent(int type) {
        return new Intent("com.jalvolin.events.network_state_change").putExtra("anfango_event_network_change_type", type);
    }
}
