/*
 * Exposes the views of the full-screen player layout as typed final fields, and keeps eight
 * nullable bindable values (progress, seek time, enable/play/loading/track flags and sleep-timer
 * text) in public fields. The static inflate method goes through DataBindingUtil, which inflates
 * the layout and returns the binding object registered for it, so callers get an instance of a
 * concrete subclass rather than this abstract type. View references are fixed once in the
 * constructor. The bindable values change through the abstract setters, and the getters simply
 * read the fields back.
 */
package com.jalvolin.audioplayer.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.jalvolin.android.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import com.jalvolin.audioplayer.ui.AudioProgressView;
import com.jalvolin.audioplayer.ui.SeekTimeView;

/**
 * Abstract, so it is never instantiated directly; the setter bodies, and with them how a stored
 * value reaches the views, belong to a subclass.
 */
public abstract class FullScreenPlayerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout audioPlayerBackground;

  @NonNull
  public final android.widget.ImageView audioPlayerBookCoverImage;

  @NonNull
  public final android.widget.ImageButton audioPlayerBookmarkButton;

  @NonNull
  public final android.widget.ProgressBar audioPlayerBufferingProgress;

  @NonNull
  public final android.widget.TextView audioPlayerBufferingText;

  /**
   * MediaRouteButton from androidx.mediarouter is the standard button for choosing a media route
   * such as a cast device.
   */
  @NonNull
  public final androidx.mediarouter.app.MediaRouteButton audioPlayerCastButton;

  @NonNull
  public final android.widget.TextView audioPlayerCastingText;

  @NonNull
  public final android.widget.ImageButton audioPlayerContextMenuButton;

  @NonNull
  public final android.widget.TextView audioPlayerCurrentListenTimeLabel;

  @NonNull
  public final android.widget.Button audioPlayerCurrentTrackButton;

  @NonNull
  public final android.widget.TextView audioPlayerDownloadedButton;

  @NonNull
  public final android.widget.ImageButton audioPlayerGoBackButton;

  @NonNull
  public final android.widget.TextView audioPlayerGoBackLabel;

  @NonNull
  public final android.widget.TextView audioPlayerGoBackUnitLabel;

  @NonNull
  public final android.widget.ImageButton audioPlayerGoForwardButton;

  @NonNull
  public final android.widget.TextView audioPlayerGoForwardLabel;

  @NonNull
  public final android.widget.TextView audioPlayerGoForwardUnitLabel;

  @NonNull
  public final android.widget.ImageButton audioPlayerMinimizeButton;

  @NonNull
  public final android.widget.ImageButton audioPlayerNextTrackButton;

  @NonNull
  public final android.widget.ImageButton audioPlayerPausePlayToggleButton;

  @NonNull
  public final android.widget.ImageButton audioPlayerPrevTrackButton;

  @NonNull
  public final android.widget.TextView audioPlayerPreviewLabel;

  @NonNull
  public final android.widget.TextView audioPlayerProgressPercentLabel;

  @NonNull
  public final android.widget.TextView audioPlayerRemainingListenTimeLabel;

  @NonNull
  public final android.widget.SeekBar audioPlayerSeekBar;

  @NonNull
  public final android.widget.ImageButton audioPlayerSettingsButton;

  @NonNull
  public final android.widget.ImageButton audioPlayerSleepButton;

  @NonNull
  public final android.widget.TextView audioPlayerSleepText;

  @NonNull
  public final android.widget.ImageButton audioPlayerSpeedButton;

  @NonNull
  public final android.widget.TextView audioPlayerSpeedButtonText;

  @NonNull
  public final android.widget.ImageButton audioPlayerTracksButton;

  /**
   * ComposeView lets Jetpack Compose content be placed inside this view-based layout.
   */
  @NonNull
  public final androidx.compose.ui.platform.ComposeView undoScrubComposeContainer;

  /**
   * The bindable values are public and mutable, so writing one directly skips the setter and any
   * view update it triggers; unless assigned, Java leaves them null, and the getters return that
   * null unchanged.
   */
  @Nullable
  public AudioProgressView mAudioProgress;

  @Nullable
  public Boolean mIsEnabled;

  @Nullable
  public Boolean mIsPlaying;

  @Nullable
  public Integer mSeekBarProgress;

  @Nullable
  public SeekTimeView mSeekTime;

  @Nullable
  public Boolean mShowLoading;

  @Nullable
  public Boolean mShowTracks;

  @Nullable
  public String mSleepTimerText;

  /**
   * Receives every view already located by the caller, in the same order as the fields, and stores
   * each reference unchanged; this parameter order is the contract a subclass must follow when it
   * passes views up.
   */
  public FullScreenPlayerFragmentBinding(Object _bindingComponent, View _root,
      ConstraintLayout audioPlayerBackground, ImageView audioPlayerBookCoverImage,
      ImageButton audioPlayerBookmarkButton, ProgressBar audioPlayerBufferingProgress,
      TextView audioPlayerBufferingText, MediaRouteButton audioPlayerCastButton,
      TextView audioPlayerCastingText, ImageButton audioPlayerContextMenuButton,
      TextView audioPlayerCurrentListenTimeLabel, Button audioPlayerCurrentTrackButton,
      TextView audioPlayerDownloadedButton, ImageButton audioPlayerGoBackButton,
      TextView audioPlayerGoBackLabel, TextView audioPlayerGoBackUnitLabel,
      ImageButton audioPlayerGoForwardButton, TextView audioPlayerGoForwardLabel,
      TextView audioPlayerGoForwardUnitLabel, ImageButton audioPlayerMinimizeButton,
      ImageButton audioPlayerNextTrackButton, ImageButton audioPlayerPausePlayToggleButton,
      ImageButton audioPlayerPrevTrackButton, TextView audioPlayerPreviewLabel,
      TextView audioPlayerProgressPercentLabel, TextView audioPlayerRemainingListenTimeLabel,
      SeekBar audioPlayerSeekBar, ImageButton audioPlayerSettingsButton,
      ImageButton audioPlayerSleepButton, TextView audioPlayerSleepText,
      ImageButton audioPlayerSpeedButton, TextView audioPlayerSpeedButtonText,
      ImageButton audioPlayerTracksButton, ComposeView undoScrubComposeContainer) {
    // The third argument to ViewDataBinding is the number of observable local fields to track;
    // zero means no observable objects are watched, so updates arrive only through the setters.
    super(_bindingComponent, _root, 0);
    this.audioPlayerBackground = audioPlayerBackground;
    this.audioPlayerBookCoverImage = audioPlayerBookCoverImage;
    this.audioPlayerBookmarkButton = audioPlayerBookmarkButton;
    this.audioPlayerBufferingProgress = audioPlayerBufferingProgress;
    this.audioPlayerBufferingText = audioPlayerBufferingText;
    this.audioPlayerCastButton = audioPlayerCastButton;
    this.audioPlayerCastingText = audioPlayerCastingText;
    this.audioPlayerContextMenuButton = audioPlayerContextMenuButton;
    this.audioPlayerCurrentListenTimeLabel = audioPlayerCurrentListenTimeLabel;
    this.audioPlayerCurrentTrackButton = audioPlayerCurrentTrackButton;
    this.audioPlayerDownloadedButton = audioPlayerDownloadedButton;
    this.audioPlayerGoBackButton = audioPlayerGoBackButton;
    this.audioPlayerGoBackLabel = audioPlayerGoBackLabel;
    this.audioPlayerGoBackUnitLabel = audioPlayerGoBackUnitLabel;
    this.audioPlayerGoForwardButton = audioPlayerGoForwardButton;
    this.audioPlayerGoForwardLabel = audioPlayerGoForwardLabel;
    this.audioPlayerGoForwardUnitLabel = audioPlayerGoForwardUnitLabel;
    this.audioPlayerMinimizeButton = audioPlayerMinimizeButton;
    this.audioPlayerNextTrackButton = audioPlayerNextTrackButton;
    this.audioPlayerPausePlayToggleButton = audioPlayerPausePlayToggleButton;
    this.audioPlayerPrevTrackButton = audioPlayerPrevTrackButton;
    this.audioPlayerPreviewLabel = audioPlayerPreviewLabel;
    this.audioPlayerProgressPercentLabel = audioPlayerProgressPercentLabel;
    this.audioPlayerRemainingListenTimeLabel = audioPlayerRemainingListenTimeLabel;
    this.audioPlayerSeekBar = audioPlayerSeekBar;
    this.audioPlayerSettingsButton = audioPlayerSettingsButton;
    this.audioPlayerSleepButton = audioPlayerSleepButton;
    this.audioPlayerSleepText = audioPlayerSleepText;
    this.audioPlayerSpeedButton = audioPlayerSpeedButton;
    this.audioPlayerSpeedButtonText = audioPlayerSpeedButtonText;
    this.audioPlayerTracksButton = audioPlayerTracksButton;
    this.undoScrubComposeContainer = undoScrubComposeContainer;
  }

  /**
   * Each setter is abstract; the concrete subclass decides how the new value is stored and when
   * the views are refreshed, so the getters below reflect a new value only if it writes the
   * matching m-field.
   */
  public abstract void setAudioProgress(@Nullable AudioProgressView audioProgress);

  public abstract void setIsEnabled(@Nullable Boolean isEnabled);

  public abstract void setIsPlaying(@Nullable Boolean isPlaying);

  public abstract void setSeekBarProgress(@Nullable Integer seekBarProgress);

  public abstract void setSeekTime(@Nullable SeekTimeView seekTime);

  public abstract void setShowLoading(@Nullable Boolean showLoading);

  public abstract void setShowTracks(@Nullable Boolean showTracks);

  public abstract void setSleepTimerText(@Nullable String sleepTimerText);

  /**
   * Getters read the public field directly with no locking or copying, so they return whatever was
   * last stored, null included.
   */
  @Nullable
  public AudioProgressView getAudioProgress() {
    return mAudioProgress;
  }

  @Nullable
  public Boolean getIsEnabled() {
    return mIsEnabled;
  }

  @Nullable
  public Boolean getIsPlaying() {
    return mIsPlaying;
  }

  @Nullable
  public Integer getSeekBarProgress() {
    return mSeekBarProgress;
  }

  @Nullable
  public SeekTimeView getSeekTime() {
    return mSeekTime;
  }

  @Nullable
  public Boolean getShowLoading() {
    return mShowLoading;
  }

  @Nullable
  public Boolean getShowTracks() {
    return mShowTracks;
  }

  @Nullable
  public String getSleepTimerText() {
    return mSleepTimerText;
  }

  /**
   * Inflates full_screen_player_fragment under root; with attachToRoot false the root only
   * supplies layout parameters, and the caller must add the returned binding's root view itself.
   */
  public static FullScreenPlayerFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.full_screen_player_fragment, root, attachToRoot);
  }
}
