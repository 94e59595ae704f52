/*
 * Supplies a placeholder list of BookRowSkeleton rows for a RecyclerView, with no data behind it.
 * The rows alternate dark and light ripple backgrounds by position.
 */
package com.jalvolin.android.common.view.component.skeleton;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvolin.android.R;

public class VerticalSkeletonBookListAdapter
    extends RecyclerView.Adapter<VerticalSkeletonBookListAdapter.ViewHolder> {
  public VerticalSkeletonBookListAdapter() {
  }

  @Override
  public VerticalSkeletonBookListAdapter.ViewHolder onCreateViewHolder(
      ViewGroup viewGroup, int viewType) {
    return new ViewHolder(new BookRowSkeleton(viewGroup.getContext()));
  }

  @Override
  public void onBindViewHolder(VerticalSkeletonBookListAdapter.ViewHolder holder, int position) {
    // Even positions get the dark background and odd positions the light one, so positions 0, 2
    // and 4 are dark and 1 and 3 are light.
    if (position % 2 == 0) {
      ((BookRowSkeleton) holder.itemView).getContainer().setBackgroundResource(
          R.drawable.list_background_ripple_selector_dark);
    } else {
      ((BookRowSkeleton) holder.itemView).getContainer().setBackgroundResource(
          R.drawable.list_background_ripple_selector_light);
    }
  }

  @Override
  public int getItemCount() {
    // The count is fixed, so the list always shows twenty skeleton rows.
    return 20;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(BookRowSkeleton bookRowSkeleton) {
      super(bookRowSkeleton);
    }
  }
}
