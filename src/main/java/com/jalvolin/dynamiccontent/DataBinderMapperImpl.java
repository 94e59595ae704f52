/*
 * Maps layout resource ids and view tags to data-binding classes for five layouts. getDataBinder
 * turns a layout id into a local code through layoutIds, then checks the root view's tag to pick
 * the binding class. getLayoutId maps a tag back to a layout id through a lazily loaded table.
 * collectDependencies lists the other modules' mappers that handle layouts this one does not know.
 */
package com.jalvolin.dynamiccontent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

import com.jalvolin.dynamiccontent.databinding.ActivityDynamicContentBindingImpl;
import com.jalvolin.dynamiccontent.databinding.DcCategoryVerticalListBindingImpl;
import com.jalvolin.dynamiccontent.databinding.DcReviewPromptBindingImpl;
import com.jalvolin.dynamiccontent.databinding.DcFragmentInspirationTabsBindingImpl;
import com.jalvolin.dynamiccontent.databinding.DcReviewPromptBindingSw600dpImpl;
import com.jalvolin.dynamiccontent.databinding.FragmentInspirationBindingNewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYDYNAMICCONTENT = 1;

  private static final int LAYOUT_DCCATEGORYVERTICALLIST = 2;

  private static final int LAYOUT_DCREVIEWPROMPT = 3;

  private static final int LAYOUT_DCFRAGMENTINSPIRATIONTABS = 4;

  private static final int LAYOUT_FRAGMENTINSPIRATIONBINDINGNEW = 5;

  /**
   * Keyed by layout resource id; the value is one of the five local codes above.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(R.layout.activity_dynamic_content, LAYOUT_ACTIVITYDYNAMICCONTENT);
    layoutIds.put(R.layout.dc_category_vertical_list, LAYOUT_DCCATEGORYVERTICALLIST);
    layoutIds.put(R.layout.dc_review_prompt, LAYOUT_DCREVIEWPROMPT);
    layoutIds.put(R.layout.dc_fragment_inspiration_tabs, LAYOUT_DCFRAGMENTINSPIRATIONTABS);
    layoutIds.put(R.layout.fragment_inspiration_binding_new, LAYOUT_FRAGMENTINSPIRATIONBINDINGNEW);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.dc_review_prompt gives 3, while a layout id from another module gives 0
    // and falls through to the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Known layouts need a tag on the root view, because the tag picks the binding class.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The tag must match the exact variant string. For example, "layout/dc_review_prompt_1"
      // reaches the IllegalArgumentException in case 3.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDYNAMICCONTENT: {
          if ("layout/activity_dynamic_content_0".equals(tag)) {
            return new ActivityDynamicContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_dynamic_content is invalid. Received: " + tag);
        }
        case  LAYOUT_DCCATEGORYVERTICALLIST: {
          if ("layout/dc_category_vertical_list_0".equals(tag)) {
            return new DcCategoryVerticalListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dc_category_vertical_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DCREVIEWPROMPT: {
          // The large-screen variant has its own binding class.
          if ("layout/dc_review_prompt_0".equals(tag)) {
            return new DcReviewPromptBindingImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/dc_review_prompt_0".equals(tag)) {
            return new DcReviewPromptBindingSw600dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dc_review_prompt is invalid. Received: " + tag);
        }
        case  LAYOUT_DCFRAGMENTINSPIRATIONTABS: {
          if ("layout/dc_fragment_inspiration_tabs_0".equals(tag)) {
            return new DcFragmentInspirationTabsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dc_fragment_inspiration_tabs is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINSPIRATIONBINDINGNEW: {
          if ("layout/fragment_inspiration_binding_new_0".equals(tag)) {
            return new FragmentInspirationBindingNewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inspiration_binding_new is invalid. Received: " + tag);
        }
      }
    }
    // Null signals that this mapper does not handle the layout.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array yields null before the layout is looked up.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a known layout a missing tag throws; in every
      // other case the method returns null and builds no binding.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The table lives in a nested class, so it is loaded on the first getLayoutId call and not
    // when the mapper is created.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    // Null and unknown tags both give 0.
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Always null; this mapper names no binding ids.
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 11 matches the eleven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jalvolin.api.DataBinderMapperImpl());
    result.add(new com.jalvolin.common.DataBinderMapperImpl());
    result.add(new com.jalvolin.compose_ui.DataBinderMapperImpl());
    result.add(new com.jalvolin.domain.DataBinderMapperImpl());
    result.add(new com.jalvolin.domainmodels.DataBinderMapperImpl());
    result.add(new com.jalvolin.downloadmanager.DataBinderMapperImpl());
    result.add(new com.jalvolin.extensions.DataBinderMapperImpl());
    result.add(new com.jalvolin.hints.DataBinderMapperImpl());
    result.add(new com.jalvolin.tracking.DataBinderMapperImpl());
    result.add(new com.jalvolin.userbooks.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    /**
     * Six tags map to five layouts: both dc_review_prompt tags give the same layout id, so
     * getLayoutId cannot tell the variants apart.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_dynamic_content_0", R.layout.activity_dynamic_content);
      sKeys.put("layout/dc_category_vertical_list_0", R.layout.dc_category_vertical_list);
      sKeys.put("layout/dc_review_prompt_0", R.layout.dc_review_prompt);
      sKeys.put("layout-sw600dp/dc_review_prompt_0", R.layout.dc_review_prompt);
      sKeys.put("layout/dc_fragment_inspiration_tabs_0", R.layout.dc_fragment_inspiration_tabs);
      sKeys.put("layout/fragment_inspiration_binding_new_0", R.layout.fragment_inspiration_binding_new);
    }
  }
}
