/*
 * Gives typed access to the my-books carousel screen: its title and manage link, the carousel
 * list, a loading skeleton, and the views shown when there are no books. Two subclasses resolve
 * the same views and pass them to the constructor. inflate builds the layout and returns whichever
 * subclass the library maps to it.
 */
package com.jalvolin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvolin.android.R;
import com.jalvolin.android.common.view.component.skeleton.HorizontalBookListSkeleton;

public abstract class FragmentMyBooksCarouselBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyMyBooksPlaceholderText;

  @NonNull
  public final TextView emptyMyBooksTitle;

  /**
   * This is a constraint Group, so changing its visibility shows or hides all the empty-state
   * views it references together.
   */
  @NonNull
  public final Group emptyMyBooksWrapper;

  @NonNull
  public final HorizontalBookListSkeleton loadingView;

  @NonNull
  public final TextView manageMyBooks;

  @NonNull
  public final RecyclerView myBooksRecyclerViewCarousel;

  @NonNull
  public final TextView myBooksTitle;

  @NonNull
  public final Button noBooksPlus;

  /**
   * Ten views come in but only eight are stored. The empty-state background and image are received
   * but have no field, so code that needs them must look them up in the view tree.
   */
  public FragmentMyBooksCarouselBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View emptyMyBooksBackground, ImageView emptyMyBooksImage,
      TextView emptyMyBooksPlaceholderText, TextView emptyMyBooksTitle, Group emptyMyBooksWrapper,
      HorizontalBookListSkeleton loadingView, TextView manageMyBooks,
      RecyclerView myBooksRecyclerViewCarousel, TextView myBooksTitle, Button noBooksPlus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyMyBooksPlaceholderText = emptyMyBooksPlaceholderText;
    this.emptyMyBooksTitle = emptyMyBooksTitle;
    this.emptyMyBooksWrapper = emptyMyBooksWrapper;
    this.loadingView = loadingView;
    this.manageMyBooks = manageMyBooks;
    this.myBooksRecyclerViewCarousel = myBooksRecyclerViewCarousel;
    this.myBooksTitle = myBooksTitle;
    this.noBooksPlus = noBooksPlus;
  }

  @NonNull
  public static FragmentMyBooksCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (FragmentMyBooksCarouselBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_books_carousel, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
