/*
 * Turns each value emitted into a flow into a one-off UI action on the developer settings
 * activity: a dialog, an e-mail chooser, a toast, a web link, a floating tracker toggle or a root
 * dialog. The handler index fixed at construction picks the action, so one instance serves one
 * kind of event. Each branch casts the value to the type its action expects, and a value of
 * another type fails with a ClassCastException.
 */
package app.developersettings

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.floatingtracker.FloatingTrackerService
import timber.log.Timber
import app.process.ProcessUtils
import app.ui.compose2.ComposeUiHelpers
import app.ui.support.OverlayPermissionUtils
import app.ui.util.UiHelpers
import com.jalvolin.android.developersettings.DeveloperSettingsActivity
import com.jalvolin.android.signin.RootDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class DeveloperSettingsEffectHandler(
    private val activity: DeveloperSettingsActivity,
    private val handlerIndex: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Indexes outside 0–5 fall to the else branch, which shows the root dialog and ignores the
        // emitted value.
        when (handlerIndex) {
            0 -> {
                val minutes = value as OfflineMinutes
                AlertDialog.Builder(ComposeUiHelpers.requireActivity(activity))
                    .setMessage(
                        """
                    Allowed minutes: ${minutes.allowedMinutes}
                    Consumed minutes offline: ${minutes.consumedMinutesOffline}
                    """.trimIndent()
                    )
                    .show()
            }
            1 -> {
                val text = value as String
                // SENDTO with a mailto data URI limits the chooser to apps that handle e-mail; the
                // emitted text becomes the message body.
                val intent = Intent("android.intent.action.SENDTO")
                intent.setData(Uri.parse("mailto:device-info@mail.example"))
                intent.putExtra("android.intent.extra.EMAIL", "device-info@mail.example")
                intent.putExtra("android.intent.extra.SUBJECT", "Android debug device info")
                intent.putExtra("android.intent.extra.TEXT", text)
                activity.startActivity(Intent.createChooser(intent, "Android debug device info"))
            }
            // Branches 2 and 5 both show the text as a toast; only this one logs first.
            2 -> {
                val text = value as String
                Timber.d("show toast text collected")
                activity.showToast(text)
            }
            3 -> {
                val url = value as String
                Timber.d("Open chromeTab: $url")
                activity.webLinkHandler.open(ComposeUiHelpers.requireActivity(activity), url)
            }
            4 -> {
                // Toggles the floating tracker: stops it when running, otherwise starts it or asks for the overlay permission.
                val services = (activity.getSystemService("activity") as ActivityManager)
                    .getRunningServices(Integer.MAX_VALUE).iterator()
                // The loop ends in one of two ways: a matching running service, or the iterator
                // running out. Both paths break, so each emission toggles the tracker once.
                while (true) {
                    if (!services.hasNext()) {
                        if (Settings.canDrawOverlays(activity)) {
                            activity.enableFloatingOverlay()
                        } else {
                            OverlayPermissionUtils.requestOverlayPermission(activity)
                        }
                        break
                    }
                    if (FloatingTrackerService::class.java
                            .getName() == services.next().service.getClassName()
                    ) {
                        // The flag is cleared with a synchronous commit before the process
                        // restarts, so the restarted process reads false from storage.
                        val editor = activity.settingsViewModel.debugSettingsStorage.preferences.edit()
                        editor.putBoolean("jalvolin.com.app.debug_settings.enable_floating_tracker", false)
                        editor.commit()
                        activity.stopService(
                            Intent(
                                activity,
                                FloatingTrackerService::class.java
                            )
                        )
                        activity.showToast("Floating analytics overlay disabled")
                        ProcessUtils.restartProcess(ComposeUiHelpers.requireActivity(activity))
                        break
                    }
                }
            }
            5 -> {
                val text = value as String
                activity.showToast(text)
            }
            else -> {
                val supportFragmentManager = ComposeUiHelpers.requireActivity(activity).supportFragmentManager
                // The fragment's canonical class name is passed as the tag, together with the
                // activity's support fragment manager.
                UiHelpers.showDialogOnce(
                    RootDialogFragment(),
                    supportFragmentManager,
                    RootDialogFragment::class.java.getCanonicalName()
                )
            }
        }
    }
}
