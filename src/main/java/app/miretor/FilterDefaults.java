/*
 * Holds one shared d0.c value, created once at class load around LazyItemContent.INSTANCE.
 */
package app.miretor;

public abstract class FilterDefaults {
    public static final d0.c defaultValue = new d0.c(-1175964217, false, LazyItemContent.INSTANCE);
}
