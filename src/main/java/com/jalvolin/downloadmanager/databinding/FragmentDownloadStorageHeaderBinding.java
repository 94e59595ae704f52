/*
 * Declares the binding for the download storage header, with no observed fields;
 * FragmentDownloadStorageHeaderBindingImpl fills each field from the mapped view array.
 */
package com.jalvolin.downloadmanager.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the label and size text pairs for jalvolin and free, the progress bar, and the root
 * layout.
 */
public abstract class FragmentDownloadStorageHeaderBinding extends ViewDataBinding {

  public final TextView jalvolin;

  public final TextView jalvolinSize;

  /**
   * The root view, taken from slot 0.
   */
  public final ConstraintLayout downloadStorageHeaderRoot;

  public final TextView free;

  public final TextView freeSize;

  /**
   * The Impl fills this from slot 3, the storage_progress id.
   */
  public final ProgressBar storageProgress;

  public FragmentDownloadStorageHeaderBinding(Object _bindingComponent, View _root, TextView jalvolin,
      TextView jalvolinSize, ConstraintLayout downloadStorageHeaderRoot, TextView free, TextView freeSize,
      ProgressBar storageProgress) {
    super(_bindingComponent, _root, 0);
    this.jalvolin = jalvolin;
    this.jalvolinSize = jalvolinSize;
    this.downloadStorageHeaderRoot = downloadStorageHeaderRoot;
    this.free = free;
    this.freeSize = freeSize;
    this.storageProgress = storageProgress;
  }
}
