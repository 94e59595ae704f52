/*
 * Resolves data binding objects for the four search layouts and lists the mappers of the modules
 * this one depends on. A resource id is first translated through layoutIds to a small local
 * constant. The root view's tag must then equal the single tag string expected for that layout,
 * and only after that is the matching binding class constructed. getLayoutId runs the reverse
 * lookup, from tag string to resource id, through the InnerLayoutIdLookup table.
 */
package com.jalvolin.search;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;
import com.jalvolin.search.databinding.FragmentSearchSuggestionsBindingImpl;
import com.jalvolin.search.databinding.SearchFragmentBindingImpl;
import com.jalvolin.search.databinding.SearchInputLayoutBindingImpl;
import com.jalvolin.search.databinding.SearchResultNewFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's four search layouts to their binding classes, after checking the root view's
 * tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for absent keys, so 0 means the
   * layout is not one of this module's.
   */
  private static final int LAYOUT_FRAGMENTSEARCHSUGGESTIONS = 1;

  private static final int LAYOUT_SEARCHFRAGMENT = 2;

  private static final int LAYOUT_SEARCHINPUTLAYOUT = 3;

  private static final int LAYOUT_SEARCHRESULTNEWFRAGMENT = 4;

  /**
   * Keyed by R.layout resource id, with the LAYOUT_* constants as values, and filled once by the
   * static block below.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    layoutIds.put(R.layout.fragment_search_suggestions, LAYOUT_FRAGMENTSEARCHSUGGESTIONS);
    layoutIds.put(R.layout.search_fragment, LAYOUT_SEARCHFRAGMENT);
    layoutIds.put(R.layout.search_input_layout, LAYOUT_SEARCHINPUTLAYOUT);
    layoutIds.put(R.layout.search_result_new_fragment, LAYOUT_SEARCHRESULTNEWFRAGMENT);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // A resource id outside the four layouts yields 0, which skips the tag check and falls through
    // to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag ending in _0. For example, a search_fragment root
      // tagged with any other string throws IllegalArgumentException instead of returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTSEARCHSUGGESTIONS: {
          if ("layout/fragment_search_suggestions_0".equals(tag)) {
            return new FragmentSearchSuggestionsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_suggestions is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHFRAGMENT: {
          if ("layout/search_fragment_0".equals(tag)) {
            return new SearchFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHINPUTLAYOUT: {
          if ("layout/search_input_layout_0".equals(tag)) {
            return new SearchInputLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_input_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHRESULTNEWFRAGMENT: {
          if ("layout/search_result_new_fragment_0".equals(tag)) {
            return new SearchResultNewFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_result_new_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts this module does not own, because the four cases cover every value
    // put into layoutIds.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays return null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Even when the tag check passes, no binding is built from a views array here, so this
    // overload returns null or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unrecognised tags both map to 0, the same value layoutIds uses for unknown layouts.
    if (tag == null) {
      return 0;
    }
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary keeps a missing entry from being unboxed, which would throw
    // NullPointerException.
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 11 matches the eleven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jalvolin.common.DataBinderMapperImpl());
    result.add(new com.jalvolin.compose_ui.DataBinderMapperImpl());
    result.add(new com.jalvolin.domain.DataBinderMapperImpl());
    result.add(new com.jalvolin.domainmodels.DataBinderMapperImpl());
    result.add(new com.jalvolin.dynamiccontent.DataBinderMapperImpl());
    result.add(new com.jalvolin.extensions.DataBinderMapperImpl());
    result.add(new com.jalvolin.filtersort.DataBinderMapperImpl());
    result.add(new com.jalvolin.resources.DataBinderMapperImpl());
    result.add(new com.jalvolin.tracking.DataBinderMapperImpl());
    result.add(new com.jalvolin.userbooks.DataBinderMapperImpl());
    return result;
  }

  /**
   * Because sKeys lives in a nested class, the JVM builds the HashMap only when getLayoutId first
   * reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      // Keys are the same tag strings getDataBinder compares against, so the two directions of
      // lookup agree.
      sKeys.put("layout/fragment_search_suggestions_0", R.layout.fragment_search_suggestions);
      sKeys.put("layout/search_fragment_0", R.layout.search_fragment);
      sKeys.put("layout/search_input_layout_0", R.layout.search_input_layout);
      sKeys.put("layout/search_result_new_fragment_0", R.layout.search_result_new_fragment);
    }
  }
}
