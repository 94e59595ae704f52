/*
 * Abstract binding for the sleep timer dialog. It exposes a cancel button container, a
 * current-time label, a not-set label and a selection list. It also holds sleepTimeRemaining,
 * whose nullness the implementation uses to switch between the labels. inflate builds it from
 * dialog_sleep_timer.
 */
package com.jalvolin.audioplayer.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.jalvolin.android.R;

import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogSleepTimerBinding extends ViewDataBinding {
  public final ComposeView sleepTimerCancelBtn;

  public final TextView sleepTimerCurrent;

  public final TextView sleepTimerNotSet;

  public final RecyclerView sleepTimerSelectionList;

  /**
   * Null selects the not-set label; a non-null string is shown unchanged in the current-time
   * label.
   */
  public String mSleepTimeRemaining;

  /**
   * The 0 passed to the superclass means no local observable fields are tracked.
   */
  public DialogSleepTimerBinding(Object _bindingComponent, View _root,
      ComposeView sleepTimerCancelBtn, TextView sleepTimerCurrent, TextView sleepTimerNotSet,
      RecyclerView sleepTimerSelectionList) {
    super(_bindingComponent, _root, 0);
    this.sleepTimerCancelBtn = sleepTimerCancelBtn;
    this.sleepTimerCurrent = sleepTimerCurrent;
    this.sleepTimerNotSet = sleepTimerNotSet;
    this.sleepTimerSelectionList = sleepTimerSelectionList;
  }

  public abstract void setSleepTimeRemaining(String sleepTimeRemaining);

  public static DialogSleepTimerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_sleep_timer, root, attachToRoot);
  }
}
