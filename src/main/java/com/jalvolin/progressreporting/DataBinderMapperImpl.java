/*
 * Serves as the data binding mapper for a module that binds none of its own layouts, so its main
 * job is to return the list of dependency mappers. Because layoutIds stays empty, every lookup
 * yields 0, neither tag check fires, both getDataBinder overloads return null and getLayoutId
 * returns 0.
 */
package com.jalvolin.progressreporting;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Created with capacity 0 and never filled, so get(layoutId) returns the default 0 for any id.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 7 matches the seven mappers added below, and the list keeps them in insertion
    // order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jalvolin.api.DataBinderMapperImpl());
    result.add(new com.jalvolin.common.DataBinderMapperImpl());
    result.add(new com.jalvolin.domain.DataBinderMapperImpl());
    result.add(new com.jalvolin.domainmodels.DataBinderMapperImpl());
    result.add(new com.jalvolin.storage.DataBinderMapperImpl());
    result.add(new com.jalvolin.userbooks.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // dynamic tag check
    if (layoutIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
      int layoutId) {
    // dynamic tag check
    if (view.length == 0) {
        // This guard must come before the layoutIds check, because an empty array would make
        // view[0] throw ArrayIndexOutOfBoundsException.
        return null;
    }
    if (layoutIds.get(layoutId) > 0) {
      if (view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // No tag strings are known here, so every tag, null included, maps to 0.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
