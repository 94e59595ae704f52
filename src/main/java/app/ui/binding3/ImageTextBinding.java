/*
 * Base ViewDataBinding that exposes a layout's thumbnail ImageView and label TextView as final
 * fields set once.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;
  public final TextView label;
  public final ImageView thumbnail;

  static {
    DEFAULT_VALUE = 0;
  }

  public ImageTextBinding(Object _bindingComponent, View _root,
      ImageView thumbnail, TextView label) {
    // Passes 0 observable local fields to ViewDataBinding. The constructor takes thumbnail before
    // label, the reverse of the field order.
    super(_bindingComponent, _root, 0);
    this.label = label;
    this.thumbnail = thumbnail;
  }
}
