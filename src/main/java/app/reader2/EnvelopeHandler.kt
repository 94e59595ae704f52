package app.reader2

import android.os.Looper
import android.util.Log
import com.telnetro.nativebridge.message.NativeBridgeEnvelope
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.TelnetroReadingSystemView
import com.telnetro.readingsystem.base.WebViewLogLevel
import kotlinx.coroutines.launch

/**
 * Sends envelopes directly when called on the main thread; from any other thread it logs an error
 * and sends the envelope from a coroutine in the view's scope instead.
 */
internal fun mainThreadEnvelopeSender(host: TelnetroReadingSystemView): (NativeBridgeEnvelope) -> Unit = { envelope ->
    val mainLooper = Looper.getMainLooper()
    if (Thread.currentThread() == mainLooper.thread) {
        host.sendMessage(envelope)
    } else {
        val message = "TelnetroReaderFramework is not called on the main thread! Message type: ${envelope.data.type}"
        // Logs only when the configured web view log level is ERROR or a lower level in enum
        // order. Otherwise the off-thread call is silent.
        if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.ERROR.ordinal) {
            Log.e("TelnetroReaderFramework", message)
        }
        // Off the main thread the envelope is not sent right away. It is sent later from a
        // coroutine in the view's scope.
        host.launch {
            host.sendMessage(envelope)
        }
    }
}

/**
 * Posts envelopes to the web view, if there is one.
 */
internal fun webViewEnvelopeSender(host: TelnetroReadingSystemView): (NativeBridgeEnvelope) -> Unit = { envelope ->
    host.webViewInternal?.post {
        // Runs on the web view's message queue. When webViewInternal is null the envelope is
        // dropped with no error.
        host.sendMessage(envelope)
    }
}
