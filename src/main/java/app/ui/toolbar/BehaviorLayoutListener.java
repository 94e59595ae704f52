/*
 * One-shot layout listener for a BottomAppBar behavior: on the first layout change it passes the
 * value from behavior.i.get() to ComposeUtils.accept, then unregisters itself.
 */
package app.ui.toolbar;

import android.view.View;

import app.api3.ComposeUtils;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BehaviorLayoutListener
implements View.OnLayoutChangeListener {
    public final BottomAppBar.Behavior behavior;

    public BehaviorLayoutListener(BottomAppBar.Behavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ComposeUtils.accept(behavior.i.get());
        // Removing itself here makes the call happen once per registration.
        view.removeOnLayoutChangeListener((View.OnLayoutChangeListener)this);
    }
}
