/*
 * Declares the binding for the download screen. It exposes a CoordinatorLayout root, the
 * RecyclerView of downloaded books, the edit button, the loader and its background, a ComposeView
 * for removing checked downloads, the toolbar, and guideHolder, the nested binding of the included
 * guide layout. Unlike its siblings it passes 1 as the observed field count to ViewDataBinding.
 */
package com.jalvolin.downloadmanager.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentDownloadBinding extends ViewDataBinding {

  public final CoordinatorLayout coordinatorLayout;

  public final RecyclerView downloadedBooksList;

  public final Button editButton;

  /**
   * A whole DownloadguideBinding, not a view; FragmentDownloadBindingImpl invalidates it, checks
   * it and runs it along with its own state.
   */
  public final DownloadguideBinding guideHolder;

  public final ProgressBar loader;

  public final View loadingBackground;

  public final ComposeView removeCheckedDownloadsButtonComposeView;

  public final Toolbar toolbar;

  public FragmentDownloadBinding(Object _bindingComponent, View _root, CoordinatorLayout coordinatorLayout,
      RecyclerView downloadedBooksList, Button editButton, DownloadguideBinding guideHolder,
      ProgressBar loader, View loadingBackground, ComposeView removeCheckedDownloadsButtonComposeView, Toolbar toolbar) {
    super(_bindingComponent, _root, 1);
    this.coordinatorLayout = coordinatorLayout;
    this.downloadedBooksList = downloadedBooksList;
    this.editButton = editButton;
    this.guideHolder = guideHolder;
    this.loader = loader;
    this.loadingBackground = loadingBackground;
    this.removeCheckedDownloadsButtonComposeView = removeCheckedDownloadsButtonComposeView;
    this.toolbar = toolbar;
  }
}
