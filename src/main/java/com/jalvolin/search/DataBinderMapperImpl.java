package com.jalvolin.search;

import binding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import binding.ServerOutageBarBinding;

import app.ui.binding2.ActionHeaderBindingImpl;
import app.ui.binding2.ContainerBinding;
import app.ui.binding2.DownloadHeaderBindingImpl;
import app.ui.binding2.SearchViewBinding;
import app.ui.binding2.SearchViewBindingImpl;

import strings.HashCombiner;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's four search layouts to their binding classes. For each one it checks the root
 * view's tag and fills the binding from the view tree.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local ids start at 1 because SparseIntArray.get returns 0 for an unregistered layout, and
   * 0 is the "not ours" value tested below.
   */
  private static final int LAYOUT_FRAGMENTSEARCHSUGGESTIONS = 1;
  private static final int LAYOUT_SEARCHFRAGMENT = 2;
  private static final int LAYOUT_SEARCHINPUTLAYOUT = 3;
  private static final int LAYOUT_SEARCHRESULTNEWFRAGMENT = 4;

  /**
   * The capacity of 4 equals the number of entries put in the static block.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    layoutIds.put(R.layout.fragment_search_suggestions, LAYOUT_FRAGMENTSEARCHSUGGESTIONS);
    layoutIds.put(R.layout.search_fragment, LAYOUT_SEARCHFRAGMENT);
    layoutIds.put(R.layout.search_input_layout, LAYOUT_SEARCHINPUTLAYOUT);
    layoutIds.put(R.layout.search_result_new_fragment, LAYOUT_SEARCHRESULTNEWFRAGMENT);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 11 matches the eleven mappers added below.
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

  @Override
  public final ServerOutageBarBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // 0 means the layout id is not registered here, and the method then returns null without
    // reading the view.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag cannot be matched to a layout variant, so it fails here rather
      // than in the switch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTSEARCHSUGGESTIONS: {
          // Only the exact "_0" tag string is accepted. Any other tag throws
          // IllegalArgumentException carrying the received value.
          if (!"layout/fragment_search_suggestions_0".equals(tag)) {
            throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for fragment_search_suggestions is invalid. Received: "));
          }
          // There are four slots. Slot 0 is the root ConstraintLayout, 1 the included search input
          // binding, 2 the ImageButton and 3 the ComposeView. Reordering them breaks the casts
          // with ClassCastException.
          Object[] bindings = ServerOutageBarBinding.mapBindings(view, 4, ActionHeaderBindingImpl.includes, ActionHeaderBindingImpl.viewsWithIds);
          ActionHeaderBindingImpl binding = new ActionHeaderBindingImpl(null, view, (ImageButton) bindings[2], (ComposeView) bindings[3], (SearchViewBinding) bindings[1]);
          // -1L sets every bit of dirtyFlags.
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          // This links the included binding back to its parent. The null check covers an include
          // that was not found in the view tree.
          ServerOutageBarBinding searchInput = binding.searchInput;
          if (searchInput != null) {
            searchInput.containingBinding = binding;
          }
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_SEARCHFRAGMENT: {
          if (!"layout/search_fragment_0".equals(tag)) {
            throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for search_fragment is invalid. Received: "));
          }
          // A single-slot result, of which only slot 0 (the FrameLayout) is read.
          FrameLayout container = (FrameLayout) ServerOutageBarBinding.mapBindings(view, 1, null, null)[0];
          ContainerBinding binding = new ContainerBinding(null, view, container);
          binding.dirtyFlags = -1L;
          binding.container.setTag(null);
          // keep the binding on the root view
          view.setTag(2131362186, binding);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_SEARCHINPUTLAYOUT: {
          if (!"layout/search_input_layout_0".equals(tag)) {
            throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for search_input_layout is invalid. Received: "));
          }
          // There are seven slots, and each index must match the type it is cast to. For example,
          // slot 5 is the ImageButton and slot 0 is the root ConstraintLayout.
          Object[] bindings = ServerOutageBarBinding.mapBindings(view, 7, null, SearchViewBindingImpl.viewsWithIds);
          ImageButton imageButton = (ImageButton) bindings[5];
          ProgressBar progressBar = (ProgressBar) bindings[6];
          Group group = (Group) bindings[1];
          View innerView = (View) bindings[3];
          EditText editText = (EditText) bindings[4];
          ImageView imageView = (ImageView) bindings[2];
          ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
          SearchViewBindingImpl binding = new SearchViewBindingImpl(null, view, imageButton, progressBar, group, editText, rootLayout);
          binding.dirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          // keep the binding on the root view
          view.setTag(2131362186, binding);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_SEARCHRESULTNEWFRAGMENT: {
          if (!"layout/search_result_new_fragment_0".equals(tag)) {
            throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for search_result_new_fragment is invalid. Received: "));
          }
          // There are four slots, and both slot 2 and slot 3 hold ComposeViews. Swapping them
          // passes the wrong view to each constructor argument, with no cast error.
          Object[] bindings = ServerOutageBarBinding.mapBindings(view, 4, DownloadHeaderBindingImpl.includes, DownloadHeaderBindingImpl.viewsWithIds);
          DownloadHeaderBindingImpl binding = new DownloadHeaderBindingImpl(null, view, (ComposeView) bindings[2], (SearchViewBinding) bindings[1], (ComposeView) bindings[3]);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          ServerOutageBarBinding searchInput = binding.searchInput;
          if (searchInput != null) {
            searchInput.containingBinding = binding;
          }
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
      }
    }
    // Reached for unregistered layouts, and for a registered id that matches no case.
    return null;
  }

  @Override
  public final ServerOutageBarBinding getDataBinder(DataBindingComponent component, View[] view,
      int layoutId) {
    // dynamic tag check
    if (view.length == 0) {
        return null;
    }
    if (layoutIds.get(layoutId) > 0) {
      if (view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

}
