/*
 * Holds three stateless BottomSheetVariant singletons that differ only by identity, so callers
 * compare them by reference.
 */
package app.bottomsheet;

public final class ActionVariants extends BottomSheetVariant {
    public static final ActionVariants FIRST = new ActionVariants();
    public static final ActionVariants SECOND = new ActionVariants();
    public static final ActionVariants THIRD = new ActionVariants();
}
