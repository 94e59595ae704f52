/*
 * Value object holding three color longs for a stats banner, with equality, hashing and a text
 * form written by hand. equals compares each pair through r_2.c, hashCode combines the three raw
 * longs, and toString prints each color through r_2.i.
 */
package app.share;

import app.api3.ComposeUtils;
import app.util.HashUtils;

import o0.r_2;

public final class UserStatsBannerStyle {
    public final long containerBackgroundColor;
    public final long backgroundColor;
    public final long foregroundColor;

    public UserStatsBannerStyle(long containerBackgroundColor, long backgroundColor, long foregroundColor) {
        this.containerBackgroundColor = containerBackgroundColor;
        this.backgroundColor = backgroundColor;
        this.foregroundColor = foregroundColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserStatsBannerStyle)) {
            return false;
        }
        UserStatsBannerStyle userStatsBannerStyle = (UserStatsBannerStyle) obj;
        // Two styles are equal only when all three color pairs match.
        return r_2.c(this.containerBackgroundColor, userStatsBannerStyle.containerBackgroundColor) && r_2.c(this.backgroundColor, userStatsBannerStyle.backgroundColor) && r_2.c(this.foregroundColor, userStatsBannerStyle.foregroundColor);
    }

    @Override
    public final int hashCode() {
        // Reading the field makes sure the color class is initialized.
        int colorInit = r_2.j;
        // The container hash is multiplied by 31 before HashUtils.combine mixes in the background
        // color; the foreground hash is then added without a multiplier.
        int partial = HashUtils.combine(Long.hashCode(this.containerBackgroundColor) * 31, 31, this.backgroundColor);
        return Long.hashCode(this.foregroundColor) + partial;
    }

    @Override
    public final String toString() {
        String container = r_2.i(this.containerBackgroundColor);
        String background = r_2.i(this.backgroundColor);
        String foreground = r_2.i(this.foregroundColor);
        // The output has the form UserStatsDynamicBannerStyle(containerBackgroundColor=A,
        // backgroundColor=B, foregroundColor=C), with the last color and the closing parenthesis
        // passed to finish.
        return ComposeUtils.finish(ComposeUtils.buildFive("UserStatsDynamicBannerStyle(containerBackgroundColor=", container, ", backgroundColor=", background,
                ", foregroundColor="), foreground, ")");
    }
}
