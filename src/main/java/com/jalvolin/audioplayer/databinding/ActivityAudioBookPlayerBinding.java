package com.jalvolin.audioplayer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityAudioBookPlayerBinding extends ViewDataBinding {
  public ActivityAudioBookPlayerBinding(Object _bindingComponent, View _root) {
    // The 0 means no observed fields need change listeners.
    super(_bindingComponent, _root, 0);
  }

}
