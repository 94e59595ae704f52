/*
 * Lifecycle of the browser connection to the audio service, as exposed through connectionStatus.
 */
package com.jalvolin.audioplayer.client

enum class ConnectionStatus { Connected, Connecting, NotConnected }
