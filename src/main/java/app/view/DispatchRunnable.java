/*
 * Runnable that delivers one stored int to one of several targets, with kind choosing both the
 * target's expected type and the call made.
 */
package app.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.material.datepicker.MaterialCalendar;

import cast.ReaderController;

import id.ProgressListener;

import scrolling.ScrollListener;

import app.webview.resource.ResourceRequestHandler;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final int index;
    public final Object target;

    /**
     * Callers must pass a target whose type matches kind, or run fails with ClassCastException.
     */
    public DispatchRunnable(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    /**
     * Shortcut that fixes kind at 0 for a RecyclerView target.
     */
    public DispatchRunnable(RecyclerView recyclerView, int i) {
        this.kind = 0;
        this.index = i;
        this.target = recyclerView;
    }

    @Override
    public final void run() {
        // Kinds 0 to 4 each cast target to a fixed type; any other kind falls to the default
        // branch.
        switch (this.kind) {
            case 0:
                ((RecyclerView) this.target).l0(this.index);
                return;
            case 1:
                ((MaterialCalendar) this.target).i.l0(this.index);
                return;
            case 2:
                ((SystemForegroundService) this.target).f.cancel(this.index);
                return;
            case 3:
                ((ReaderController) this.target).indexCallback.onIndex(this.index);
                return;
            case 4:
                ((ProgressListener) this.target).onProgress(this.index);
                return;
            default:
                // The default branch treats target as a ResourceRequestHandler and forwards to its
                // delegate as a ScrollListener, doing nothing when delegate is null.
                ScrollListener scrollListener = (ScrollListener) ((ResourceRequestHandler) this.target).delegate;
                if (scrollListener != null) {
                    scrollListener.onScrollPosition(this.index);
                    return;
                }
                return;
        }
    }
}
