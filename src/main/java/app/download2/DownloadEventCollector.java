/*
 * Handles alert dialog events for the download fragment: each emitted value is cast to an
 * AlertDialogEvent, logged, and routed by its dialog type and the button pressed. Confirming a
 * delete-all removes the loaded books through the fragment's download view model, and the
 * secondary button closes that model's navigator. Events of any other dialog type are passed back
 * to the dialog view model as ignored.
 */
package app.download2;

import app.alertdialog.AlertDialogEvent;
import app.alertdialog.JalvoLinAlertDialogViewModel;
import app.alertdialog.DialogAction;

import com.jalvolin.common.ui.dialogs.DialogType;
import com.jalvolin.domainmodels.state.LoadState;
import com.jalvolin.downloadmanager.ui.downloadactivity.DownloadFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import timber.log.Timber;

import java.util.List;

public final class DownloadEventCollector implements FlowCollector {
    public final DownloadFragment fragment;

    public DownloadEventCollector(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation completion) {
        // A value of any other type makes this cast throw.
        AlertDialogEvent event = (AlertDialogEvent) value;
        DialogType type = event.dialogType;
        DialogAction action = event.action;
        Timber.Forest.d("DownloadFragment collect type " + type + " action: " + action);
        if (type instanceof DialogType.ConfirmDeleteAll) {
            if (action == DialogAction.PRIMARY_BUTTON) {
                // The loaded books are deleted only when the load state is Success. Any other
                // state does nothing.
                LoadState it = (LoadState) this.fragment.getDownloadViewModel().loadStateFlow.getValue();
                if (it instanceof LoadState.Success) {
                    this.fragment.getDownloadViewModel().deleteDownloadedFiles((List) ((LoadState.Success) it).getItem());
                }
            } else if (action == DialogAction.SECONDARY_BUTTON) {
                // On the delete-all dialog, any action other than these two buttons matches
                // neither branch and does nothing.
                this.fragment.getDownloadViewModel().navigator.close();
            }
        } else {
            ((JalvoLinAlertDialogViewModel) this.fragment.userViewModel.getValue()).notifyEventIgnored(event);
        }
        // emit never suspends, so it returns Unit directly.
        return Unit.INSTANCE;
    }
}
