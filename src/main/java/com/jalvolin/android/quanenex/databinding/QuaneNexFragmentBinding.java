/*
 * Holds typed references to the sixteen id-carrying views of one fragment layout, so callers can
 * reach the toolbar, the bottom overlay, the seek bar and their buttons without looking views up.
 * The constructor only stores the views it is given and tells ViewDataBinding there are no
 * observable fields. QuaneNexFragmentBindingImpl resolves the views from the inflated root and
 * passes them in this parameter order.
 */
package com.jalvolin.android.quanenex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class QuaneNexFragmentBinding extends ViewDataBinding {
  public final ImageButton backButton;

  public final ConstraintLayout bottomOverlayLayout;

  public final TextView chapterTitle;

  /**
   * A FrameLayout slot; only the container itself is bound here.
   */
  public final FrameLayout telnetroReadingSystemViewHolder;

  public final ImageButton contextMenuButton;

  public final Button jumpBackButton;

  public final Button jumpForwardButton;

  public final ImageButton mediaControlPlayPauseButton;

  public final TextView progress;

  public final ImageButton readerSettingsButton;

  public final SeekBar seekBar;

  public final TextView seekBarProgress;

  public final ImageButton tableOfContentsButton;

  public final ConstraintLayout toolbar;

  public final TextView toolbarTitle;

  public final ImageButton userBookmarksButton;

  /**
   * Each argument is stored as-is in the matching final field, with no null checks.
   */
  public QuaneNexFragmentBinding(Object _bindingComponent, View _root,
      ImageButton backButton, ConstraintLayout bottomOverlayLayout, TextView chapterTitle,
      FrameLayout telnetroReadingSystemViewHolder, ImageButton contextMenuButton, Button jumpBackButton,
      Button jumpForwardButton, ImageButton mediaControlPlayPauseButton, TextView progress,
      ImageButton readerSettingsButton, SeekBar seekBar, TextView seekBarProgress,
      ImageButton tableOfContentsButton, ConstraintLayout toolbar, TextView toolbarTitle,
      ImageButton userBookmarksButton) {
    // The 0 tells ViewDataBinding there are no observable local fields to register listeners for.
    super(_bindingComponent, _root, 0);
    this.backButton = backButton;
    this.bottomOverlayLayout = bottomOverlayLayout;
    this.chapterTitle = chapterTitle;
    this.telnetroReadingSystemViewHolder = telnetroReadingSystemViewHolder;
    this.contextMenuButton = contextMenuButton;
    this.jumpBackButton = jumpBackButton;
    this.jumpForwardButton = jumpForwardButton;
    this.mediaControlPlayPauseButton = mediaControlPlayPauseButton;
    this.progress = progress;
    this.readerSettingsButton = readerSettingsButton;
    this.seekBar = seekBar;
    this.seekBarProgress = seekBarProgress;
    this.tableOfContentsButton = tableOfContentsButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.userBookmarksButton = userBookmarksButton;
  }
}
