/*
 * Resolves the carousel layout's views into FragmentMyBooksCarouselBinding. A static table gives
 * each of the ten ids a slot from 1 to 10, and mapBindings fills an eleven-slot array from the
 * root. The constructor casts each slot into the base constructor's parameter order and keeps slot
 * 0 as the root ConstraintLayout. With no variables declared, binding work reduces to a dirty mask
 * that invalidateAll sets and executeBindings clears.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvolin.android.R;

public class FragmentMyBooksCarouselBindingImpl extends FragmentMyBooksCarouselBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.my_books_title, 1);
        sViewsWithIds.put(R.id.manage_my_books, 2);
        sViewsWithIds.put(R.id.my_books_recycler_view_carousel, 3);
        sViewsWithIds.put(R.id.loading_view, 4);
        sViewsWithIds.put(R.id.empty_my_books_wrapper, 5);
        sViewsWithIds.put(R.id.empty_my_books_background, 6);
        sViewsWithIds.put(R.id.empty_my_books_title, 7);
        sViewsWithIds.put(R.id.empty_my_books_placeholder_text, 8);
        sViewsWithIds.put(R.id.empty_my_books_image, 9);
        sViewsWithIds.put(R.id.no_books_plus, 10);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentMyBooksCarouselBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private FragmentMyBooksCarouselBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order follows the base constructor, not the slot numbers: the background
        // is slot 6, the image slot 9, and so on. A new id therefore needs both a table entry and
        // a cast in the right position.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (com.jalvolin.android.common.view.component.skeleton.HorizontalBookListSkeleton) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's view tag once mapBindings has placed the root in slot 0.
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in the mapping. Setting it makes hasPendingBindings
                // return true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count passed up is 0, so no
        // field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }
}
