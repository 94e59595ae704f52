/*
 * Exposes the four named views of the download bar layout as final fields, so callers reach the
 * cancel button, container, progress bar and status text without looking them up by id. The static
 * inflate builds the layout through the data binding library and returns the matching binding
 * subclass. The constructor only stores the views a subclass hands it, in the order that subclass
 * resolved them.
 */
package com.jalvolin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public abstract class DownloadBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton downloadBarCancelButton;

  @NonNull
  public final ConstraintLayout downloadBarContainer;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final TextView downloadStatusText;

  public DownloadBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton downloadBarCancelButton, ConstraintLayout downloadBarContainer,
      ProgressBar downloadProgress, TextView downloadStatusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadBarCancelButton = downloadBarCancelButton;
    this.downloadBarContainer = downloadBarContainer;
    this.downloadProgress = downloadProgress;
    this.downloadStatusText = downloadStatusText;
  }

  @NonNull
  public static DownloadBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast holds because the library maps R.layout.download_bar to a subclass of this type. A
    // null root and the attachToRoot flag follow LayoutInflater's usual rules.
    return (DownloadBarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.download_bar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
