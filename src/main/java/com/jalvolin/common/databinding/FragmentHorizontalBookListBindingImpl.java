/*
 * Concrete binding for the horizontal book list layout, which embeds an empty-state layout and an
 * error-state layout as child bindings. Construction maps eight slots, links both children to this
 * binding and triggers a full invalidation. A change in either child sets that child's dirty bit
 * through onFieldChange: 0x1 for empty, 0x2 for error, and 0x4 for a full invalidation.
 * invalidateAll, hasPendingBindings and executeBindings each also act on both children, so the
 * parent and its includes refresh together.
 */
package com.jalvolin.common.databinding;

import android.view.View;

import com.jalvolin.android.R;

//CHECKSTYLE:OFF
public class FragmentHorizontalBookListBindingImpl extends FragmentHorizontalBookListBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight matches the slot count given to mapBindings; both includes sit under slot 0, the
        // root, and their bindings fill slots 1 and 2 in the order of the layout names.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"empty_my_books", "error_my_books"},
            new int[] {1, 2},
            new int[] {R.layout.empty_my_books,
                R.layout.error_my_books});
        // Slots 3 to 7 are found by view id, so a renamed id must be matched here and in the casts
        // below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.book_title, 3);
        sViewsWithIds.put(R.id.barrier, 4);
        sViewsWithIds.put(R.id.number_of_books, 5);
        sViewsWithIds.put(R.id.book_list, 6);
        sViewsWithIds.put(R.id.loading_view, 7);
    }

    public FragmentHorizontalBookListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentHorizontalBookListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves observer slots 0 and 1, which are the two cases handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.jalvolin.common.databinding.EmptyMyBooksBinding) bindings[1]
            , (com.jalvolin.common.databinding.ErrorMyBooksBinding) bindings[2]
            , (com.jalvolin.common.view.skeleton.HorizontalBookListSkeleton) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.constraintLayout.setTag(null);
        // links the included layouts back to this binding (null-safe)
        setContainedBinding(this.emptyMyBooks);
        setContainedBinding(this.errorMyBooks);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so after a full invalidation only 0x4 is set; the
                // children are invalidated directly on the next lines.
                mDirtyFlags = 0x4L;
        }
        emptyMyBooks.invalidateAll();
        errorMyBooks.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are asked only when the parent has no bits set; a pending rebind in either
        // child makes the whole binding report pending.
        if (emptyMyBooks.hasPendingBindings()) {
            return true;
        }
        if (errorMyBooks.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyMyBooks((com.jalvolin.common.databinding.EmptyMyBooksBinding) object, fieldId);
            case 1 :
                return onChangeErrorMyBooks((com.jalvolin.common.databinding.ErrorMyBooksBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyMyBooks(com.jalvolin.common.databinding.EmptyMyBooksBinding EmptyMyBooks, int fieldId) {
        // Only fieldId 0 sets bit 0x1; any other id returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorMyBooks(com.jalvolin.common.databinding.ErrorMyBooksBinding ErrorMyBooks, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The parent binds no expressions of its own, so clearing its bits is all it does
            // before running executeBindingsOn for each child.
            mDirtyFlags = 0;
        }
        executeBindingsOn(emptyMyBooks);
        executeBindingsOn(errorMyBooks);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyMyBooks
        flag 1 (0x2L): errorMyBooks
        flag 2 (0x4L): null
    flag mapping end*/
}
//CHECKSTYLE:ON
