/*
 * Concrete binding for the book card row. It maps the layout's views and keeps a bit mask of which
 * show flags changed. On executeBindings it turns those flags into view visibility and a cover
 * frame background. Setters and invalidateAll set bits under a lock and request a rebind;
 * executeBindings takes and clears the mask under the same lock, then updates the views outside
 * it. Bit 0x80 is in every test mask, so a full invalidation refreshes every view.
 */
package com.jalvolin.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;
import com.jalvolin.common.R$layout;

public class BookCardRowBindingImpl extends BookCardRowBinding {

  /**
   * These views are found by id rather than by binding tag, and each is given its slot in the
   * bindings array. Slots 0 to 7 hold tagged views and slots 8 to 15 come from this table, which
   * is why mapBindings is asked for 16 slots.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.book_cover_background, 8);
    sViewsWithIds.put(R.id.book_cover, 9);
    sViewsWithIds.put(R.id.book_information, 10);
    sViewsWithIds.put(com.telnetro.R.id.title, 11);
    sViewsWithIds.put(R.id.author, 12);
    sViewsWithIds.put(R.id.date, 13);
    sViewsWithIds.put(R.id.book_badges, 14);
    sViewsWithIds.put(R.id.remove_checkBox, 15);
  }

  @NonNull
  public final androidx.cardview.widget.CardView mboundView0;

  @NonNull
  public final android.widget.ImageView mboundView2;

  // 0x1 showReadProgress, 0x2 showRating, 0x8 showSeriesRatingSeparator, 0x10 showBookAsRead,
  // 0x20 showRatingYearSeparator, 0x40 showSeriesPart, 0x80 everything;
  // 0x100/0x200 record whether showBookAsRead was false/true
  public long mDirtyFlags = -1L;

  public BookCardRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
  }

  private BookCardRowBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[12]
        , (com.jalvolin.common.view.BookBadgeView) bindings[14]
        , (android.widget.ImageView) bindings[9]
        , (android.view.View) bindings[8]
        , (android.widget.FrameLayout) bindings[10]
        , (android.view.View) bindings[1]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[6]
        , (android.view.View) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.widget.CheckBox) bindings[15]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[11]
        );
    // Binding tags are cleared once the views are captured. The root then holds this binding under
    // R.id.dataBinding, so the binding can be found from the view.
    this.coverFrame.setTag(null);
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.rating.setTag(null);
    this.ratingSeparator.setTag(null);
    this.readProgress.setTag(null);
    this.seriesPart.setTag(null);
    this.seriesPartSeparator.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Marks everything dirty, so the first pass applies every flag; flags never set read as false.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Assigns rather than ORs, since 0x80 alone selects every branch; setters only ever OR in bits
    // 0x1 to 0x40.
    synchronized(this) {
        mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true from any setter call until executeBindings clears the mask.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  // Ids are the BR values of the layout variables
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Each id is passed to its typed setter, which casts variable to Boolean, so a non-Boolean
    // value throws ClassCastException. An unknown id changes nothing and returns false.
    if (23 == variableId) {
      setShowReadProgress((Boolean) variable);
    }
    else if (18 == variableId) {
      setShowBookAsRead((Boolean) variable);
    }
    else if (22 == variableId) {
      setShowRatingYearSeparator((Boolean) variable);
    }
    else if (26 == variableId) {
      setShowSeriesRatingSeparator((Boolean) variable);
    }
    else if (25 == variableId) {
      setShowSeriesPart((Boolean) variable);
    }
    else if (21 == variableId) {
      setShowRating((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Every setter stores its value, ORs in its own dirty bit under the lock, notifies observers
   * with its BR id and requests a rebind. Several calls made before the next pass are applied
   * together.
   */
  @Override
  public void setShowReadProgress(@Nullable Boolean ShowReadProgress) {
    this.mShowReadProgress = ShowReadProgress;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override
  public void setShowRating(@Nullable Boolean ShowRating) {
    this.mShowRating = ShowRating;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public void setShowSeriesRatingSeparator(@Nullable Boolean ShowSeriesRatingSeparator) {
    this.mShowSeriesRatingSeparator = ShowSeriesRatingSeparator;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  public void setShowBookAsRead(@Nullable Boolean ShowBookAsRead) {
    this.mShowBookAsRead = ShowBookAsRead;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public void setShowRatingYearSeparator(@Nullable Boolean ShowRatingYearSeparator) {
    this.mShowRatingYearSeparator = ShowRatingYearSeparator;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  public void setShowSeriesPart(@Nullable Boolean ShowSeriesPart) {
    this.mShowSeriesPart = ShowSeriesPart;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Copying and zeroing the mask in one locked step means a setter that runs during this pass
    // sets fresh bits for the next pass rather than being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.graphics.drawable.Drawable bookCoverFrameDrawable = null;
    boolean showReadProgressBoolean = false;
    java.lang.Boolean showReadProgress = mShowReadProgress;
    boolean showRatingBoolean = false;
    java.lang.Boolean showRating = mShowRating;
    boolean showSeriesRatingSeparatorBoolean = false;
    java.lang.Boolean showSeriesRatingSeparator = mShowSeriesRatingSeparator;
    java.lang.Boolean showBookAsRead = mShowBookAsRead;
    boolean showBookAsRead1 = false;
    boolean showRatingYearSeparatorBoolean = false;
    java.lang.Boolean showRatingYearSeparator = mShowRatingYearSeparator;
    boolean showSeriesPartBoolean = false;
    java.lang.Boolean showSeriesPart = mShowSeriesPart;

    // A flag is unboxed only when its bit or 0x80 is set, and safeUnbox turns null into false.
    // Example: after setShowRating(null) alone the mask is 0x2, so only the rating block runs and
    // the rating view gets false.
    if ((dirtyFlags & 0x81L) != 0) {
      // read showReadProgress
      showReadProgressBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showReadProgress);
    }
    if ((dirtyFlags & 0x82L) != 0) {
      // read showRating
      showRatingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showRating);
    }
    if ((dirtyFlags & 0x88L) != 0) {
      // read showSeriesRatingSeparator
      showSeriesRatingSeparatorBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showSeriesRatingSeparator);
    }
    // showBookAsRead is also read when only showReadProgress changed (bit 0x1), because both feed
    // the cover frame. Its result is recorded in the local mask as 0x200 for true or 0x100 for
    // false.
    if ((dirtyFlags & 0x91L) != 0) {
      // read showBookAsRead
      showBookAsRead1 = androidx.databinding.ViewDataBinding.safeUnbox(showBookAsRead);
      if((dirtyFlags & 0x91L) != 0) {
        if(showBookAsRead1) {
            dirtyFlags |= 0x200L;
        }
        else {
            dirtyFlags |= 0x100L;
        }
      }
    }
    if ((dirtyFlags & 0xa0L) != 0) {
      // read showRatingYearSeparator
      showRatingYearSeparatorBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showRatingYearSeparator);
    }
    if ((dirtyFlags & 0xc0L) != 0) {
      // read showSeriesPart
      showSeriesPartBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showSeriesPart);
    }
    // The drawable depends on read progress only when the book is not read, so 0x100 forces a
    // fresh read of showReadProgress. Example: setShowBookAsRead(false) with mShowReadProgress
    // true gives mask 0x10, then 0x100; progress reads true and the filled frame is chosen.
    if ((dirtyFlags & 0x100L) != 0) {
      // read showReadProgress
      showReadProgressBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showReadProgress);
    }

