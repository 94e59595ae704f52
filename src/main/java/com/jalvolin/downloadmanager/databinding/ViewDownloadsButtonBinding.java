/*
 * Declares the data-binding type for the downloads button layout. It exposes the animated download
 * icon, the inactive icon and the state hint as fields, and inflate builds a binding from that
 * layout.
 */
package com.jalvolin.downloadmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvolin.android.R;

public abstract class ViewDownloadsButtonBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView downloadIcon;

  @NonNull
  public final ImageView inactiveDownloadIcon;

  @NonNull
  public final TextView stateHint;

  public ViewDownloadsButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowRightImage, LottieAnimationView downloadIcon,
      ImageView inactiveDownloadIcon, TextView stateHint, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadIcon = downloadIcon;
    this.inactiveDownloadIcon = inactiveDownloadIcon;
    this.stateHint = stateHint;
  }

  @NonNull
  public static ViewDownloadsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates through the data-binding runtime with the default binding component. The runtime
    // creates the concrete binding for this layout, which is returned as this type.
    return ViewDataBinding.<ViewDownloadsButtonBinding>inflateInternal(inflater, R.layout.view_downloads_button, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
