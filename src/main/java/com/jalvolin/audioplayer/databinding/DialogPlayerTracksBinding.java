/*
 * Abstract binding for the player tracks dialog; it exposes the track list and the root
 * ConstraintLayout, has no variables, and inflate builds it from dialog_player_tracks.
 */
package com.jalvolin.audioplayer.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.jalvolin.android.R;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogPlayerTracksBinding extends ViewDataBinding {
  public final RecyclerView playerTracksList;

  public final ConstraintLayout trackDialogRootLayout;

  /**
   * This constructor takes the root view first and the binding component last, so the
   * implementation must pass arguments in this order.
   */
  public DialogPlayerTracksBinding(View _root, ConstraintLayout trackDialogRootLayout, RecyclerView playerTracksList,
      Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.playerTracksList = playerTracksList;
    this.trackDialogRootLayout = trackDialogRootLayout;
  }
  public static DialogPlayerTracksBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_player_tracks, root, attachToRoot);
  }
}
