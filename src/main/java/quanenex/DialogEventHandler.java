package quanenex;

import android.app.Activity;

import app.alertdialog.AlertDialogEvent;
import app.alertdialog.JalvoLinAlertDialogViewModel;

import com.jalvolin.android.quanenex.ui.QuaneNexFragment;
import com.jalvolin.common.ui.dialogs.DialogType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Handles alert dialog results for the reader screen.
 */
public final class DialogEventHandler implements FlowCollector {
    public final QuaneNexFragment fragment;

    public DialogEventHandler(QuaneNexFragment quaneNexFragment) {
        this.fragment = quaneNexFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        AlertDialogEvent alertDialogEvent = (AlertDialogEvent) obj;
        DialogType dialogType = alertDialogEvent.dialogType;
        vh.d_2.a.b("QuaneNexFragment collect type " + dialogType + " action: " + alertDialogEvent.action);
        boolean isGeneralErrorShort = dialogType instanceof DialogType.GeneralErrorShort;
        QuaneNexFragment quaneNexFragment = this.fragment;
        // These four dialog types close the activity, and nothing happens if the fragment has no
        // activity. RemoteBookmark opens its bookmark. Every other type is reported back as
        // ignored.
        if (isGeneralErrorShort || (dialogType instanceof DialogType.UpdateForReaderFeatures) || (dialogType instanceof DialogType.GeneralError) || (dialogType instanceof DialogType.ConsumptionBlocked)) {
            Activity activity = quaneNexFragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else if (dialogType instanceof DialogType.RemoteBookmark) {
            // The false flag is passed to openBookmark for every remote bookmark.
            quaneNexFragment.openBookmark(((DialogType.RemoteBookmark) dialogType).getBookmark(), false);
        } else {
            ((JalvoLinAlertDialogViewModel) quaneNexFragment.alertDialogViewModel.getValue()).notifyEventIgnored(alertDialogEvent);
        }
        return Unit.INSTANCE;
    }
}
