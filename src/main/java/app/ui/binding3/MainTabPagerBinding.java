/*
 * Binding over TabPagerBinding that forwards seven views unchanged and maps fourteen view ids to
 * binding indexes. Its own state is the dirty flag alone. invalidateAll sets it under the instance
 * lock and then requests a rebind, executeBindings clears it without writing to the pager, tabs or
 * any other view, and hasPendingBindings reads it under the same lock so a flag set on another
 * thread is seen.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jalvolin.android.R;

public final class MainTabPagerBinding extends TabPagerBinding {

    // View ids of this layout mapped to their binding indexes.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // All fourteen keys are R.id constants with indexes 1 to 14 in put order; a repeated key
        // would overwrite the earlier index.
        sViewsWithIds.put(R.id.tab_bar_divider, 1);
        sViewsWithIds.put(R.id.tab_bar_top_container, 2);
        sViewsWithIds.put(R.id.tab_pager, 3);
        sViewsWithIds.put(R.id.tab_bar_bottom, 4);
        sViewsWithIds.put(R.id.tab_bar_compose_view, 5);
        sViewsWithIds.put(R.id.tab_bar_header, 6);
        // These three bar-container ids get indexes 7 to 9 here, while other bindings map them to
        // lower indexes; each map is separate.
        sViewsWithIds.put(R.id.outage_bar_container, 7);
        sViewsWithIds.put(R.id.download_bar_container, 8);
        sViewsWithIds.put(R.id.player_bar_container, 9);
        sViewsWithIds.put(R.id.tab_bar_progress, 10);
        sViewsWithIds.put(R.id.tab_bar_coordinator, 11);
        sViewsWithIds.put(R.id.tab_layout, 12);
        sViewsWithIds.put(R.id.tab_bar_overlay_container, 13);
        sViewsWithIds.put(R.id.tab_bar_sheet_container, 14);
    }

    /**
     * Written as 0 by executeBindings and 1 by invalidateAll; no other value is stored.
     */
    public long mDirtyFlags;

    /**
     * Passes the two ComposeViews, divider, progress bar, container, tab layout and pager to
     * TabPagerBinding in this same order.
     */
    public MainTabPagerBinding(Object bindingComponent, View root, ComposeView compose, View divider, ProgressBar progress, RelativeLayout container, ComposeView header, TabLayout tabs, ViewPager2 pager) {
        super(bindingComponent, root, compose, divider, progress, container, header, tabs, pager);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Only the flag is cleared; tabs and pager keep their state.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Set first so hasPendingBindings reports true before the rebind is requested.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means field changes never schedule a rebind.
        return false;
    }
}
