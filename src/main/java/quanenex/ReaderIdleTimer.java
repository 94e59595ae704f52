/*
 * Counts down 7000 ms once and then clears the fragment's annotations. The tick interval equals
 * the total time, and onTick does nothing.
 */
package quanenex;

import android.os.CountDownTimer;


import com.jalvolin.android.quanenex.ui.QuaneNexFragment;

public final class ReaderIdleTimer extends CountDownTimer {
    public final QuaneNexFragment fragment;

    public ReaderIdleTimer(QuaneNexFragment quaneNexFragment) {
        super(7000L, 7000L);
        this.fragment = quaneNexFragment;
    }

    @Override
    public final void onFinish() {
        this.fragment.clearAnnotations();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
