/*
 * Concrete search input binding with no includes: six view ids are mapped to binding indexes 1
 * through 6, and dirtyFlags is read and written only under the object lock.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

public final class SearchViewBindingImpl
extends SearchViewBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewIdToIndex;

    static {
        // Indexes run from 1 upward, and none of these ids appears in the header bindings' tables.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131362789, 1);
        viewIdToIndex.put(2131362792, 2);
        viewIdToIndex.put(2131362790, 3);
        viewIdToIndex.put(2131362791, 4);
        viewIdToIndex.put(2131362027, 5);
        viewIdToIndex.put(2131362457, 6);
    }

    public SearchViewBindingImpl(Object object, View view, ImageButton imageButton, ProgressBar progressBar, Group group, EditText editText, ConstraintLayout constraintLayout) {
        super(object, view, imageButton, progressBar, group, editText, constraintLayout);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            // Nonzero flags mean a rebind is still pending; zero, as left by invalidateAll, means
            // none.
            if (flags == 0L) return false;
            return true;
        }
    }

    @Override
    public final void requestRebind() {
        synchronized (this) {
            // Value 1 is this binding's only flag; with no included binding to forward to, only
            // scheduleRebind follows.
            this.dirtyFlags = 1L;
        }
        this.scheduleRebind();
    }
}
