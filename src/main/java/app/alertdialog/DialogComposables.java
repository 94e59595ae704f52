/*
 * Holds one shared composable lambda, built once when the class loads, around the
 * DialogPreviewContent singleton.
 */
package app.alertdialog;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class DialogComposables {
  public static final ComposableLambdaImpl lambda;

  static {
    DialogPreviewContent content = DialogPreviewContent.INSTANCE;
    // The lambda gets a fixed key, and the false argument turns off tracking.
    lambda = new ComposableLambdaImpl(1305552679, false, content);
  }
}
