/*
 * Abstract binding for the playback speed dialog. It holds the current-speed label, the selection
 * list and the speedMultiplier variable, which the implementation turns into label text.
 */
package com.jalvolin.audioplayer.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.jalvolin.android.R;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogPlaybackSpeedBinding extends ViewDataBinding {
  public final TextView playbackSpeedCurrent;

  public final RecyclerView playbackSpeedSelectionList;

  /**
   * Holds the last value given to setSpeedMultiplier and is read when bindings run.
   */
  public String mSpeedMultiplier;

  public DialogPlaybackSpeedBinding(Object _bindingComponent, View _root,
      TextView playbackSpeedCurrent, RecyclerView playbackSpeedSelectionList) {
    super(_bindingComponent, _root, 0);
    this.playbackSpeedCurrent = playbackSpeedCurrent;
    this.playbackSpeedSelectionList = playbackSpeedSelectionList;
  }

  public abstract void setSpeedMultiplier(String speedMultiplier);

  /**
   * Inflates dialog_playback_speed and returns the binding attached to its views.
   */
  public static DialogPlaybackSpeedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_playback_speed, root, attachToRoot);
  }
}
