/*
 * Binds the category screen's layout: a coordinator root holding the toolbar, the category image
 * and title, a progress loader and the RecyclerView of dynamic content. inflate creates the tree
 * and delegates to bind, which looks up each child once and hands them all to the private
 * constructor. Callers then read the public fields instead of calling findViewById again.
 */
package com.jalvolin.dynamiccontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.jalvolin.android.R;

/**
 * View binding for R.layout.fragment_category_view: the root and the views that the code reads by id.
 */
public final class FragmentCategoryViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The fields are public and final: they are set once in the constructor and read directly by
   * callers.
   */
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final ImageView categoryImage;
  @NonNull
  public final TextView categoryTitle;
  @NonNull
  public final ProgressBar categoryLoader;
  @NonNull
  public final RecyclerView dynamicContentList;

  private FragmentCategoryViewBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView categoryImage, @NonNull TextView categoryTitle, @NonNull ProgressBar categoryLoader, @NonNull RecyclerView dynamicContentList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.categoryImage = categoryImage;
    this.categoryTitle = categoryTitle;
    this.categoryLoader = categoryLoader;
    this.dynamicContentList = dynamicContentList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false resolves the root's layout params against parent
    // without adding it. The addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_category_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryViewBinding bind(@NonNull View view) {
    // Each lookup starts from this root, so ids are searched only within this layout's own view
    // tree.
    CoordinatorLayout rootView = (CoordinatorLayout) view;
    Toolbar toolbar = rootView.findViewById(R.id.toolbar);
    ImageView categoryImage = rootView.findViewById(R.id.categoryImage);
    TextView categoryTitle = rootView.findViewById(R.id.categoryTitle);
    ProgressBar categoryLoader = rootView.findViewById(R.id.categoryLoader);
    RecyclerView dynamicContentList = rootView.findViewById(R.id.dynamicContentList);
    return new FragmentCategoryViewBinding(rootView, toolbar, categoryImage, categoryTitle, categoryLoader, dynamicContentList);
  }
}
