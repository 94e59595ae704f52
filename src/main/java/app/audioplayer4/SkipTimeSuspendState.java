/*
 * Keeps the state of a suspended getSkipTimes call on SkipTimeSettingsViewModel: the last result,
 * a direction, a second view model reference and the resume label. Resuming calls getSkipTimes
 * again with this object.
 */
package app.audioplayer4;

import Hg.Continuation;
import Jg.ContinuationImpl;
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime;



public final class SkipTimeSuspendState extends ContinuationImpl {

    public Object result;
    public SkipTimeSettingsViewModel owner2;
    public final SkipTimeSettingsViewModel owner;
    public AudioPlayerSkipTime.Direction direction;
    public int label;

    public SkipTimeSuspendState(SkipTimeSettingsViewModel skipTimeSettingsViewModel, Continuation continuation) {
        super(continuation);
        this.owner = skipTimeSettingsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering getSkipTimes; the lower bits keep the
        // resume point.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getSkipTimes(null, this);
    }
}
