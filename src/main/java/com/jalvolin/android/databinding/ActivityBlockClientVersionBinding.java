/*
 * Holds typed, final references to the message text and the two buttons of the
 * block-client-version layout, so screen code can use them without looking views up by id. The
 * constructor receives every view the subclass resolved and passes the binding component, root and
 * local field count up to ViewDataBinding. It keeps only these three views; the heading and the
 * two images are received but not stored.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityBlockClientVersionBinding extends ViewDataBinding {
  @NonNull
  public final TextView blockVersionMessage;

  @NonNull
  public final Button blockVersionOkButton;

  @NonNull
  public final Button blockVersionPlayStoreButton;

  public ActivityBlockClientVersionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView blockVersionHeading, TextView blockVersionMessage,
      Button blockVersionOkButton, Button blockVersionPlayStoreButton, ImageView evolutionImage,
      ImageView logo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockVersionMessage = blockVersionMessage;
    this.blockVersionOkButton = blockVersionOkButton;
    this.blockVersionPlayStoreButton = blockVersionPlayStoreButton;
  }
}
