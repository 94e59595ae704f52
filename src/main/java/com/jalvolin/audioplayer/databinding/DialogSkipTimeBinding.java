/*
 * Abstract binding for the skip time dialog. It exposes the current-value label and the selection
 * list and declares setters for skipTime and skipTimeLong; only skipTimeLong has a backing field.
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

public abstract class DialogSkipTimeBinding extends ViewDataBinding {
  public final TextView skipTimeCurrent;

  public final RecyclerView skipTimeSelectionList;

  /**
   * Holds the text written into skipTimeCurrent on the next binding pass.
   */
  public String mSkipTimeLong;

  public DialogSkipTimeBinding(Object _bindingComponent, View _root, TextView skipTimeCurrent,
      RecyclerView skipTimeSelectionList) {
    super(_bindingComponent, _root, 0);
    this.skipTimeCurrent = skipTimeCurrent;
    this.skipTimeSelectionList = skipTimeSelectionList;
  }

  public abstract void setSkipTime(String skipTime);

  public abstract void setSkipTimeLong(String skipTimeLong);

  /**
   * Inflates dialog_skip_time and returns the binding for its views.
   */
  public static DialogSkipTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_skip_time, root, attachToRoot);
  }
}
