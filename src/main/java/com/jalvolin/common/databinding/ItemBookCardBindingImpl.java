/*
 * Concrete book card binding that sets two views from the single showBookAsRead variable.
 * setShowBookAsRead, or setVariable with id 18, stores the value, sets dirty bit 0x1, notifies
 * observers and requests a rebind; invalidateAll sets bit 0x2 instead. executeBindings takes a
 * snapshot of the bits and clears them under the lock. When either bit is set, it computes the
 * read flag and its negation and passes them to R$layout.setVisibleGone for the checkmark and the
 * cover frame.
 */
package com.jalvolin.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.jalvolin.android.R;
import com.jalvolin.common.R$layout;

//CHECKSTYLE:OFF
public class ItemBookCardBindingImpl extends ItemBookCardBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 3 to 10 are found by id; slots 0 to 2 (card root, cover frame, checkmark) have no
        // entry here, and the constructor clears their tags after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.book_cover_background, 3);
        sViewsWithIds.put(R.id.book_cover, 4);
        sViewsWithIds.put(R.id.book_card_rating, 5);
        sViewsWithIds.put(R.id.book_card_progress, 6);
        sViewsWithIds.put(R.id.book_card_badges, 7);
        sViewsWithIds.put(R.id.book_card_bottom_panel, 8);
        sViewsWithIds.put(R.id.book_card_title, 9);
        sViewsWithIds.put(R.id.book_card_author, 10);
    }

    public final androidx.cardview.widget.CardView mboundView0;

    public ItemBookCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                   View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ItemBookCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                    View root,
                                    Object[] bindings) {
        // Local field count 0 means nothing is observed, which is why onFieldChange has no cases.
        super(bindingComponent,
            root,
            0,
            (android.widget.TextView) bindings[10],
            (com.jalvolin.common.view.BookBadgeView) bindings[7],
            (android.widget.FrameLayout) bindings[8],
            (android.widget.ImageView) bindings[2],
            (android.widget.TextView) bindings[6],
            (android.widget.TextView) bindings[5],
            (android.widget.TextView) bindings[9],
            (android.widget.ImageView) bindings[4],
            (android.view.View) bindings[3],
            (android.view.View) bindings[1]);
        this.bookCardCheckmark.setTag(null);
        this.coverFrame.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this binding does not declare that
        // variable.
        if (18 == variableId) {
            setShowBookAsRead((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setShowBookAsRead(Boolean ShowBookAsRead) {
        this.mShowBookAsRead = ShowBookAsRead;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        // The rebind is requested only after the field and the dirty bit are updated, so the pass
        // it triggers sees the new value.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the bits inside the lock, so a setter that runs during binding sets a
        // fresh bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showBookAsRead = mShowBookAsRead;
        boolean androidXDatabindingViewDataBindingSafeUnboxShowBookAsRead = false;
        boolean androidXDatabindingViewDataBindingSafeUnboxShowBookAsReadViewBookCardCoverFrameBooleanShowBookAsRead = false;

        // Mask 0x3 covers both the variable bit and the full-invalidation bit. Example:
        // setShowBookAsRead(true) leaves 0x1, giving the checkmark true and the cover frame false;
        // with null, the unbox yields false, so the checkmark gets false and the cover frame true.
        if ((dirtyFlags & 0x3L) != 0) {

            // read showBookAsRead
            androidXDatabindingViewDataBindingSafeUnboxShowBookAsRead = androidx.databinding.ViewDataBinding.safeUnbox(showBookAsRead);
            // read !showBookAsRead
            androidXDatabindingViewDataBindingSafeUnboxShowBookAsReadViewBookCardCoverFrameBooleanShowBookAsRead = androidx.databinding.ViewDataBinding.safeUnbox(!androidXDatabindingViewDataBindingSafeUnboxShowBookAsRead);
        }
        // Same mask as above, so the views are updated only when the values were just computed;
        // otherwise the two false defaults are never applied.
        if ((dirtyFlags & 0x3L) != 0) {

            R$layout.setVisibleGone(this.bookCardCheckmark, androidXDatabindingViewDataBindingSafeUnboxShowBookAsRead);
            R$layout.setVisibleGone(this.coverFrame, androidXDatabindingViewDataBindingSafeUnboxShowBookAsReadViewBookCardCoverFrameBooleanShowBookAsRead);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showBookAsRead
        flag 1 (0x2L): null
    flag mapping end*/
}
//CHECKSTYLE:ON
