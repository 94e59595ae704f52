package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class MainTabPagerBinding extends TabPagerBinding {

    // View ids of this layout mapped to their binding indexes.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Fourteen ids map to indexes 1 through 14, more entries than the seven view fields the
        // parent holds.
        sViewsWithIds.put(2131362380, 1);
        sViewsWithIds.put(2131362819, 2);
        sViewsWithIds.put(2131362978, 3);
        sViewsWithIds.put(2131361940, 4);
        sViewsWithIds.put(2131361930, 5);
        sViewsWithIds.put(2131362400, 6);
        // Each binding class keeps its own map, so a shared id can have a different index here.
        sViewsWithIds.put(2131362220, 7);
        sViewsWithIds.put(2131362500, 8);
        sViewsWithIds.put(2131362622, 9);
        sViewsWithIds.put(2131362381, 10);
        sViewsWithIds.put(2131362838, 11);
        sViewsWithIds.put(2131362890, 12);
        sViewsWithIds.put(2131362909, 13);
        sViewsWithIds.put(2131362820, 14);
    }

    /**
     * Written as 0 by executeBindings and 1 by invalidateAll; no other value is stored.
     */
    public long mDirtyFlags;

    public MainTabPagerBinding(Object bindingComponent, View root, ComposeView compose, View divider, ProgressBar progress, RelativeLayout container, ComposeView header, TabLayout tabs, ViewPager2 pager) {
        super(bindingComponent, root, compose, divider, progress, container, header, tabs, pager);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
