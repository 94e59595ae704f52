package app.bookheader2;

import F.F_2;
import o0.r_2;

import kotlin.jvm.functions.Function0;

/**
 * Chooses between two durations by position: when position.h() is above zero the short duration is
 * used, otherwise the long one, and the chosen value is wrapped in an r_2.
 */
public final class ProgressDurationFunction implements Function0 {
    public final F_2 position;
    public final long shortDuration;
    public final long longDuration;

    public ProgressDurationFunction(F_2 position, long shortDuration, long longDuration) {
        this.position = position;
        this.shortDuration = shortDuration;
        this.longDuration = longDuration;
    }

    @Override
    public final Object invoke() {
        // For example h() returning 3 picks shortDuration, while 0 or a negative value picks
        // longDuration.
        long l$iv$iv = position.h() > 0 ? shortDuration : longDuration;
        return new r_2(l$iv$iv);
    }
}
