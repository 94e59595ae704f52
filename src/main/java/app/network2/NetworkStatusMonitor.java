/*
 * Tracks whether any network is available and exposes it as a Boolean state flow, next to a shared
 * flow for network events. The constructor seeds a set of network hash codes from the currently
 * active network and registers a MultiNetworkCallback. updateOnlineState recomputes online as "set
 * is non-empty" and acts only on transitions. A reconnect clears the stored last-online time and
 * notifies the connectivity listener for a logged-in session, then launches a ReconnectTask in
 * this scope; a disconnect records the current time for a logged-in session.
 */
package app.network2;

import coroutines.CoroutineContext;

import concurrent.AppDispatchers;
import concurrent.CoroutineLauncher;
import concurrent.CoroutineScope;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

import flows.FlowUtils;
import flows.MutableStateFlow;
import flows.SharedFlowHolder;

import dispatching.MainContextHolder;

import di.AppComponents;

import dispatchers.CoroutineDispatcher;

import java.util.Date;
import java.util.LinkedHashSet;

import logging.LogLevel;

import timber.log.Timber;

import app.ui.compose2.ComposeUiHelpers;

public final class NetworkStatusMonitor implements CoroutineScope {
    public final AppComponents deps;
    public final MutableStateFlow onlineStateFlow;
    public final SharedFlowHolder networkEventFlow;
    /**
     * Holds hashCode values of networks, not Network objects; online means this set is non-empty,
     * and two networks with equal hash codes count once.
     */
    public final LinkedHashSet<Integer> activeNetworks = new LinkedHashSet<>();
    public final MutableStateFlow onlineState = FlowUtils.mutableStateFlow(Boolean.FALSE);
    public final SharedFlowHolder networkEvents = FlowUtils.mutableSharedFlow(0, 0, 0, 7);

    public NetworkStatusMonitor(AppComponents dependencies, ConnectivityManager connectivityManager) {
        this.deps = dependencies;
        // These are aliases of the fields below; field initializers run before the constructor
        // body, so both names point at the same flow objects.
        this.onlineStateFlow = this.onlineState;
        this.networkEventFlow = this.networkEvents;
        MultiNetworkCallback callback = new MultiNetworkCallback(this, 0);
        // Without a ConnectivityManager no callback is registered, and the online state stays at
        // its initial false.
        if (connectivityManager == null) {
            ComposeUiHelpers.log(Logger2.INSTANCE, LogLevel.Warn, "ConnectivityManager is null", null, null, 12);
        } else {
            Network active = connectivityManager.getActiveNetwork();
            if (active != null) {
                this.activeNetworks.add(Integer.valueOf(active.hashCode()));
            }
            this.onlineStateFlow.update(!this.activeNetworks.isEmpty());
            NetworkRequest request = new NetworkRequest.Builder().build();
            connectivityManager.registerNetworkCallback(request, callback);
        }
    }

    public final void updateOnlineState() {
        MutableStateFlow flow = this.onlineState;
        boolean isConnected = (Boolean) flow.getValue();
        boolean newState = !this.activeNetworks.isEmpty();
        flow.update(newState);
        // Transitions compare the value before the update with the new one: false with a one-entry
        // set gives justConnected, true with an empty set gives justDisconnected, and an unchanged
        // value falls through to the debug log.
        boolean justConnected = !isConnected && newState;
        boolean justDisconnected = isConnected && !newState;
        if (justConnected) {
            boolean isActiveUser = this.deps.session.isLoggedIn();
            if (isActiveUser) {
                SharedPreferences.Editor editor = this.deps.preferences.getSharedPrefs().edit();
                // Zero replaces any timestamp stored in the last-online preference; the disconnect
                // branch below writes the epoch milliseconds of the disconnect instead.
                editor.putLong("bonnierforlagen.se.anfango.last_online_date", 0L);
                editor.apply();
                this.deps.connectivityListener.onReconnected();
            }
            CoroutineScope thisScope = this;
            // Launched on every reconnect, whether or not the session is logged in.
            CoroutineLauncher.launch(thisScope, null, 0, new ReconnectTask(this, null), 3);
        } else if (justDisconnected) {
            boolean isActiveUser = this.deps.session.isLoggedIn();
            if (isActiveUser) {
                SharedPreferences.Editor editor2 = this.deps.preferences.getSharedPrefs().edit();
                editor2.putLong("bonnierforlagen.se.anfango.last_online_date", new Date().getTime());
                editor2.apply();
            }
        } else {
            Timber.d("Network has not changed");
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        CoroutineDispatcher dispatcher = AppDispatchers.defaultDispatcher;
        // Coroutines launched from this scope, such as the reconnect task, run in
        // MainContextHolder.context.
        return MainContextHolder.context;
    }
}
