/*
 * Holds one shared composable lambda that wraps TitleComposable.Instance, built once with a fixed
 * key and tracking off.
 */
package app.ratereview;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class RateAndReviewComposables {
   public static final ComposableLambdaImpl content = new ComposableLambdaImpl(
           502552907, false, TitleComposable.Instance
   );
}
