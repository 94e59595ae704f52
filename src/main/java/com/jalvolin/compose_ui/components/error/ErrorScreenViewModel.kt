/*
 * Shares the network detector's connection changes in the view model's scope and exposes them to
 * the error screen as a data stream.
 */
package com.jalvolin.compose_ui.components.error

import androidx.lifecycle.ViewModel

import connectivity.NetworkChangeDetectorImpl

import network.NetworkChangeDetector

import scopes.ViewModelScopes

import sharing.FlowSharing

import streams.DataStream

class ErrorScreenViewModel(networkChangeDetector: NetworkChangeDetector) : ViewModel() {
    val connectionStatus: DataStream = FlowSharing.shareInScope(
        (networkChangeDetector as NetworkChangeDetectorImpl).connectionChanges,
        ViewModelScopes.scopeOf(this)
    ).asDataStream()
}
