/*
 * Holds one shared ComposableLambdaImpl with a fixed key, not tracked, wrapping
 * SkippableContentLambda.
 */
package app.bottomsheet;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdaHolder {
    public static final ComposableLambdaImpl defaultLambda = new ComposableLambdaImpl(-1426871395, false, SkippableContentLambda.INSTANCE);
}
