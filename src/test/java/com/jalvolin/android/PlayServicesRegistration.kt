package com.jalvolin.android

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import androidx.core.os.bundleOf
import java.util.UUID
import org.robolectric.Shadows.shadowOf

/**
 * A plain stand-in for one answer of the phone's Play services, which the start's phone lacks: the
 * token that Firebase Instance ID asks for. Play services is installed as a package
 * (com.google.android.gms, at a version that Instance ID binds to), and its registration service
 * (bound with com.google.android.c2dm.intent.REGISTER) answers each token request with a new token
 * that it makes: the asking installation's id and a random part. Nothing else of Play services answers.
 */
object PlayServicesRegistration {
    private const val GMS = "com.google.android.gms"

    fun install(app: Application) {
        val gms = PackageInfo().apply {
            packageName = GMS
            versionCode = 12_000_000
            applicationInfo = ApplicationInfo().apply { packageName = GMS }
        }
        shadowOf(app.packageManager).installPackage(gms)
        // A request's "data" is what Instance ID asks; the answer goes back under the request's id.
        val registration = Messenger(Handler(Looper.getMainLooper()) { request ->
            val token = request.data.getBundle("data")?.getString("appid") + ":" + UUID.randomUUID()
            request.replyTo.send(Message.obtain().apply {
                arg1 = request.arg1
                data = if (request.what == 1) bundleOf("data" to bundleOf("registration_id" to token)) else bundleOf("unsupported" to true)
            })
            true
        })
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.google.android.c2dm.intent.REGISTER").setPackage(GMS), ComponentName(GMS, "$GMS.gcm.RegistrationService"), registration.binder,
        )
    }
}
