/*
 * Binding for a layout whose only view field is a FrameLayout container, with a single dirtyFlags
 * word guarded by the object lock.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import databinding.ServerOutageBarBinding;

public final class ContainerBinding
extends ServerOutageBarBinding {
    public static final int DEFAULT_VALUE;
    public long dirtyFlags;
    public final FrameLayout container;

    static {
        DEFAULT_VALUE = 0;
    }

    public ContainerBinding(Object object, View view, FrameLayout frameLayout) {
        super(0, view, object);
        this.container = frameLayout;
    }

    @Override
    public final void invalidateAll() {
        ContainerBinding containerBinding = this;
        synchronized (containerBinding) {
            this.dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        ContainerBinding containerBinding = this;
        synchronized (containerBinding) {
            long flags = this.dirtyFlags;
            // Any nonzero flag value counts as pending; the zero written by invalidateAll makes
            // this return false.
            if (flags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void requestRebind() {
        ContainerBinding containerBinding = this;
        synchronized (containerBinding) {
            // Flag value 1 is set under the lock, and scheduleRebind is called after the lock is
            // released.
            this.dirtyFlags = 1L;
        }
        this.scheduleRebind();
    }
}
