package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * contentContainer is the layout root itself, and it is the only view exposed.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView contentContainer;

  public FragmentHomeBinding(Object _bindingComponent, View _root,
      FragmentContainerView contentContainer) {
    // Zero because this layout observes no fields.
    super(_bindingComponent, _root, 0);
    this.contentContainer = contentContainer;
  }
}
