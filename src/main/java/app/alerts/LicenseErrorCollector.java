/*
 * Routes alert dialog events collected from a flow. Each event is logged with its dialog type and
 * action, then handled by type. A blocked client version may open the store listing and then
 * notifies the host activity through SheetEventListener. Seven listed error types only notify that
 * listener. Every other type is passed to the host's alert dialog view model. The host supplies
 * both the activity and the view model that all three paths use.
 */
package app.alerts;

import androidx.fragment.app.I_2;

import app.alertdialog.AlertDialogEvent;
import app.alertdialog.DialogAction;
import app.logging.LogSink;
import app.logging.Logger2;
import app.ui.compose2.ComposeUiHelpers;
import app.ui.sheet.SheetEventListener;

import com.jalvolin.common.ui.dialogs.DialogType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class LicenseErrorCollector implements FlowCollector {
    public final AlertDialogHandler host;

    public LicenseErrorCollector(AlertDialogHandler alertDialogHandler) {
        this.host = alertDialogHandler;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        // The cast assumes every emitted value is an AlertDialogEvent; any other value throws
        // ClassCastException here.
        final AlertDialogEvent alertDialogEvent = (AlertDialogEvent) o;
        final DialogType dialogType = alertDialogEvent.dialogType;
        final LogSink logger = Logger2.log;
        final StringBuilder sb = new StringBuilder();
        sb.append("AppLicenseErrorHandler collect type ");
        sb.append(String.valueOf((Object)dialogType));
        sb.append(" action: ");
        sb.append(alertDialogEvent.action);
        logger.debug(sb.toString());
        if (dialogType instanceof DialogType.ClientVersionBlocked) {
            // The store listing opens only when the primary button was pressed and the blocked
            // type reports Play Services present. The listener below is notified in either case.
            if (alertDialogEvent.action == DialogAction.PRIMARY_BUTTON && ((DialogType.ClientVersionBlocked)dialogType).getHasPlayServices()) {
                ComposeUiHelpers.openPlayStoreListing(this.host.fragmentActivity);
            }
            I_2 fragmentActivity;
            // The listener is called only if the host activity implements SheetEventListener;
            // otherwise the event ends here with no effect.
            final SheetEventListener sheetEventListener = (fragmentActivity = this.host.fragmentActivity) instanceof SheetEventListener ? ((SheetEventListener)fragmentActivity) : null;
            if (sheetEventListener != null) {
                sheetEventListener.handle(null);
            }
        }
        else if (dialogType instanceof DialogType.LicenseLimitReached || dialogType instanceof DialogType.ListeningCapDownloadReached || dialogType instanceof DialogType.AssetNotFound || dialogType instanceof DialogType.GeneralError || dialogType instanceof DialogType.OfflineTooLong || dialogType instanceof DialogType.EditionOwnershipRequired || dialogType instanceof DialogType.NoConnection) {
            // For these seven types the view model never sees the event; only the listener is
            // called, with null.
            I_2 fragmentActivity2;
            final SheetEventListener sheetEventListener2 = (fragmentActivity2 = this.host.fragmentActivity) instanceof SheetEventListener ? ((SheetEventListener)fragmentActivity2) : null;
            if (sheetEventListener2 != null) {
                sheetEventListener2.handle(null);
            }
        }
        else {
            // Any dialog type not named above, including new ones, lands here.
            this.host.alertDialogViewModel.handleEvent(alertDialogEvent);
        }
        // Returns Unit directly, so emitting never suspends.
        return Unit.INSTANCE;
    }
}
