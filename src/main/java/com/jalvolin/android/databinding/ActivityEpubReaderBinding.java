/*
 * Declares the binding for the EPUB reader screen. The constructor stores all sixteen views it
 * receives in public final fields. Public variables hold the loading state, progress text,
 * header/footer visibility, the read and loading percentages, the seek-bar listener and the
 * chapter title, which the abstract setters fill.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jalvolin.android.epub.BookProgress;
import com.jalvolin.android.epub.EPubActivity;

public abstract class ActivityEpubReaderBinding extends androidx.databinding.ViewDataBinding {
  public final ImageView audioEnabled;
  public final androidx.constraintlayout.widget.ConstraintLayout bottomOverlayLayout;
  public final ImageView contextMenu;
  public final TextView currentChapter;
  public final TextView loadingLabel;
  public final ProgressBar loadingProgress;
  public final TextView progressPercentage;
  public final TextView progressStatus;
  public final androidx.constraintlayout.widget.ConstraintLayout readerLayout;
  public final ImageView readerSettings;
  public final SeekBar seekBar;
  public final TextView seekBarProgressTv;
  public final ImageView tableOfContents;
  public final Toolbar toolbar;
  public final TextView toolbarTitle;
  public final WebView webView;

  /**
   * Boxed, so it can be null; the subclass unboxes it with safeUnbox, which turns null into false.
   */
  public Boolean mShowLoading;

  public BookProgress mProgress;

  public String mProgressInfo;

  /**
   * Toggles currentChapter, progressPercentage and progressStatus together.
   */
  public Boolean mShowHeaderAndFooterInfo;

  /**
   * In the subclass this drives the seek bar position and two percentage labels; null becomes 0
   * for the seek bar.
   */
  public Integer mPercentage;

  /**
   * Shown only while mShowLoading is true and this value is non-null.
   */
  public Integer mLoadingPercentage;

  /**
   * In the subclass, a null listener clears the seek bar's change listener.
   */
  public EPubActivity.SeekBarListener mSeekBarListener;

  public String mChapterTitle;

  /**
   * _localFieldCount reaches the base class unchanged; the subclass passes 0 because none of these
   * variables is an observable.
   */
  public ActivityEpubReaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView audioEnabled, androidx.constraintlayout.widget.ConstraintLayout bottomOverlayLayout,
      ImageView contextMenu, TextView currentChapter, TextView loadingLabel,
      ProgressBar loadingProgress, TextView progressPercentage, TextView progressStatus,
      androidx.constraintlayout.widget.ConstraintLayout readerLayout, ImageView readerSettings,
      SeekBar seekBar, TextView seekBarProgressTv, ImageView tableOfContents, Toolbar toolbar,
      TextView toolbarTitle, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioEnabled = audioEnabled;
    this.bottomOverlayLayout = bottomOverlayLayout;
    this.contextMenu = contextMenu;
    this.currentChapter = currentChapter;
    this.loadingLabel = loadingLabel;
    this.loadingProgress = loadingProgress;
    this.progressPercentage = progressPercentage;
    this.progressStatus = progressStatus;
    this.readerLayout = readerLayout;
    this.readerSettings = readerSettings;
    this.seekBar = seekBar;
    this.seekBarProgressTv = seekBarProgressTv;
    this.tableOfContents = tableOfContents;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.webView = webView;
  }

  public abstract void setShowLoading(Boolean showLoading);

  public abstract void setProgressInfo(String progressInfo);

  public abstract void setShowHeaderAndFooterInfo(Boolean showHeaderAndFooterInfo);

  public abstract void setPercentage(Integer percentage);

  public abstract void setLoadingPercentage(Integer loadingPercentage);

  public abstract void setSeekBarListener(EPubActivity.SeekBarListener seekBarListener);

  public abstract void setChapterTitle(String chapterTitle);
}
