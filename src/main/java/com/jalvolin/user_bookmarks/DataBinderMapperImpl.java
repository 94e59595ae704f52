/*
 * Turns a layout id and its root view into the generated binding for one of the two bookmark
 * dialogs. getDataBinder maps the global layout id to a local number through layoutIds, then
 * checks the view's tag before building the binding. getLayoutId goes the other way, from a tag
 * string to the global layout id.
 */
package com.jalvolin.user_bookmarks;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;
import com.jalvolin.user_bookmarks.databinding.DialogAddBookmarkBindingImpl;
import com.jalvolin.user_bookmarks.databinding.DialogBookmarksBindingImpl;

import java.util.HashMap;

/**
 * Maps the bookmark dialogs' layouts to their generated bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_DIALOGADDBOOKMARK = 1;

  private static final int LAYOUT_DIALOGBOOKMARKS = 2;

  /**
   * Local ids start at 1: SparseIntArray.get returns 0 for a layout of another module.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.dialog_add_bookmark, LAYOUT_DIALOGADDBOOKMARK);
    layoutIds.put(R.layout.dialog_bookmarks, LAYOUT_DIALOGBOOKMARKS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // An unknown layout falls through to null. For a known layout, a missing or mismatched tag
    // throws instead of returning null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_DIALOGADDBOOKMARK: {
          // The tag must equal the exact string that the layout carries. For example, a
          // dialog_add_bookmark view tagged with the dialog_bookmarks string is rejected here.
          if ("layout/dialog_add_bookmark_0".equals(tag)) {
            return new DialogAddBookmarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_bookmark is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGBOOKMARKS: {
          if ("layout/dialog_bookmarks_0".equals(tag)) {
            return new DialogBookmarksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bookmarks is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag that is not in the map yields 0, the same result as a null tag.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Keeping the map in a nested class means it is built only when getLayoutId first reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/dialog_add_bookmark_0", R.layout.dialog_add_bookmark);
      sKeys.put("layout/dialog_bookmarks_0", R.layout.dialog_bookmarks);
    }
  }
}
