/*
 * Flow collector for skip time options. For each emission it reads the backward skip time in
 * seconds and converts it to milliseconds, returning Unit without suspending.
 */
package app.sleeptimer;

import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime;
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTimeOptions;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class SkipBackTimeHandler implements FlowCollector {
    public final SleepTimerController owner;

    public SkipBackTimeHandler(final SleepTimerController owner) {
        this.owner = owner;
    }

    @Override
    public final Object emit(final Object o, final Continuation continuation) {
        // For example, a 30 second backward skip converts to 30000 ms.
        TimeUnit.SECONDS.toMillis(((AudioPlayerSkipTimeOptions)o).getSkipTimeByDirection(AudioPlayerSkipTime.Direction.BACKWARD).getSkipTimeSeconds());
        return Unit.INSTANCE;
    }
}