    if ((dirtyFlags & 0x91L) != 0) {

        // The filled frame is used when the book is read or progress is shown, and the plain frame
        // otherwise; both are resolved against the cover frame's context.
        bookCoverFrameDrawable = (showBookAsRead1) || (showReadProgressBoolean) ?
                (android.graphics.drawable.Drawable) (androidx.appcompat.content.res.AppCompatResources.getDrawable(coverFrame.getContext(), R.drawable.card_cover_frame_row_filled))
                : (android.graphics.drawable.Drawable) (androidx.appcompat.content.res.AppCompatResources.getDrawable(coverFrame.getContext(), R.drawable.card_cover_frame_row));
    }
    if ((dirtyFlags & 0x91L) != 0) {
        this.coverFrame.setBackground(bookCoverFrameDrawable);
    }
    if ((dirtyFlags & 0x90L) != 0) {

        R$layout.setVisibleGone(this.mboundView2, showBookAsRead1);
    }
    // Each remaining view receives its flag through R$layout.setVisibleGone. It is guarded by the
    // same mask that unboxed that flag, so a view is updated only in a pass that also read its
    // flag.
    if ((dirtyFlags & 0x82L) != 0) {

        R$layout.setVisibleGone(this.rating, showRatingBoolean);
    }
    if ((dirtyFlags & 0xa0L) != 0) {

        R$layout.setVisibleGone(this.ratingSeparator, showRatingYearSeparatorBoolean);
    }
    if ((dirtyFlags & 0x81L) != 0) {

        R$layout.setVisibleGone(this.readProgress, showReadProgressBoolean);
    }
    if ((dirtyFlags & 0xc0L) != 0) {

        R$layout.setVisibleGone(this.seriesPart, showSeriesPartBoolean);
    }
    if ((dirtyFlags & 0x88L) != 0) {

        R$layout.setVisibleGone(this.seriesPartSeparator, showSeriesRatingSeparatorBoolean);
    }
  }
}
