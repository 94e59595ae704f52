/*
 * Turns this module's four layout resource ids into their binding objects. getDataBinder looks up
 * the layout id in layoutIds and compares the root view's tag with the one "layout/<name>_0"
 * string expected for that layout. On a match it constructs the binding class; on a mismatch it
 * throws. An id that is not in the table returns null. The multi-view overload, getLayoutId and
 * convertBrIdToString resolve nothing here, and collectDependencies lists eight other mappers.
 */
package com.jalvolin.filtersort;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;
import com.jalvolin.filtersort.databinding.BottomSheetFilterBindingImpl;
import com.jalvolin.filtersort.databinding.BottomSheetSortBindingImpl;
import com.jalvolin.filtersort.databinding.BottomSheetSortItemBindingImpl;
import com.jalvolin.filtersort.databinding.RowLanguageFilterBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, because SparseIntArray.get gives 0 for a layout of another module.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    // Each resource id maps to a local id from 1 to 4, which selects a case in the switch of
    // getDataBinder.
    layoutIds.put(R.layout.bottom_sheet_filter, 1);
    layoutIds.put(R.layout.bottom_sheet_sort, 2);
    layoutIds.put(R.layout.bottom_sheet_sort_item, 3);
    layoutIds.put(R.layout.row_language_filter, 4);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An id not in the table gives 0, so the check below skips straight to the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Once a layout is known to be registered, a view without a tag throws instead of falling
      // through to null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case 1:
          // The tag must equal this layout's exact string. For example, if the bottom_sheet_filter
          // id is paired with a view tagged "layout/bottom_sheet_sort_0", the check fails and the
          // exception below reports the received tag.
          if ("layout/bottom_sheet_filter_0".equals(tag)) {
            return new BottomSheetFilterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_filter is invalid. Received: " + tag);
        case 2:
          if ("layout/bottom_sheet_sort_0".equals(tag)) {
            return new BottomSheetSortBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_sort is invalid. Received: " + tag);
        case 3:
          if ("layout/bottom_sheet_sort_item_0".equals(tag)) {
            return new BottomSheetSortItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_sort_item is invalid. Received: " + tag);
        case 4:
          if ("layout/row_language_filter_0".equals(tag)) {
            return new RowLanguageFilterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_language_filter is invalid. Received: " + tag);
      }
    }
    // Reached only for ids outside layoutIds, because each of the four cases either returns a
    // binding or throws.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // An empty array returns null before any lookup. Otherwise only views[0]'s tag is checked, and
    // even a registered layout with a tag ends in null.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 8 matches the eight mappers added below, and a new list with new mapper
    // instances is built on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jalvolin.common.DataBinderMapperImpl());
    result.add(new com.jalvolin.compose_ui.DataBinderMapperImpl());
    result.add(new com.jalvolin.domain.DataBinderMapperImpl());
    result.add(new com.jalvolin.domainmodels.DataBinderMapperImpl());
    result.add(new com.jalvolin.extensions.DataBinderMapperImpl());
    result.add(new com.jalvolin.resources.DataBinderMapperImpl());
    result.add(new com.jalvolin.tracking.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // No tag is resolved to a layout id here, so every tag gives 0.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No localId is converted, so every call gives null.
    return null;
  }
}
