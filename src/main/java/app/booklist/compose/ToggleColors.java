/*
 * Holds two d0.c values built once at class load, one wrapping ButtonIconLambda.ICON_A and the
 * other ICON_B, each with its own fixed integer and false.
 */
package app.booklist.compose;

public abstract class ToggleColors {
    public static final d0.c checkedColors;
    public static final d0.c uncheckedColors;

    static {
        ButtonIconLambda buttonIconLambda = ButtonIconLambda.ICON_A;
        checkedColors = new d0.c(-969662788, false, buttonIconLambda);
        ButtonIconLambda buttonIconLambda2 = ButtonIconLambda.ICON_B;
        uncheckedColors = new d0.c(-595638933, false, buttonIconLambda2);
    }
}
