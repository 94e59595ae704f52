/*
 * Reacts to each AlertDialogEvent raised over the full-screen player by logging it, then acting on
 * its dialog type and button. A remote bookmark seeks to its stored position on the primary
 * button. A player error retries playback on the primary button and finishes the activity on any
 * other action. General errors and blocked consumption finish the activity whatever the action.
 * Any other dialog type goes back to the AlertDialogViewModel as ignored.
 */
package app.playback;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.alertdialog.AlertDialogEvent;
import app.alertdialog.AlertDialogViewModel;
import app.alertdialog.DialogAction;
import app.audioplayer.AudioPlayerFacade;
import timber.log.Timber;

import com.jalvolin.audioplayer.ui.fullscreen.FullScreenPlayerActivity;
import com.jalvolin.common.ui.dialogs.DialogType;

import kotlinx.coroutines.flow.FlowCollector;

public final class FinishDialogCollector implements FlowCollector {
    public final FullScreenPlayerActivity activity;

    public FinishDialogCollector(FullScreenPlayerActivity fullScreenPlayerActivity) {
        this.activity = fullScreenPlayerActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        AlertDialogEvent alertDialogEvent = (AlertDialogEvent) obj;
        Timber.d("FullScreenPlayerActivity collect type " + alertDialogEvent.dialogType + " action: " + alertDialogEvent.action);
        DialogType dialogType = alertDialogEvent.dialogType;
        if (dialogType instanceof DialogType.RemoteBookmark) {
            // Any action other than the primary button on a remote bookmark dialog changes
            // nothing.
            if (alertDialogEvent.action == DialogAction.PRIMARY_BUTTON) {
                this.activity.getPlaybackViewModel().playerSeekHandler.seekTo(((DialogType.RemoteBookmark) dialogType).getPosition());
            }
            return Unit.INSTANCE;
        } else if (dialogType instanceof DialogType.PlayerError) {
            if (alertDialogEvent.action == DialogAction.PRIMARY_BUTTON) {
                ((AudioPlayerFacade) this.activity.getPlayerViewModel().audioPlayer).retryPlayback();
            } else {
                this.activity.finish();
            }
            return Unit.INSTANCE;
        } else if ((dialogType instanceof DialogType.GeneralError) || (dialogType instanceof DialogType.ConsumptionBlocked)) {
            this.activity.finish();
            return Unit.INSTANCE;
        } else {
            ((AlertDialogViewModel) this.activity.syncViewModel.getValue()).notifyEventIgnored(alertDialogEvent);
            return Unit.INSTANCE;
        }
    }
}
