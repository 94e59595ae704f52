/*
 * Keeps one static composableContent value, built at class load around ContentLambda.INSTANCE,
 * which ReaderComposeContent passes to Q0_2.a.
 */
package quanenex;

public abstract class ReaderComposables {
    public static final d0.c composableContent = new d0.c(-387386855, false, ContentLambda.INSTANCE);
}
