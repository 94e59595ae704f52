/*
 * Pushes the EPUB reader's variables into its views. Each setter stores its value, ORs its own bit
 * into mDirtyFlags and requests a rebind. executeBindings takes and clears the bits under the lock
 * and updates only the views whose masks match. Booleans and the read percentage go through
 * safeUnbox, so null means false or 0. The loading state fades the label, spinner and percentage
 * label, the header/footer flag toggles three info views, the read percentage moves the seek bar
 * and two labels, and the listener is wrapped for the seek bar.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.R$integer;
import androidx.databinding.adapters.SeekBarBindingAdapter$1;

import com.jalvolin.android.R;
import com.jalvolin.android.epub.EPubActivity;
import com.jalvolin.common.R$layout;

public class ActivityEpubReaderBindingImpl extends ActivityEpubReaderBinding {

  /**
   * Bits: 0x1 showLoading, 0x2 progressInfo, 0x4 showHeaderAndFooterInfo, 0x10 percentage, 0x40
   * loadingPercentage, 0x80 seekBarListener, 0x100 chapterTitle, 0x200 invalidate all. 0x400 and
   * 0x800 are set only in executeBindings' local copy. The starting value of -1 marks everything
   * pending until the first bind.
   */
  public long mDirtyFlags = -1L;

  /**
   * Loading-percentage label taken from slot 3; the base class has no field for it.
   */
  public final TextView mboundView3;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
      sViewsWithIds.put(R.id.toolbar, 9);
      sViewsWithIds.put(R.id.toolbarTitle, 10);
      sViewsWithIds.put(R.id.audioEnabled, 11);
      sViewsWithIds.put(R.id.tableOfContents, 12);
      sViewsWithIds.put(R.id.readerSettings, 13);
      sViewsWithIds.put(R.id.contextMenu, 14);
      sViewsWithIds.put(R.id.webView, 15);
      sViewsWithIds.put(R.id.bottomOverlayLayout, 16);
  }

  public ActivityEpubReaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {

      // 17 slots: sViewsWithIds fills slots 9–16 by id, and slots 0–8 are tagged views that
      // mapBindings locates.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
  }
  private ActivityEpubReaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

      // 0 local fields means nothing is registered for change tracking, which is why onFieldChange
      // returns false.
      super(bindingComponent, root, 0
              , (android.widget.ImageView) bindings[11]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
              , (android.widget.ImageView) bindings[14]
              , (android.widget.TextView) bindings[5]
              , (android.widget.TextView) bindings[2]
              , (android.widget.ProgressBar) bindings[1]
              , (android.widget.TextView) bindings[6]
              , (android.widget.TextView) bindings[4]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
              , (android.widget.ImageView) bindings[13]
              , (android.widget.SeekBar) bindings[7]
              , (android.widget.TextView) bindings[8]
              , (android.widget.ImageView) bindings[12]
              , (androidx.appcompat.widget.Toolbar) bindings[9]
              , (android.widget.TextView) bindings[10]
              , (android.webkit.WebView) bindings[15]
              );

      this.currentChapter.setTag(null);

      this.loadingLabel.setTag(null);

      this.loadingProgress.setTag(null);

      this.mboundView3 = (android.widget.TextView) bindings[3];
      this.mboundView3.setTag(null);

      this.progressPercentage.setTag(null);

      this.progressStatus.setTag(null);

      this.readerLayout.setTag(null);

      this.seekBar.setTag(null);

      this.seekBarProgressTv.setTag(null);

      root.setTag(R.id.dataBinding, this);

      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
              // Replaces all bits with 0x200, which every mask in executeBindings includes, so
              // each view is rewritten on the next pass.
              mDirtyFlags = 0x200L;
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

  // variable ids are the ones passed to notifyPropertyChanged by the setters
  public boolean setVariable(int variableId, Object variable)  {

      // Unknown ids return false; a value of the wrong type for a known id throws
      // ClassCastException at the cast.
      boolean variableSet = true;
      if (7 == variableId) {
          setChapterTitle((java.lang.String) variable);
      }
      else if (26 == variableId) {
          setLoadingPercentage((java.lang.Integer) variable);
      }
      else if (30 == variableId) {
          setPercentage((java.lang.Integer) variable);
      }
      else if (33 == variableId) {
          setProgressInfo((java.lang.String) variable);
      }
      else if (38 == variableId) {
          setSeekBarListener((com.jalvolin.android.epub.EPubActivity.SeekBarListener) variable);
      }
      else if (46 == variableId) {
          setShowHeaderAndFooterInfo((java.lang.Boolean) variable);
      }
      else if (47 == variableId) {
          setShowLoading((java.lang.Boolean) variable);
      }
      else {
          variableSet = false;
      }
          return variableSet;
  }

  public void setChapterTitle(java.lang.String ChapterTitle) {
      this.mChapterTitle = ChapterTitle;
      synchronized(this) {
          mDirtyFlags |= 0x100L;
      }
      notifyPropertyChanged(7);
      super.requestRebind();
  }
  public void setLoadingPercentage(java.lang.Integer LoadingPercentage) {
      this.mLoadingPercentage = LoadingPercentage;
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      notifyPropertyChanged(26);
      super.requestRebind();
  }
  public void setPercentage(java.lang.Integer Percentage) {
      this.mPercentage = Percentage;
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      notifyPropertyChanged(30);
      super.requestRebind();
  }
  public void setProgressInfo(java.lang.String ProgressInfo) {
      this.mProgressInfo = ProgressInfo;
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(33);
      super.requestRebind();
  }
  public void setSeekBarListener(com.jalvolin.android.epub.EPubActivity.SeekBarListener SeekBarListener) {
      this.mSeekBarListener = SeekBarListener;
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      notifyPropertyChanged(38);
      super.requestRebind();
  }
  public void setShowHeaderAndFooterInfo(java.lang.Boolean ShowHeaderAndFooterInfo) {
      this.mShowHeaderAndFooterInfo = ShowHeaderAndFooterInfo;
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      notifyPropertyChanged(46);
      super.requestRebind();
  }
  public void setShowLoading(java.lang.Boolean ShowLoading) {
      this.mShowLoading = ShowLoading;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(47);
      super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }

  @Override
  public void executeBindings() {
      long dirtyFlags = 0;
      // Copying and clearing under the lock keeps bits that a setter sets during this pass for the
      // next one.
      synchronized(this) {
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      java.lang.Boolean showLoading = mShowLoading;
      java.lang.String progressInfo = mProgressInfo;
      java.lang.Boolean showHeaderAndFooterInfo = mShowHeaderAndFooterInfo;
      java.lang.Integer percentage = mPercentage;
      java.lang.Integer loadingPercentage = mLoadingPercentage;
      EPubActivity.SeekBarListener seekBarListener = mSeekBarListener;
      java.lang.String chapterTitle = mChapterTitle;
      boolean androidxDatabindingViewDataBindingSafeUnboxShowLoading = false;
      boolean androidxDatabindingViewDataBindingSafeUnboxShowHeaderAndFooterInfo = false;
      boolean showLoadingAndLoadingPercentageNull = false;
      int percentageUnboxPercentage = 0;

      // 0x241 covers showLoading, loadingPercentage and invalidate-all, the inputs to the
      // percentage label's visibility; the result is recorded as 0x800 (true) or 0x400 (false).
      if ((dirtyFlags & 0x241L) != 0) {
          androidxDatabindingViewDataBindingSafeUnboxShowLoading = androidx.databinding.ViewDataBinding.safeUnbox(showLoading);
          if((dirtyFlags & 0x241L) != 0) {
              if(androidxDatabindingViewDataBindingSafeUnboxShowLoading) {
                      dirtyFlags |= 0x800L;
              }
              else {
                      dirtyFlags |= 0x400L;
              }
          }
      }
      if ((dirtyFlags & 0x204L) != 0) {
          androidxDatabindingViewDataBindingSafeUnboxShowHeaderAndFooterInfo = androidx.databinding.ViewDataBinding.safeUnbox(showHeaderAndFooterInfo);
      }
      // Example: showLoading true with loadingPercentage 42 sets 0x800 and gives true, so
      // mboundView3 fades in; a null loadingPercentage, or showLoading null or false, gives false.
      if ((dirtyFlags & 0x241L) != 0) {
          // the loading percentage is only shown while loading
          showLoadingAndLoadingPercentageNull = (androidxDatabindingViewDataBindingSafeUnboxShowLoading) && ((dirtyFlags & 0x800L) != 0) && ((loadingPercentage) != (null));
      }
      if ((dirtyFlags & 0x210L) != 0) {
              // A null percentage unboxes to 0, which moves the seek bar to 0 while
              // showPercentageRead still receives the null.
              percentageUnboxPercentage = androidx.databinding.ViewDataBinding.safeUnbox(percentage);
      }

      if ((dirtyFlags & 0x300L) != 0) {
          R$integer.setText(this.currentChapter, chapterTitle);
      }
      if ((dirtyFlags & 0x204L) != 0) {
          // One flag sets all three info views, so they are shown or hidden together.
          R$layout.setVisibleGone(this.currentChapter, androidxDatabindingViewDataBindingSafeUnboxShowHeaderAndFooterInfo);
          R$layout.setVisibleGone(this.progressPercentage, androidxDatabindingViewDataBindingSafeUnboxShowHeaderAndFooterInfo);
          R$layout.setVisibleGone(this.progressStatus, androidxDatabindingViewDataBindingSafeUnboxShowHeaderAndFooterInfo);
      }
      if ((dirtyFlags & 0x201L) != 0) {
          // These two depend only on showLoading (0x1), so a change to loadingPercentage alone
          // leaves them untouched.
          R$layout.fadeVisibleGone(this.loadingLabel, androidxDatabindingViewDataBindingSafeUnboxShowLoading);
          R$layout.fadeVisibleGone(this.loadingProgress, androidxDatabindingViewDataBindingSafeUnboxShowLoading);
      }
      if ((dirtyFlags & 0x241L) != 0) {
              R$layout.fadeVisibleGone(this.mboundView3, showLoadingAndLoadingPercentageNull);
      }
      if ((dirtyFlags & 0x240L) != 0) {
          // The loading percentage is written to mboundView3 whenever 0x40 or 0x200 is set, even
          // while the label is faded out.
          com.jalvolin.android.epub.EPubActivity.showPercentageRead(this.mboundView3, loadingPercentage);
      }
      if ((dirtyFlags & 0x210L) != 0) {
          // Under mask 0x210, the same percentage feeds progressPercentage, the seek bar and
          // seekBarProgressTv, in that order.
          com.jalvolin.android.epub.EPubActivity.showPercentageRead(this.progressPercentage, percentage);
          // only touch the seek bar when the progress actually changed
          if (percentageUnboxPercentage != this.seekBar.getProgress()) {
              this.seekBar.setProgress(percentageUnboxPercentage);
          }
          com.jalvolin.android.epub.EPubActivity.showPercentageRead(this.seekBarProgressTv, percentage);
      }
      if ((dirtyFlags & 0x202L) != 0) {
          R$integer.setText(this.progressStatus, progressInfo);
      }
      if ((dirtyFlags & 0x280L) != 0) {
          // Null removes any existing change listener rather than leaving the previous one
          // attached.
          if (seekBarListener == null) {
              this.seekBar.setOnSeekBarChangeListener(null);
          } else {
              // A new wrapper is built on each pass with 0x80 or 0x200 set; it receives the
              // listener in three argument slots and null in the second.
              this.seekBar.setOnSeekBarChangeListener(new SeekBarBindingAdapter$1(seekBarListener, null,
                      seekBarListener, seekBarListener));
          }
      }
  }
}
