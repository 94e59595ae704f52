/*
 * Holds one shared d0.c key built from ProgressIndicatorContent's singleton.
 */
package app.valnerio;

public abstract class AnimationKeys {
    public static final d0.c KEY = new d0.c(444117010, false, ProgressIndicatorContent.INSTANCE);
}
