/*
 * Turns the license and account error callbacks inherited from LicenseErrorHandler into on-screen
 * dialogs for one FragmentActivity. Construction starts collecting the view model's event flow,
 * and each event goes to a LicenseErrorCollector built on this handler, so the flow can lead to
 * dialogs as well as direct callback calls. Most callbacks go through showDialog and
 * AlertDialogLauncher. A few show fragment dialogs through UiHelpers.showDialogOnce with a fixed
 * tag, and the device-limit and unauthorized cases only log.
 */
package app.alerts

import androidx.fragment.app.FragmentActivity
import app.alertdialog.AlertDialogLauncher
import app.alertdialog.JalvoLinAlertDialogViewModel
import app.analytics.BookListCallbacks
import app.common.LicenseErrorHandler
import app.coroutine2.LicenseEntryPoint
import app.debug.ActionDispatcher
import app.di2.AppComponent2
import timber.log.Timber
import app.review.ui.ReviewUiUtils
import app.ui.common.UiHelpers
import app.ui.support.AppUtils
import app.util.UiHelpers as AppUiHelpers
import com.jalvolin.android.alerts.blockconsumption.InactiveSubscriptionDialog
import com.jalvolin.android.common.accountinfo.valnerio.ListeningCapDialog
import com.jalvolin.common.ui.JalvoLinDialogType
import com.jalvolin.common.ui.dialogs.DialogType

class AlertDialogHandler(
    val fragmentActivity: FragmentActivity,
    val tracker: BookListCallbacks,
    val alertDialogViewModel: JalvoLinAlertDialogViewModel,
) : LicenseErrorHandler() {

    init {
        // This runs in the constructor, so collection starts as soon as the handler exists.
        // collect suspends for as long as the launched coroutine lives.
        AppUtils.launchInLifecycleScope(fragmentActivity) {
            alertDialogViewModel.eventFlow.collect(LicenseErrorCollector(this@AlertDialogHandler))
        }
    }

    override fun onLicenseLimitReached() {
        showDialog(DialogType.LicenseLimitReached(10429))
    }

    override fun onDeviceLimitReached() {
        // No dialog is shown for this case; it is only logged.
        Timber.d("limitDevice is handled at application level")
    }

    override fun onListeningCapReached() {
        val activity = fragmentActivity
        UiHelpers.showDialogOnce(ListeningCapDialog(), activity.getSupportFragmentManager(), "ListeningCapDialog")
    }

    override fun onLocalDownloadCapReached() {
        showDialog(DialogType.ListeningCapDownloadReached)
    }

    override fun onIoError() {
        showDialog(DialogType.NoConnection())
    }

    override fun onOfflineTooLong() {
        showDialog(DialogType.OfflineTooLong(30))
    }

    fun showDialog(type: DialogType){
        // Every DialogType dialog in this class passes through here with the same fixed true flag,
        // so changing the flag changes all of them.
        AlertDialogLauncher.show(fragmentActivity, type, true)
    }

    override fun onAccountNotActivated() {
        AppUiHelpers.showJalvoLinDialog(fragmentActivity, JalvoLinDialogType.ActivateAccount(ActionDispatcher(this, 2)))
    }

    override fun onNotFound() {
        showDialog(DialogType.AssetNotFound)
    }

    override fun onBlockedClientVersion() {
        val applicationContext = fragmentActivity.applicationContext
        // The cast requires the object resolved for LicenseEntryPoint to be an AppComponent2.
        // Anything else throws ClassCastException before a dialog is shown.
        val licenseEntryPoint =
            ReviewUiUtils.resolveFromApplicationContext(
                applicationContext,
                LicenseEntryPoint::class.java
            ) as AppComponent2
        val isPlayServicesAvailable = licenseEntryPoint.playServicesChecker.get()
        // The dialog variant is given Play services availability as the checker reports it at the
        // moment of the call.
        showDialog(DialogType.ClientVersionBlocked(isPlayServicesAvailable.isPlayServicesAvailable()))
    }

    override fun onUnknownError() {
        showDialog(DialogType.GeneralError())
    }

    override fun onEditionOwnershipRequired() {
        showDialog(DialogType.EditionOwnershipRequired)
    }

    override fun onUnauthorized() {
        Timber.d("handleUnauthorized is handled at application level")
    }

    override fun onInactiveProfile() {
        // Inactive profile and inactive account show the same dialog class under the same tag, so
        // the two cases look the same on screen.
        UiHelpers.showDialogOnce(InactiveSubscriptionDialog(), fragmentActivity.supportFragmentManager, "InactiveSubscriptionDialog")
    }

    override fun onInactiveAccount() {
        UiHelpers.showDialogOnce(InactiveSubscriptionDialog(), fragmentActivity.supportFragmentManager, "InactiveSubscriptionDialog")
    }
}
