/*
 * Base for bridge clients: each subclass supplies channelId, and sendMessage forwards a message on
 * that channel through bridgeInput, which must be assigned first.
 */
package app.bridge

import bridgeinput.BridgeInput
import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.NativeBridgeMessage

abstract class NativeBridgeClient {
    abstract val channelId: NativeBridgeChannelId

    open fun onReset() {

    }

    lateinit var bridgeInput: BridgeInput

    fun sendMessage(message: NativeBridgeMessage) {
        bridgeInput.send(message, channelId)
    }
}
