package com.jalvolin.myhistory;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.books.BookCoverBinding;
import app.databinding.books.BookTitleBinding;
import app.databinding.books.LabelBinding;
import app.databinding.books.ListScreenBinding;
import app.databinding.books.ProgressItemBinding;
import app.databinding.books.SavedBooksBinding;

import com.jalvolin.common.view.ErrorView;

import java.util.ArrayList;
import java.util.List;

import util.HashCombiner;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as not belonging to this module.
   */
  private static final int LAYOUT_ACTIVITYMYHISTORY = 1;

  private static final int LAYOUT_ITEMHISTORYBOOKCARDROW = 2;

  private static final int LAYOUT_ITEMHISTORYMISSINGBOOKSROW = 3;

  private static final int LAYOUT_ITEMHISTORYMONTHHEADER = 4;

  private static final int LAYOUT_ITEMHISTORYYEARHEADER = 5;

  private static final int LAYOUT_MYHISTORYFRAGMENT = 6;

  /**
   * Capacity 6 matches the six layouts registered below.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(6);

  static {
    layoutIds.put(R.layout.activity_my_history, LAYOUT_ACTIVITYMYHISTORY);
    layoutIds.put(R.layout.item_history_book_card_row, LAYOUT_ITEMHISTORYBOOKCARDROW);
    layoutIds.put(R.layout.item_history_missing_books_row, LAYOUT_ITEMHISTORYMISSINGBOOKSROW);
    layoutIds.put(R.layout.item_history_month_header, LAYOUT_ITEMHISTORYMONTHHEADER);
    layoutIds.put(R.layout.item_history_year_header, LAYOUT_ITEMHISTORYYEARHEADER);
    layoutIds.put(R.layout.my_history_fragment, LAYOUT_MYHISTORYFRAGMENT);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only the layouts registered above get a binding. Any other id falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMYHISTORY: {
          // The root's tag must be exactly this "_0" form of the layout name. Any other tag,
          // including one from a different layout, is rejected below.
          if ("layout/activity_my_history_0".equals(tag)) {
            Object viewsWithIdsRef = SavedBooksBinding.viewsWithIds;
            // Five slots: index 0 is the root ConstraintLayout and indices 1–4 are the four
            // fragment containers.
            Object[] bindings = ViewDataBinding.h0(view, 5, null, SavedBooksBinding.viewsWithIds);
            FragmentContainerView container2 = (FragmentContainerView) bindings[2];
            FragmentContainerView container1 = (FragmentContainerView) bindings[1];
            FragmentContainerView container3 = (FragmentContainerView) bindings[3];
            FragmentContainerView container4 = (FragmentContainerView) bindings[4];
            SavedBooksBinding binding = new SavedBooksBinding(0, view, null);
            // Sets all 64 bits, and invalidateAll is called below before the binding is returned.
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // The message includes the received tag, so a view inflated from a mismatched layout can
          // be traced.
          throw new IllegalArgumentException(HashCombiner.joinToMessage(tag, "The tag for activity_my_history is invalid. Received: "));
        }
        case  LAYOUT_ITEMHISTORYBOOKCARDROW: {
          if ("layout/item_history_book_card_row_0".equals(tag)) {
            Object viewsWithIdsRef = BookCoverBinding.viewsWithIds;
            // Seven slots: index 0 is the row root and indices 1–6 are its child views.
            Object[] bindings = ViewDataBinding.h0(view, 7, null, BookCoverBinding.viewsWithIds);
            TextView text6 = (TextView) bindings[6];
            ImageView image1 = (ImageView) bindings[1];
            Guideline guideline = (Guideline) bindings[3];
            TextView text4 = (TextView) bindings[4];
            ConstraintLayout rowLayout = (ConstraintLayout) bindings[0];
            TextView text2 = (TextView) bindings[2];
            TextView text5 = (TextView) bindings[5];
            BookCoverBinding binding = new BookCoverBinding(null, view, text6, image1, text4, rowLayout, text2, text5);
            binding.dirtyFlags = -1L;
            binding.firstBoundView.setTag(null);
            binding.secondBoundView.setTag(null);
            binding.thirdBoundView.setTag(null);
            // Unlike the other cases, this one attaches the binding with a keyed setTag instead of
            // setRootTag.
            view.setTag(2131362186, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(HashCombiner.joinToMessage(tag, "The tag for item_history_book_card_row is invalid. Received: "));
        }
        case  LAYOUT_ITEMHISTORYMISSINGBOOKSROW: {
          if ("layout/item_history_missing_books_row_0".equals(tag)) {
            Object viewsWithIdsRef = BookTitleBinding.viewsWithIds;
            // Two slots: index 0 is the FrameLayout root and index 1 is its only TextView.
            Object[] bindings = ViewDataBinding.h0(view, 2, null, BookTitleBinding.viewsWithIds);
            TextView text1 = (TextView) bindings[1];
            BookTitleBinding binding = new BookTitleBinding(null, view, text1);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(HashCombiner.joinToMessage(tag, "The tag for item_history_missing_books_row is invalid. Received: "));
        }
        case  LAYOUT_ITEMHISTORYMONTHHEADER: {
          if ("layout/item_history_month_header_0".equals(tag)) {
            Object viewsWithIdsRef = LabelBinding.viewsWithIds;
            Object[] bindings = ViewDataBinding.h0(view, 2, null, LabelBinding.viewsWithIds);
            TextView text1 = (TextView) bindings[1];
            LabelBinding binding = new LabelBinding(null, view, text1);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(HashCombiner.joinToMessage(tag, "The tag for item_history_month_header is invalid. Received: "));
        }
        case  LAYOUT_ITEMHISTORYYEARHEADER: {
          if ("layout/item_history_year_header_0".equals(tag)) {
            Object viewsWithIdsRef = ProgressItemBinding.viewsWithIds;
            // Five slots. The constructor takes them in a different order than their indices: 2,
            // 4, 3, 1.
            Object[] bindings = ViewDataBinding.h0(view, 5, null, ProgressItemBinding.viewsWithIds);
            TextView text2 = (TextView) bindings[2];
            ImageView image4 = (ImageView) bindings[4];
            ProgressBar progressBar = (ProgressBar) bindings[3];
            TextView text1 = (TextView) bindings[1];
            ProgressItemBinding binding = new ProgressItemBinding(null, view, text2, image4, progressBar, text1);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(HashCombiner.joinToMessage(tag, "The tag for item_history_year_header is invalid. Received: "));
        }
        case  LAYOUT_MYHISTORYFRAGMENT: {
          if ("layout/my_history_fragment_0".equals(tag)) {
            Object viewsWithIdsRef = ListScreenBinding.viewsWithIds;
            // Seven slots: index 0 is the root FrameLayout, and indices 1–6 are passed to the
            // constructor in the order 3, 5, 6, 4, 1, 2.
            Object[] bindings = ViewDataBinding.h0(view, 7, null, ListScreenBinding.viewsWithIds);
            FrameLayout frameLayout = (FrameLayout) bindings[3];
            ComposeView composeView5 = (ComposeView) bindings[5];
            ErrorView errorView = (ErrorView) bindings[6];
            RecyclerView recyclerView = (RecyclerView) bindings[4];
            ProgressBar progressBar = (ProgressBar) bindings[1];
            ComposeView composeView2 = (ComposeView) bindings[2];
            ListScreenBinding binding = new ListScreenBinding(null, view, frameLayout, composeView5, errorView, recyclerView, progressBar, composeView2);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(HashCombiner.joinToMessage(tag, "The tag for my_history_fragment is invalid. Received: "));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // The array overload only enforces a tag. It builds no binding for any registered layout and
    // returns null.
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
    // Capacity 9 matches the mappers added. Unlike the filtersort module, this list also includes
    // the userbooks mapper.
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
}
