/*
 * bind looks up the header, a loading view and the book list once under a ConstraintLayout root,
 * and the final public fields keep them for the binding's life; inflate runs bind after inflating
 * the layout.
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
 * View binding for R.layout.dc_book_top_list: the root and the views that the code reads by id.
 */
public final class DcBookTopListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView header;
  /**
   * The loading view is typed as plain View, so anything beyond View methods needs a cast by the
   * caller.
   */
  @NonNull
  public final View loadingView;
  @NonNull
  public final RecyclerView bookList;

  private DcBookTopListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView header, @NonNull View loadingView, @NonNull RecyclerView bookList) {
    this.rootView = rootView;
    this.header = header;
    this.loadingView = loadingView;
    this.bookList = bookList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcBookTopListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dc_book_top_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcBookTopListBinding bind(@NonNull View view) {
    // The cast throws ClassCastException for a root that is not a ConstraintLayout.
    ConstraintLayout rootView = (ConstraintLayout) view;
    TextView header = rootView.findViewById(R.id.header);
    View loadingView = rootView.findViewById(R.id.loadingView);
    RecyclerView bookList = rootView.findViewById(R.id.bookList);
    return new DcBookTopListBinding(rootView, header, loadingView, bookList);
  }
}
