/*
 * Wraps a layout whose root is a FragmentContainerView, exposing it as contentContainer. It also
 * supplies a static inflate that returns the concrete binding for the fragment_home resource.
 */
package com.jalvolin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.jalvolin.android.R;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView contentContainer;

  public FragmentHomeBinding(Object _bindingComponent, View _root,
      FragmentContainerView contentContainer) {
    super(_bindingComponent, _root, 0);
    this.contentContainer = contentContainer;
  }

  /**
   * Delegates to the base class with the default component. The result is cast to this type, which
   * assumes fragment_home binds to it.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (FragmentHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
