/*
 * Builds the cover-header binding, which owns one nested binding for an included empty-state
 * layout. mapBindings is given sIncludes, so slot 1 holds a child binding inflated from
 * currently_reading_empty; the id table fills slots 2 to 12 and the root FrameLayout fills slot 0.
 * Two dirty bits are used: 0x1 records a whole-object change reported by the child, and 0x2 marks
 * a full invalidation. invalidateAll, hasPendingBindings and executeBindings each reach into the
 * child as well, so the child is refreshed along with the header.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.BR;
import com.jalvolin.android.R;

@SuppressWarnings("unused")
public class FragmentCoverHeaderBindingImpl extends FragmentCoverHeaderBinding {
    /**
     * One include under root slot 0, placed in slot 1; the size of 13 matches the slot count
     * passed to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    public final FrameLayout mboundView0;

    /**
     * -1 covers both used bits until the constructor's invalidateAll sets the value to 0x2.
     */
    public long mDirtyFlags = -1;

    static {
        final ViewDataBinding.IncludedLayouts includes =
                new ViewDataBinding.IncludedLayouts(13);
        sIncludes = includes;
        includes.setIncludes(0, new String[] {"currently_reading_empty"}, new int[] {1},
                new int[] {R.layout.currently_reading_empty});

        final SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.cover_image, 3);
        sViewsWithIds.put(R.id.reading_progress_drop_shadow, 4);
        sViewsWithIds.put(R.id.reading_progress_bar, 5);
        sViewsWithIds.put(R.id.reading_progress_text, 6);
        sViewsWithIds.put(R.id.reading_progress, 7);
        sViewsWithIds.put(R.id.cover_header_cast_button, 8);
        sViewsWithIds.put(R.id.save_button, 9);
        sViewsWithIds.put(R.id.download_button, 10);
        sViewsWithIds.put(R.id.context_menu, 11);
        sViewsWithIds.put(R.id.loading, 12);
    }

    public FragmentCoverHeaderBindingImpl(DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentCoverHeaderBindingImpl(DataBindingComponent bindingComponent,
            @NonNull View root, Object[] bindings) {
        // The local field count of 1 matches the single id, 0, that onFieldChange handles for
        // emptyView.
        super(bindingComponent, root, 1,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[2],
                (android.widget.TextView) bindings[11],
                (androidx.mediarouter.app.MediaRouteButton) bindings[8],
                (android.widget.ImageView) bindings[3],
                (android.widget.TextView) bindings[10],
                (CurrentlyReadingEmptyBinding) bindings[1],
                (android.widget.FrameLayout) bindings[12],
                (androidx.constraintlayout.widget.Group) bindings[7],
                (android.widget.ProgressBar) bindings[5], (android.widget.ImageView) bindings[4],
                (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[9]);
        // Links the included binding back to this one; a null one is skipped
        setContainedBinding(this.emptyView);
        // Slot 0 is the root FrameLayout. It is kept only here, because the superclass has no
        // field for the root.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidation bit, above bit 0x1, which records child changes.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so its views are rebound along with the header's.
        emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending child work makes the whole header count as pending, even when its own flags are
        // 0.
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0, the empty view, is handled; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeEmptyView(
                        (CurrentlyReadingEmptyBinding) object,
                        fieldId);
        }
        return false;
    }

    private boolean onChangeEmptyView(
            CurrentlyReadingEmptyBinding EmptyView,
            int fieldId) {
        // A change to the child as a whole sets 0x1 and returns true; a single-property change is
        // ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Own flags are cleared before the child runs, so a flag raised during the child's
            // rebind is kept for the next pass.
            mDirtyFlags = 0;
        }
        // Lets the child bring its own views up to date within this rebind.
        executeBindingsOn(emptyView);
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable is stored; any id returns true.
    boolean variableSet = true;
    return variableSet;
  }
}
