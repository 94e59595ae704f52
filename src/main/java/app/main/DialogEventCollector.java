/*
 * Handles each AlertDialogEvent passed to a(): it logs the type and action, then acts for the
 * hosting BaseActivity. Update-app dialogs may open the store listing and may finish the activity.
 * Every other dialog type is reported back to the view model as ignored.
 */
package app.main;

import app.alertdialog.AlertDialogEvent;
import app.alertdialog.JalvoLinAlertDialogViewModel;
import app.alertdialog.DialogAction;
import app.ui.compose2.ComposeUiHelpers;

import com.jalvolin.common.ui.dialogs.DialogType;

public final class DialogEventCollector implements dh.h_2 {
    public final BaseActivity host;

    public DialogEventCollector(BaseActivity host) {
        this.host = host;
    }

    @Override
    public final Object a(Object p0, Hg.d_2 p1) {
        AlertDialogEvent dialogEvent = (AlertDialogEvent) p0;
        DialogType type = dialogEvent.dialogType;
        vh.d_2.a.b("BaseActivity collect type " + type + " action: " + dialogEvent.action);
        if (type instanceof DialogType.UpdateApp) {
            // The store listing opens only when the primary button was pressed and the dialog
            // reports Play services; any other action skips to the dismiss check.
            if (dialogEvent.action == DialogAction.PRIMARY_BUTTON && ((DialogType.UpdateApp) type).getHasPlayServices()) {
                ComposeUiHelpers.openPlayStoreListing(host);
            }
            // This check runs whatever the action was, so an update dialog marked to dismiss its
            // parent finishes the activity even after opening the listing.
            if (((DialogType.UpdateApp) type).getShouldDismissParent()) {
                host.finish();
            }
        } else {
            ((JalvoLinAlertDialogViewModel) host.userSessionViewModel.getValue()).notifyEventIgnored(dialogEvent);
        }
        return Dg.r_2.a;
    }
}
