/*
 * Abstract binding for the audiobook player activity layout; it exposes no views or variables, and
 * inflate builds it from activity_audio_book_player through DataBindingUtil.
 */
package com.jalvolin.audioplayer.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.jalvolin.android.R;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityAudioBookPlayerBinding extends ViewDataBinding {
  public ActivityAudioBookPlayerBinding(Object _bindingComponent, View _root) {
    // The final argument is the number of local observable fields tracked, which is zero here.
    super(_bindingComponent, _root, 0);
  }

  public static ActivityAudioBookPlayerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_audio_book_player, root, attachToRoot);
  }
}
