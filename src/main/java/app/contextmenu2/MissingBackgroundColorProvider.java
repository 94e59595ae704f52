/*
 * Singleton Function0 that never yields a value: each invoke throws IllegalStateException stating
 * that no BackgroundColor was provided.
 */
package app.contextmenu2;

import kotlin.jvm.functions.Function0;

public final class MissingBackgroundColorProvider implements Function0 {
    public static final MissingBackgroundColorProvider INSTANCE = new MissingBackgroundColorProvider();

    @Override
    public final Object invoke() {
        throw new IllegalStateException("No BackgroundColor provided".toString());
    }
}
