/*
 * bind finds a header, a loading view and the category list under a ConstraintLayout root. The
 * header and loadingView ids match those in dc_book_top_list, but each binding searches only its
 * own root's subtree, so the two do not mix.
 */
package com.jalvolin.dynamiccontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.jalvolin.android.R;

/**
 * View binding for R.layout.dc_category_horizontal_list: the root and the views that the code reads by id.
 */
public final class DcCategoryHorizontalListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView header;
  @NonNull
  public final View loadingView;
  /**
   * Only the view is held; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView categoryList;

  private DcCategoryHorizontalListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView header, @NonNull View loadingView, @NonNull RecyclerView categoryList) {
    this.rootView = rootView;
    this.header = header;
    this.loadingView = loadingView;
    this.categoryList = categoryList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // getRoot gives the same ConstraintLayout that bind received.
    return rootView;
  }

  @NonNull
  public static DcCategoryHorizontalListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached and then attached by hand, so the returned binding's root is
    // the inflated layout even when attachToParent is true.
    View root = inflater.inflate(R.layout.dc_category_horizontal_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcCategoryHorizontalListBinding bind(@NonNull View view) {
    ConstraintLayout rootView = (ConstraintLayout) view;
    TextView header = rootView.findViewById(R.id.header);
    View loadingView = rootView.findViewById(R.id.loadingView);
    RecyclerView categoryList = rootView.findViewById(R.id.categoryList);
    return new DcCategoryHorizontalListBinding(rootView, header, loadingView, categoryList);
  }
}
