/*
 * Builds the average-ratings binding, which, unlike the plain bindings, owns two nested bindings
 * for included layouts. mapBindings receives sIncludes, so slots 1 and 2 hold child bindings
 * inflated from view_empty_average_ratings; the id table fills slots 3 to 15 and the root fills
 * slot 0. Dirty tracking uses three bits: 0x1 and 0x2 record a change reported by each child, and
 * 0x4 marks a full invalidation. invalidateAll, hasPendingBindings and executeBindings each also
 * reach both children, so the three act as one unit.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.BR;
import com.jalvolin.android.R;

@SuppressWarnings("unused")
public class FragmentAverageRatingsBindingImpl extends FragmentAverageRatingsBinding {
    /**
     * Describes the includes found under slot 0. There are two includes of the same layout, placed
     * in slots 1 and 2, and the size of 16 matches the slot count passed to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    /**
     * -1 sets all three used bits; the constructor's invalidateAll then resets the value to 0x4.
     */
    public long mDirtyFlags = -1;

    static {
        final ViewDataBinding.IncludedLayouts includes =
                new ViewDataBinding.IncludedLayouts(16);
        sIncludes = includes;
        // The first argument is the slot of the parent view that holds the includes, here the root
        // in slot 0.
        includes.setIncludes(0, new String[] {"view_empty_average_ratings", "view_empty_average_ratings"}, new int[] {1, 2},
                new int[] {R.layout.view_empty_average_ratings, R.layout.view_empty_average_ratings});

        final SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.rating_details_container, 3);
        sViewsWithIds.put(R.id.other_ratings_title, 4);
        sViewsWithIds.put(R.id.book_rating_details_group, 5);
        sViewsWithIds.put(R.id.rate_this_book_text, 6);
        sViewsWithIds.put(R.id.average_book_rating, 7);
        sViewsWithIds.put(R.id.average_book_rating_bar, 8);
        sViewsWithIds.put(R.id.book_rating_count, 9);
        sViewsWithIds.put(R.id.book_ratings_bottom_barrier, 10);
        sViewsWithIds.put(R.id.narration_rating_details_group, 11);
        sViewsWithIds.put(R.id.rate_this_narrator_text, 12);
        sViewsWithIds.put(R.id.average_narration_rating, 13);
        sViewsWithIds.put(R.id.average_narration_rating_bar, 14);
        sViewsWithIds.put(R.id.narration_rating_count, 15);
    }

    public FragmentAverageRatingsBindingImpl(DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FragmentAverageRatingsBindingImpl(DataBindingComponent bindingComponent,
            @NonNull View root, Object[] bindings) {
        // The local field count of 2 matches the two ids, 0 and 1, that onFieldChange handles.
        // ratingRoot receives slot 0, the root itself.
        super(bindingComponent, root, 2, (android.widget.TextView) bindings[7],
                (androidx.appcompat.widget.AppCompatRatingBar) bindings[8],
                (android.widget.TextView) bindings[13],
                (androidx.appcompat.widget.AppCompatRatingBar) bindings[14],
                (android.widget.TextView) bindings[9],
                (androidx.constraintlayout.widget.Group) bindings[5],
                (androidx.constraintlayout.widget.Barrier) bindings[10],
                (ViewEmptyAverageRatingsBinding) bindings[1],
                (ViewEmptyAverageRatingsBinding) bindings[2],
                (android.widget.TextView) bindings[15],
                (androidx.constraintlayout.widget.Group) bindings[11],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[12],
                (android.view.View) bindings[3],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
        // Links the included bindings back to this one; null ones are skipped
        setContainedBinding(this.emptyAverageBookRatings);
        setContainedBinding(this.emptyAverageNarrationRatings);
        // ratingRoot is the root view from slot 0, so clearing its tag here plays the part that
        // mboundView0 plays in the other bindings.
        this.ratingRoot.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidation bit, above the two per-child bits. Both children are
            // then invalidated too, so their own views are rebound.
            mDirtyFlags = 0x4L;
        }
        emptyAverageBookRatings.invalidateAll();
        emptyAverageNarrationRatings.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending if either child is, even when its own flags are 0.
        if (emptyAverageBookRatings.hasPendingBindings()) {
            return true;
        }
        if (emptyAverageNarrationRatings.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the book-ratings child and id 1 the narration child; any other id is ignored and
        // reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeEmptyAverageBookRatings((ViewEmptyAverageRatingsBinding) object, fieldId);
            case 1:
                return onChangeEmptyAverageNarrationRatings((ViewEmptyAverageRatingsBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEmptyAverageBookRatings(
            ViewEmptyAverageRatingsBinding EmptyAverageBookRatings,
            int fieldId) {
        // Only BR._all, meaning the child changed as a whole, sets bit 0x1 and returns true. A
        // single-property id returns false and leaves this binding clean.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmptyAverageNarrationRatings(
            ViewEmptyAverageRatingsBinding EmptyAverageNarrationRatings,
            int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Works like the book case but uses bit 0x2, so changes from the two children can
                // be told apart in mDirtyFlags.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the children run, so a change reported
            // during a child's rebind stays set for the next pass.
            mDirtyFlags = 0;
        }
        // Each child brings its own views up to date as part of this rebind.
        executeBindingsOn(emptyAverageBookRatings);
        executeBindingsOn(emptyAverageNarrationRatings);
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable is stored; any id returns true.
    boolean variableSet = true;
    return variableSet;
  }
}
