/*
 * Resolves the seven my-history layouts in both directions. The layoutIds table maps a resource id
 * to a named local constant that picks a case in getDataBinder, and InnerLayoutIdLookup.sKeys maps
 * a "layout/<name>_0" tag back to the resource id for getLayoutId. The constants, both tables, the
 * tag strings and the switch cases have to list the same seven layouts. A layout that is
 * registered in layoutIds but has no case falls out of the switch to null, and one present only in
 * sKeys is known to getLayoutId but never bound.
 */
package com.jalvolin.myhistory;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;
import com.jalvolin.myhistory.databinding.ActivityMyHistoryBindingImpl;
import com.jalvolin.myhistory.databinding.ItemHistoryBookCardRowBindingImpl;
import com.jalvolin.myhistory.databinding.ItemHistoryMissingBooksRowBindingImpl;
import com.jalvolin.myhistory.databinding.ItemHistoryMonthHeaderBindingImpl;
import com.jalvolin.myhistory.databinding.ItemHistoryYearHeaderBindingImpl;
import com.jalvolin.myhistory.databinding.MyHistoryEmptyStateBindingImpl;
import com.jalvolin.myhistory.databinding.MyHistoryFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the my-history layouts to their generated bindings. The mappers from collectDependencies
 * cover layouts of the other modules.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The constants run from 1 to 7 and must stay distinct and above 0, because getDataBinder treats
   * 0 as not found.
   */
  private static final int LAYOUT_ACTIVITYMYHISTORY = 1;

  private static final int LAYOUT_ITEMHISTORYBOOKCARDROW = 2;

  private static final int LAYOUT_ITEMHISTORYMISSINGBOOKSROW = 3;

  private static final int LAYOUT_ITEMHISTORYMONTHHEADER = 4;

  private static final int LAYOUT_ITEMHISTORYYEARHEADER = 5;

  private static final int LAYOUT_MYHISTORYFRAGMENT = 6;

  private static final int LAYOUT_MYHISTORYEMPTYSTATE = 7;

  /**
   * Capacity 7, one slot for each constant above.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(7);

  static {
    layoutIds.put(R.layout.activity_my_history, LAYOUT_ACTIVITYMYHISTORY);
    layoutIds.put(R.layout.item_history_book_card_row, LAYOUT_ITEMHISTORYBOOKCARDROW);
    layoutIds.put(R.layout.item_history_missing_books_row, LAYOUT_ITEMHISTORYMISSINGBOOKSROW);
    layoutIds.put(R.layout.item_history_month_header, LAYOUT_ITEMHISTORYMONTHHEADER);
    layoutIds.put(R.layout.item_history_year_header, LAYOUT_ITEMHISTORYYEARHEADER);
    layoutIds.put(R.layout.my_history_fragment, LAYOUT_MYHISTORYFRAGMENT);
    layoutIds.put(R.layout.my_history_empty_state, LAYOUT_MYHISTORYEMPTYSTATE);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.item_history_month_header gives 4 and selects the month-header case,
    // while an id from another module gives 0 and falls through to the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts only the tag string paired with its layout and throws on any other, so
        // a view given the wrong layout id is reported rather than bound.
        case  LAYOUT_ACTIVITYMYHISTORY: {
          if ("layout/activity_my_history_0".equals(tag)) {
            return new ActivityMyHistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHISTORYBOOKCARDROW: {
          if ("layout/item_history_book_card_row_0".equals(tag)) {
            return new ItemHistoryBookCardRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_history_book_card_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHISTORYMISSINGBOOKSROW: {
          if ("layout/item_history_missing_books_row_0".equals(tag)) {
            return new ItemHistoryMissingBooksRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_history_missing_books_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHISTORYMONTHHEADER: {
          if ("layout/item_history_month_header_0".equals(tag)) {
            return new ItemHistoryMonthHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_history_month_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHISTORYYEARHEADER: {
          if ("layout/item_history_year_header_0".equals(tag)) {
            return new ItemHistoryYearHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_history_year_header is invalid. Received: " + tag);
        }
        case  LAYOUT_MYHISTORYFRAGMENT: {
          if ("layout/my_history_fragment_0".equals(tag)) {
            return new MyHistoryFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for my_history_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MYHISTORYEMPTYSTATE: {
          // The empty state is included in my_history_fragment and bound with it.
          if ("layout/my_history_empty_state_0".equals(tag)) {
            return new MyHistoryEmptyStateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for my_history_empty_state is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in layoutIds, because all seven cases either return or
    // throw.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null. Otherwise only views[0]'s tag is checked, and the result
    // is null even for this module's layouts.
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
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A result of 0 means the tag is unknown, whether it is null or simply not in sKeys.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/my_history_fragment_0" returns R.layout.my_history_fragment, while
    // "layout/my_history_fragment_1" is not a key and yields 0. The null check on layoutId keeps a
    // missing entry from being unboxed.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No localId is converted, so every call returns null.
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 9 matches the nine mappers added; this list also includes the userbooks
    // mapper, and new instances are built on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jalvolin.common.DataBinderMapperImpl());
    result.add(new com.jalvolin.compose_ui.DataBinderMapperImpl());
    result.add(new com.jalvolin.domain.DataBinderMapperImpl());
    result.add(new com.jalvolin.domainmodels.DataBinderMapperImpl());
    result.add(new com.jalvolin.extensions.DataBinderMapperImpl());
    result.add(new com.jalvolin.resources.DataBinderMapperImpl());
    result.add(new com.jalvolin.tracking.DataBinderMapperImpl());
    result.add(new com.jalvolin.userbooks.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so sKeys is filled on first use by getLayoutId rather than when the outer
   * class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings that getDataBinder compares; the values are the resource
     * ids that layoutIds uses as keys.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_my_history_0", R.layout.activity_my_history);
      sKeys.put("layout/item_history_book_card_row_0", R.layout.item_history_book_card_row);
      sKeys.put("layout/item_history_missing_books_row_0", R.layout.item_history_missing_books_row);
      sKeys.put("layout/item_history_month_header_0", R.layout.item_history_month_header);
      sKeys.put("layout/item_history_year_header_0", R.layout.item_history_year_header);
      sKeys.put("layout/my_history_fragment_0", R.layout.my_history_fragment);
      sKeys.put("layout/my_history_empty_state_0", R.layout.my_history_empty_state);
    }
  }
}
