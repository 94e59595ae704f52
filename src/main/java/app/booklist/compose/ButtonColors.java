/*
 * Immutable bundle of eight colors, each packed in a long, for a button's normal, disabled,
 * border, focused and pressed looks. equals checks all eight pairwise through o0.r_2.c and stops
 * at the first mismatch; hashCode folds the same eight fields.
 */
package app.booklist.compose;

import nf.HashCombiner;

public final class ButtonColors {
    public final long containerColor;
    public final long contentColor;
    public final long disabledContainerColor;
    public final long disabledContentColor;
    public final long borderColor;
    public final long disabledBorderColor;
    public final long focusedColor;
    public final long pressedColor;

    public ButtonColors(long containerColor, long contentColor, long disabledContainerColor, long disabledContentColor, long borderColor, long disabledBorderColor, long focusedColor, long pressedColor) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.disabledContainerColor = disabledContainerColor;
        this.disabledContentColor = disabledContentColor;
        this.borderColor = borderColor;
        this.disabledBorderColor = disabledBorderColor;
        this.focusedColor = focusedColor;
        this.pressedColor = pressedColor;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so null or any other type is unequal.
        if (obj == null || ButtonColors.class != obj.getClass()) {
            return false;
        }
        ButtonColors buttonColors = (ButtonColors) obj;
        if (!o0.r_2.c(this.containerColor, buttonColors.containerColor) || !o0.r_2.c(this.contentColor, buttonColors.contentColor) || !o0.r_2.c(this.disabledContainerColor, buttonColors.disabledContainerColor) || !o0.r_2.c(this.disabledContentColor, buttonColors.disabledContentColor) || !o0.r_2.c(this.borderColor, buttonColors.borderColor) || !o0.r_2.c(this.disabledBorderColor, buttonColors.disabledBorderColor) || !o0.r_2.c(this.focusedColor, buttonColors.focusedColor) || !o0.r_2.c(this.pressedColor, buttonColors.pressedColor)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int colorHashSeed = o0.r_2.j;
        // Starts from containerColor's hash times 31; each HashCombiner.combine call then takes
        // the running hash, 31 and the next color, from contentColor through focusedColor, and
        // pressedColor's hash is added last without another multiply.
        return Long.hashCode(this.pressedColor) + HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(Long.hashCode(this.containerColor) * 31, 31, this.contentColor), 31, this.disabledContainerColor), 31, this.disabledContentColor), 31, this.borderColor), 31, this.disabledBorderColor), 31, this.focusedColor);
    }
}
