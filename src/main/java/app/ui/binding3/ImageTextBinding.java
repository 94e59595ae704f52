package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import I1.f_2;

public abstract class ImageTextBinding extends f_2 {
  public static final int DEFAULT_VALUE;
  public final TextView label;
  public final ImageView thumbnail;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * Takes thumbnail before label, the reverse of the field order.
   */
  public ImageTextBinding(Object _bindingComponent, View _root,
      ImageView thumbnail, TextView label) {
    super(0, _root, _bindingComponent);
    this.label = label;
    this.thumbnail = thumbnail;
  }
}
