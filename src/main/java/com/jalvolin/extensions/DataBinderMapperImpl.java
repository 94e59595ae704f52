/*
 * Answers every data-binding lookup with nothing: both getDataBinder overloads and
 * convertBrIdToString return null, and getLayoutId returns 0 for any tag.
 */
package com.jalvolin.extensions;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * This module has no data-binding layouts, so nothing is ever bound here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The methods are final, so a subclass cannot make this mapper return a binding.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    return null;
  }
}
