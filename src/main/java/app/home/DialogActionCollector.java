/*
 * Collects alert dialog events for HomeTabBarActivity. Each event is logged first. For
 * client-version dialogs, the Play Store listing opens when the primary button was pressed and
 * Play Services are present. Every other dialog type is reported to the activity's dialog view
 * model as ignored. The result is always the unit value.
 */
package app.home;

import timber.log.Timber;

import com.jalvolin.android.home.HomeTabBarActivity;
import com.jalvolin.common.ui.dialogs.DialogType;

import app.alertdialog.AlertDialogEvent;
import app.alertdialog.DialogAction;
import app.alertdialog.JalvoLinAlertDialogViewModel;
import app.ui.compose2.ComposeUiHelpers;

public final class DialogActionCollector implements dh.h_2 {

    public final HomeTabBarActivity activity;

    public DialogActionCollector(HomeTabBarActivity homeTabBarActivity) {
        this.activity = homeTabBarActivity;
    }

    @Override
    public final Object a(Object obj, Hg.d_2 continuation) {
        AlertDialogEvent alertDialogEvent = (AlertDialogEvent) obj;
        Timber.Forest logger = Timber.Forest;
        DialogType dialogType = alertDialogEvent.dialogType;
        logger.d("HomeTabBarActivity collect type " + dialogType + " action: " + alertDialogEvent.action);
        // Blocked and graced version dialogs are handled the same way; any other action on them,
        // such as a secondary button, does nothing here.
        boolean z = dialogType instanceof DialogType.ClientVersionBlocked;
        HomeTabBarActivity homeTabBarActivity = this.activity;
        if (z) {
            if (alertDialogEvent.action == DialogAction.PRIMARY_BUTTON && ((DialogType.ClientVersionBlocked) dialogType).getHasPlayServices()) {
                ComposeUiHelpers.openPlayStoreListing(homeTabBarActivity);
            }
        } else if (dialogType instanceof DialogType.ClientVersionGraced) {
            if (alertDialogEvent.action == DialogAction.PRIMARY_BUTTON && ((DialogType.ClientVersionGraced) dialogType).getHasPlayServices()) {
                ComposeUiHelpers.openPlayStoreListing(homeTabBarActivity);
            }
        } else {
            ((JalvoLinAlertDialogViewModel) homeTabBarActivity.inspirationViewModel.getValue()).notifyEventIgnored(alertDialogEvent);
        }
        return Dg.r_2.a;
    }
}
