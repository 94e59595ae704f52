/*
 * Keeps the state of a suspended AudioPlayerDownloadState.load call across suspension points:
 * image target and source, a download state, a Guard, a bitmap, the last result and the resume
 * label. Resuming calls the static load again with this object.
 */
package app.core;

import android.graphics.Bitmap;

import app.image.ImageSource;
import app.image.ImageTarget;

import Hg.Continuation;

import Jg.ContinuationImpl;

public final class ServiceSuspendState extends ContinuationImpl {

    public final AudioPlayerDownloadState owner;
    public ImageTarget imageTarget;
    public AudioPlayerDownloadState downloadState;
    public ImageSource imageSource;
    public Guard guard;
    public Bitmap bitmap;
    public Object result;
    public int label;

    public ServiceSuspendState(AudioPlayerDownloadState audioPlayerDownloadState, Continuation continuation) {
        super(continuation);
        this.owner = audioPlayerDownloadState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering load; the lower bits keep the resume
        // point.
        this.label |= Integer.MIN_VALUE;
        return AudioPlayerDownloadState.load(this.owner, null, 0, this);
    }
}
