/*
 * Describes one row of the downloads list: typed fields for the cover art, its background, title,
 * author, size, progress text, badges and a removal checkbox, plus three bindable variables. The
 * row's content comes from a DownloadItemViewModel, while two ObservableBoolean holders carry edit
 * mode and the checked state. Their setters are abstract, so a subclass decides how the values
 * reach the views.
 */
package com.jalvolin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;
import com.jalvolin.android.downloads.viewmodels.DownloadItemViewModel;
import com.jalvolin.common.view.BookBadgeView;

public abstract class ItemDownloadBinding extends ViewDataBinding {
  @NonNull
  public final TextView author;

  @NonNull
  public final BookBadgeView badges;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final ImageView bookCoverBackground;

  /**
   * This is a TextView, unlike the ProgressBar of the same name in DownloadBarBinding, so progress
   * here is shown as text.
   */
  @NonNull
  public final TextView downloadProgress;

  @NonNull
  public final CheckBox removeCheckBox;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView title;

  @Bindable
  public ObservableBoolean mEditModeEnabled;

  @Bindable
  public ObservableBoolean mToggleCheckedObservable;

  @Bindable
  public DownloadItemViewModel mViewmodel;

  /**
   * Nine views are received and eight are stored. The overlay view gets no field and stays
   * reachable only through the view tree.
   */
  public ItemDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView author, BookBadgeView badges, ImageView bookCover, ImageView bookCoverBackground,
      View overlay, TextView downloadProgress, CheckBox removeCheckBox, TextView size,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.author = author;
    this.badges = badges;
    this.bookCover = bookCover;
    this.bookCoverBackground = bookCoverBackground;
    this.downloadProgress = downloadProgress;
    this.removeCheckBox = removeCheckBox;
    this.size = size;
    this.title = title;
  }

  public abstract void setEditModeEnabled(@Nullable ObservableBoolean editModeEnabled);

  public abstract void setToggleCheckedObservable(
      @Nullable ObservableBoolean toggleCheckedObservable);

  public abstract void setViewmodel(@Nullable DownloadItemViewModel viewmodel);

  @NonNull
  public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Returns the subclass mapped to R.layout.item_download. A null root is allowed.
    return (ItemDownloadBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_download, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
