package com.jalvolin.dynamiccontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.jalvolin.android.R;
import com.jalvolin.common.view.ErrorView;

/**
 * View binding for R.layout.fragment_inspiration_view: the root and the views that the code reads by id.
 */
public final class FragmentInspirationViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView dynamicContentList;
  @NonNull
  public final ProgressBar dynamicContentLoader;
  @NonNull
  public final ErrorView errorLayout;

  private FragmentInspirationViewBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView dynamicContentList, @NonNull ProgressBar dynamicContentLoader, @NonNull ErrorView errorLayout) {
    this.rootView = rootView;
    this.dynamicContentList = dynamicContentList;
    this.dynamicContentLoader = dynamicContentLoader;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInspirationViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_inspiration_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInspirationViewBinding bind(@NonNull View view) {
    FrameLayout rootView = (FrameLayout) view;
    RecyclerView dynamicContentList = rootView.findViewById(R.id.dynamicContentList);
    ProgressBar dynamicContentLoader = rootView.findViewById(R.id.dynamicContentLoader);
    ErrorView errorLayout = rootView.findViewById(R.id.errorLayout);
    return new FragmentInspirationViewBinding(rootView, dynamicContentList, dynamicContentLoader, errorLayout);
  }
}
