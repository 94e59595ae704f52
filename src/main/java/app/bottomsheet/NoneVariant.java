/*
 * One shared, stateless BottomSheetVariant instance exposed as INSTANCE.
 */
package app.bottomsheet;

public final class NoneVariant extends BottomSheetVariant {
    public static final NoneVariant INSTANCE = new NoneVariant();
}
