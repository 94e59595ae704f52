package quanenex;

import android.app.Activity;

import app.alertdialog.AlertDialogEvent;

import com.jalvolin.android.quanenex.ui.QuaneNexFragment;
import com.jalvolin.common.ui.dialogs.DialogType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import timber.log.Timber;

/**
 * Reacts to each collected AlertDialogEvent for QuaneNexFragment, logging its type and action
 * first. Four error-like dialog types finish the hosting activity, and a remote bookmark moves the
 * reader to that bookmark. Every other type is reported to the alert dialog view model as ignored.
 */
public final class DialogEventHandler implements FlowCollector<AlertDialogEvent> {
    public final QuaneNexFragment fragment;

    public DialogEventHandler(QuaneNexFragment quaneNexFragment) {
        this.fragment = quaneNexFragment;
    }

    @Override
    public final Object emit(AlertDialogEvent alertDialogEvent, Continuation<? super Unit> continuation) {
        DialogType dialogType = alertDialogEvent.getType();
        Timber.d("QuaneNexFragment collect type " + dialogType + " action: " + alertDialogEvent.getAction());
        boolean isGeneralErrorShort = dialogType instanceof DialogType.GeneralErrorShort;
        QuaneNexFragment quaneNexFragment = this.fragment;
        if (isGeneralErrorShort || (dialogType instanceof DialogType.UpdateForReaderFeatures) || (dialogType instanceof DialogType.GeneralError) || (dialogType instanceof DialogType.ConsumptionBlocked)) {
            Activity activity = quaneNexFragment.getActivity();
            // getActivity() is null when the fragment is not attached; in that case nothing is
            // finished and the event is simply consumed.
            if (activity != null) {
                activity.finish();
            }
        } else if (dialogType instanceof DialogType.RemoteBookmark) {
            // No jump is registered for a remote bookmark.
            quaneNexFragment.goToBookmark(((DialogType.RemoteBookmark) dialogType).getBookmark(), false);
        } else {
            // Any type not matched above, including other DialogType subclasses, ends up here.
            quaneNexFragment.getAlertDialogViewModel().notifyEventIgnored(alertDialogEvent);
        }
        return Unit.INSTANCE;
    }
}
