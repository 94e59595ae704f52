/*
 * Base ViewDataBinding that exposes twelve views of one layout as public final fields, each set
 * once by the constructor from the parameter of the same name.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import com.jalvolin.common.view.GaugeArcView;

import androidx.databinding.ViewDataBinding;

public abstract class GaugeLayoutBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;
  public final Button nextButton;
  public final Button playButton;
  public final Button previousButton;
  public final ProgressBar progressBar;
  public final GaugeArcView gaugeView;
  public final ComposeView composeView;
  public final TextView titleText;
  public final TextView authorText;
  public final TextView durationText;
  public final TextView elapsedText;
  public final TextView remainingText;
  public final TextView speedText;

  static {
    // Because DEFAULT_VALUE is assigned in a static block, it is not a compile-time constant, so
    // other classes read it from here at runtime instead of inlining 0.
    DEFAULT_VALUE = 0;
  }

  /**
   * The parameter order differs from the field order. Several parameters share the Button or
   * TextView type, so swapping two of them still compiles but binds the wrong view.
   */
  public GaugeLayoutBinding(Object _bindingComponent, View _root,
      Button nextButton, ComposeView composeView, GaugeArcView gaugeView, TextView titleText,
      TextView authorText, TextView durationText, Button playButton, ProgressBar progressBar,
      Button previousButton, TextView elapsedText, TextView remainingText, TextView speedText) {
    // The 0 is the number of observable local fields given to ViewDataBinding, so this binding
    // registers none.
    super(_bindingComponent, _root, 0);
    this.nextButton = nextButton;
    this.playButton = playButton;
    this.previousButton = previousButton;
    this.progressBar = progressBar;
    this.gaugeView = gaugeView;
    this.composeView = composeView;
    this.titleText = titleText;
    this.authorText = authorText;
    this.durationText = durationText;
    this.elapsedText = elapsedText;
    this.remainingText = remainingText;
    this.speedText = speedText;
  }
}
