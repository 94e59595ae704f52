package app.inspiration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlaceholderLambda implements Function2 {

    /**
     * Stateless, so one shared instance serves every caller. InspirationTabComposables wraps it as
     * defaultTabContent.
     */
    public static final PlaceholderLambda instance = new PlaceholderLambda();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        V.o composer = (V.o) obj;
        // Nothing changed and the composer may skip: skip the group
        if ((((Number)obj2).intValue() & 11) == 2 && composer.D()) {
            composer.R();
        }
        return Unit.INSTANCE;
    }
}
