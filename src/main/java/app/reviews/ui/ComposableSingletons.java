package app.reviews.ui;

/**
 * Builds six static d0.c values once at class load. Each takes an int key, false, and a
 * PreviewContent or ReviewLambda instance. Callers such as ComposeBlock read these fields instead
 * of creating new values.
 */
public abstract class ComposableSingletons {

    public static final d0.c lambda1 = new d0.c(-126541005, false, PreviewContent.INSTANCE);

    public static final d0.c lambda2 = new d0.c(859654916, false, ReviewLambda.RATING_ROW);

    public static final d0.c lambda3 = new d0.c(-5164157, false, ReviewLambda.PLACEHOLDER_ITEM);

    public static final d0.c lambda4 = new d0.c(1469365821, false, ReviewLambda.EMPTY_ITEM);

    public static final d0.c lambda5 = new d0.c(1921711144, false, PreviewContent.LOADING_INDICATOR);

    public static final d0.c lambda6 = new d0.c(-178172806, false, ReviewLambda.FALLBACK_ITEM);
}
