/*
 * Concrete action header binding with one included layout and two extra view ids, keeping its own
 * dirtyFlags under the object lock. Its invalidateAll, hasPendingBindings and requestRebind each
 * also forward to the included search binding.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.compose.ui.platform.ComposeView;

import layouts.WorkRequestBuilder;

public final class ActionHeaderBindingImpl
extends ActionHeaderBinding {
    public long dirtyFlags;
    /**
     * Table slot 0 describes the single include: layout name search_input_layout at index 1, with
     * its layout resource id.
     */
    public static final WorkRequestBuilder includes = new WorkRequestBuilder(4);
    public static final SparseIntArray viewIdToIndex;

    static {
        String[] layouts = new String[]{"search_input_layout"};
        int[] indexes = new int[]{1};
        int[] layoutIds = new int[]{2131558643};
        ((String[][]) includes.layouts)[0] = layouts;
        ((int[][]) includes.indexes)[0] = indexes;
        ((int[][]) includes.layoutIds)[0] = layoutIds;
        viewIdToIndex = new SparseIntArray();
        // Maps two view ids of this layout to binding indexes 2 and 3, which follow the included
        // layout's index 1.
        viewIdToIndex.put(2131361928, 2);
        viewIdToIndex.put(2131362149, 3);
    }

    public ActionHeaderBindingImpl(Object object, View view, ImageButton imageButton, ComposeView composeView, SearchViewBinding searchViewBinding) {
        super(object, view, imageButton, composeView, searchViewBinding);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        this.includedBinding.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            if (flags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are zero; the included binding is queried
        // outside the lock.
        return this.includedBinding.hasPendingBindings();
    }

    @Override
    public final void requestRebind() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.includedBinding.requestRebind();
        this.scheduleRebind();
    }
}
