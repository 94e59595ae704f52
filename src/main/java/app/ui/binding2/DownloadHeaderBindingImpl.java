/*
 * Concrete download header binding built the same way as the action header binding: one included
 * search_input_layout at index 1, two view ids at indexes 2 and 3, and lock-guarded dirtyFlags.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import layouts.WorkRequestBuilder;

public final class DownloadHeaderBindingImpl
extends DownloadHeaderBinding {
    public long dirtyFlags;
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
        viewIdToIndex.put(2131362786, 2);
        viewIdToIndex.put(2131362796, 3);
    }

    public DownloadHeaderBindingImpl(Object object, View view, ComposeView composeView, SearchViewBinding searchViewBinding, ComposeView composeView2) {
        super(object, view, composeView, searchViewBinding, composeView2);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // After clearing its own flags, runs the included search binding's pending bindings right
        // away.
        this.searchBinding.executePendingBindings();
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
        // Own flags decide first; only when they are zero does the result come from the search
        // binding.
        return this.searchBinding.hasPendingBindings();
    }

    @Override
    public final void requestRebind() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        // Passes the rebind on to the search binding before scheduling this one, after flag value
        // 2 is set above.
        this.searchBinding.requestRebind();
        this.scheduleRebind();
    }
}
