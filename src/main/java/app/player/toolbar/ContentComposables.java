/*
 * Holds one shared composable lambda that wraps ContentLambda.instance, built once with a fixed
 * key and tracking off.
 */
package app.player.toolbar;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ContentComposables {
   public static final ComposableLambdaImpl content = new ComposableLambdaImpl(
           -116816722, false, ContentLambda.instance
   );
}
