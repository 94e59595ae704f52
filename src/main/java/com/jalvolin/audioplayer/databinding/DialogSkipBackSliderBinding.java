/*
 * Abstract binding for the skip-back slider dialog. It exposes a seek bar, a ComposeView container
 * and five text views. It also holds a nullable showLoading flag, which the implementation applies
 * to the buffering text. inflate builds it from dialog_skip_back_slider.
 */
package com.jalvolin.audioplayer.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.jalvolin.android.R;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class DialogSkipBackSliderBinding extends ViewDataBinding {
  public final TextView audioPlayerBufferingText;

  public final SeekBar seekBar;

  public final ComposeView skipBackCancelButtonContainer;

  public final TextView sleepTimerCurrent;

  public final TextView sleepTimerTitle;

  public final TextView timerEndDuration;

  public final TextView timerStartDuration;

  /**
   * The flag is boxed so that it can be null; the implementation unboxes null as false.
   */
  public Boolean mShowLoading;

  /**
   * Views arrive in parameter order and are stored unchanged; the 0 passed to the superclass means
   * no local observable fields are tracked.
   */
  public DialogSkipBackSliderBinding(Object _bindingComponent, View _root,
      TextView audioPlayerBufferingText, SeekBar seekBar,
      ComposeView skipBackCancelButtonContainer, TextView sleepTimerCurrent, TextView sleepTimerTitle,
      TextView timerEndDuration, TextView timerStartDuration) {
    super(_bindingComponent, _root, 0);
    this.audioPlayerBufferingText = audioPlayerBufferingText;
    this.seekBar = seekBar;
    this.skipBackCancelButtonContainer = skipBackCancelButtonContainer;
    this.sleepTimerCurrent = sleepTimerCurrent;
    this.sleepTimerTitle = sleepTimerTitle;
    this.timerEndDuration = timerEndDuration;
    this.timerStartDuration = timerStartDuration;
  }

  /**
   * The implementation stores the value, marks the binding dirty and schedules a rebind.
   */
  public abstract void setShowLoading(Boolean showLoading);

  public static DialogSkipBackSliderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_skip_back_slider, root, attachToRoot);
  }
}
