/*
 * Value holder for three packed long colors and a MulticolorIconTheme. The three colors are
 * compared and printed through o0.r_2 helpers rather than as raw longs.
 */
package app.book;

import app.book.card.MulticolorIconTheme;

public final class PromoColor {
    public final long backgroundColor;
    public final long indicationColor;
    public final long textColor;
    public final MulticolorIconTheme iconTheme;

    public PromoColor(long backgroundColor, long indicationColor, long textColor, MulticolorIconTheme multicolorIconTheme) {
        this.backgroundColor = backgroundColor;
        this.indicationColor = indicationColor;
        this.textColor = textColor;
        this.iconTheme = multicolorIconTheme;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PromoColor)) {
            return false;
        }
        PromoColor promoColor = (PromoColor) obj;
        // The icon theme is compared by reference, so two separately built but equivalent theme
        // objects would not be equal.
        return o0.r_2.c(this.backgroundColor, promoColor.backgroundColor) && o0.r_2.c(this.indicationColor, promoColor.indicationColor) && o0.r_2.c(this.textColor, promoColor.textColor) && this.iconTheme == promoColor.iconTheme;
    }

    @Override
    public final int hashCode() {
        int ignored = o0.r_2.j;
        // The hash starts with backgroundColor's hash times 31 and folds in indicationColor and
        // then textColor through nf.e_2.d with multiplier 31. The icon theme's hash is added last,
        // so iconTheme must be non-null here or a NullPointerException is thrown.
        return this.iconTheme.hashCode() + nf.e_2.d(nf.e_2.d(Long.hashCode(this.backgroundColor) * 31, 31, this.indicationColor), 31, this.textColor);
    }

    @Override
    public final String toString() {
        // Each color is rendered through o0.r_2.i, so the output does not show the raw long
        // values.
        return "PromoColor(backgroundColor=" + o0.r_2.i(this.backgroundColor) + ", indicationColor=" + o0.r_2.i(this.indicationColor) + ", textColor=" + o0.r_2.i(this.textColor) + ", iconTheme=" + this.iconTheme + ")";
    }
}
