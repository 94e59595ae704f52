package app.playback;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.jalvolin.audioplayer.ui.fullscreen.FullScreenPlayerActivity;
import com.jalvolin.domainmodels.Book;

/**
 * Saved state of a suspended promptBrareTo call, including the activity and the book.
 */
public final class ActivityLoadContinuation extends ContinuationImpl {
    public FullScreenPlayerActivity activityRef;
    public Book book;
    public int label;
    public Object result;
    public final FullScreenPlayerActivity activity;

    public ActivityLoadContinuation(FullScreenPlayerActivity fullScreenPlayerActivity, Continuation continuation) {
        super(continuation);
        this.activity = fullScreenPlayerActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit so promptBrareTo resumes with this frame instead of a new one.
        this.label |= Integer.MIN_VALUE;
        return FullScreenPlayerActivity.promptBrareTo(this.activity, null, this);
    }
}
