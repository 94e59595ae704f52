/*
 * Declares the binding for the mini player layout: six view references fixed in the constructor,
 * six nullable bindable values for title, remaining time and the play, enable, loading and
 * visibility flags, and an inflate helper that routes through DataBindingUtil to obtain the
 * concrete binding.
 */
package com.jalvolin.audioplayer.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.jalvolin.android.R;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class MiniPlayerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView bookTitleTv;

  @NonNull
  public final android.widget.ImageButton miniPlayerCloseBtn;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout miniPlayerContainer;

  @NonNull
  public final android.widget.TextView miniPlayerCurrentRemainingTimeTv;

  @NonNull
  public final android.widget.ProgressBar miniPlayerLoader;

  @NonNull
  public final android.widget.ImageButton miniPlayerPausePlayToggleButton;

  /**
   * The m-fields hold the last value given to the matching setter; they are public, so assigning
   * one directly stores the value without any view refresh, and they stay null until first set.
   */
  @Nullable
  public String mCurrentRemainingTime;

  @Nullable
  public String mCurrentTitle;

  @Nullable
  public Boolean mIsPlayPauseEnabled;

  @Nullable
  public Boolean mIsPlaying;

  @Nullable
  public Boolean mShowLoading;

  @Nullable
  public Boolean mShowMiniPlayer;

  /**
   * Views arrive in field order and are stored as is; passing 0 to the superclass means no
   * observable fields are tracked.
   */
  public MiniPlayerFragmentBinding(Object _bindingComponent, View _root,
      TextView bookTitleTv, ImageButton miniPlayerCloseBtn, ConstraintLayout miniPlayerContainer,
      TextView miniPlayerCurrentRemainingTimeTv, ProgressBar miniPlayerLoader,
      ImageButton miniPlayerPausePlayToggleButton) {
    super(_bindingComponent, _root, 0);
    this.bookTitleTv = bookTitleTv;
    this.miniPlayerCloseBtn = miniPlayerCloseBtn;
    this.miniPlayerContainer = miniPlayerContainer;
    this.miniPlayerCurrentRemainingTimeTv = miniPlayerCurrentRemainingTimeTv;
    this.miniPlayerLoader = miniPlayerLoader;
    this.miniPlayerPausePlayToggleButton = miniPlayerPausePlayToggleButton;
  }

  public abstract void setCurrentRemainingTime(@Nullable String currentRemainingTime);

  public abstract void setCurrentTitle(@Nullable String currentTitle);

  public abstract void setIsPlayPauseEnabled(@Nullable Boolean isPlayPauseEnabled);

  public abstract void setIsPlaying(@Nullable Boolean isPlaying);

  public abstract void setShowLoading(@Nullable Boolean showLoading);

  public abstract void setShowMiniPlayer(@Nullable Boolean showMiniPlayer);

  /**
   * Follows the LayoutInflater contract: with attachToRoot false, root only lends layout
   * parameters.
   */
  public static MiniPlayerFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.mini_player_fragment, root, attachToRoot);
  }
}
