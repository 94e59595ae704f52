/*
 * Holds two d0.c wrappers, one for FilterComposables' light content and one for its dark content.
 */
package app.drabetro;

public abstract class PreviewLambdas {
    public static final d0.c lightPreview = new d0.c(1710145651, false, FilterComposables.lightContent);
    public static final d0.c darkPreview = new d0.c(1851620905, false, FilterComposables.darkContent);
}
