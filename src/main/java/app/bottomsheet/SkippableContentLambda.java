/*
 * A content block that draws nothing and only lets Compose skip its group when allowed.
 */
package app.bottomsheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class SkippableContentLambda implements Function2<Composer, Integer, Unit> {
    public static final SkippableContentLambda INSTANCE = new SkippableContentLambda();

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        int intValue = num.intValue();
        // The mask 11 keeps bits 0, 1 and 3. The group is skipped only when the result is 2 and
        // the composer is skipping: 6 & 11 = 2 skips, while 7 & 11 = 3 returns at once.
        if ((intValue & 11) != 2 || !composer.getSkipping()) {
            return Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
