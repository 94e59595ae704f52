/*
 * Receives alert dialog events for the mini player fragment, logs each one and routes it by dialog
 * type. On a remote bookmark dialog, a primary-button press hides remote bookmark detection at
 * that bookmark's position. On a player error, a primary-button press calls playerError on the
 * audio player. General error and consumption-blocked dialogs are taken with no action, and every
 * other type is handed back to the alert dialog view model as ignored.
 */
package app.audioplayer.miniplayer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import timber.log.Timber;

import app.alertdialog.AlertDialogEvent;
import app.alertdialog.AlertDialogViewModel;
import app.alertdialog.DialogAction;
import app.audioplayer.AudioPlayerFacade;

import com.jalvolin.audioplayer.ui.miniplayer.MiniPlayerFragment;
import com.jalvolin.common.ui.dialogs.DialogType;

public final class MiniPlayerDialogCollector implements dh.h_2 {
    public final MiniPlayerFragment this$0;

    public MiniPlayerDialogCollector(MiniPlayerFragment miniPlayerFragment) {
        this.this$0 = miniPlayerFragment;
    }

    @Override
    public final Object a(Object obj, Continuation continuation) {
        // The cast expects every value to be an AlertDialogEvent; any other value throws
        // ClassCastException here.
        AlertDialogEvent alertDialogEvent = (AlertDialogEvent) obj;
        DialogType dialogType = alertDialogEvent.dialogType;
        DialogAction action = alertDialogEvent.action;
        Timber.d("MiniPlayerFragment collect type " + dialogType + " action: " + action);
        boolean isRemoteBookmark = dialogType instanceof DialogType.RemoteBookmark;
        MiniPlayerFragment miniPlayerFragment = this.this$0;
        if (isRemoteBookmark) {
            // Other buttons on a remote bookmark dialog do nothing and are not reported as
            // ignored.
            if (action == DialogAction.PRIMARY_BUTTON) {
                ((AudioPlayerFacade) ((MiniPlayerViewModel) miniPlayerFragment.miniPlayerViewModel.getValue()).audioPlayer).hideRemoteBookmarkDetection(((DialogType.RemoteBookmark) dialogType).getPosition());
            }
        } else if (dialogType instanceof DialogType.PlayerError) {
            // As with remote bookmarks, a non-primary action on a player error is dropped
            // silently.
            if (action == DialogAction.PRIMARY_BUTTON) {
                ((AudioPlayerFacade) ((MiniPlayerViewModel) miniPlayerFragment.miniPlayerViewModel.getValue()).audioPlayer).playerError();
            }
        } else if (!(dialogType instanceof DialogType.GeneralError) && !(dialogType instanceof DialogType.ConsumptionBlocked)) {
            ((AlertDialogViewModel) miniPlayerFragment.alertDialogViewModel.getValue()).notifyEventIgnored(alertDialogEvent);
        }
        // Unit is returned for every event, whichever branch ran.
        return Unit.INSTANCE;
    }
}
