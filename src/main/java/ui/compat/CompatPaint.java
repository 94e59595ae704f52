/*
 * Paint subclass whose mode, fixed at construction, decides whether setAlpha clamps alpha and
 * whether text locales are applied. Mode 0 clamps and ignores locales, and any other mode defers
 * to Paint.
 */
package ui.compat;

import O4.e_2;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

public final class CompatPaint extends Paint {
    public final int mode;

    public CompatPaint() {
        this.mode = 0;
    }

    public CompatPaint(int flags, int variant) {
        // Set before the Paint constructor, which may already call the overridden setters.
        this.mode = variant;
        super(flags);
    }

    public CompatPaint(PorterDuff.Mode mode) {
        this.mode = 0;
        // Flags value 1 is Paint.ANTI_ALIAS_FLAG, and the transfer mode is applied after the
        // superclass is built.
        super(1);
        this.setXfermode(new PorterDuffXfermode(mode));
    }

    private final void applyLocaleList(LocaleList localeList) {
    }

    @Override
    public void setAlpha(int alpha) {
        switch (this.mode) {
            case 0: {
                // Below API 30, alpha goes through setColor instead of super.setAlpha.
                if (Build.VERSION.SDK_INT < 30) {
                    int color = this.getColor();
                    // Reads the static field so that e_2 gets initialized.
                    PointF point = e_2.a;
                    // Writes the clamped alpha into the color's top byte and keeps the RGB: alpha
                    // 300 becomes 255, so color 0x80112233 turns into 0xFF112233.
                    this.setColor(Math.max(0, Math.min(255, alpha)) << 24 | color & 0xffffff);
                } else {
                    PointF point = e_2.a;
                    super.setAlpha(Math.max(0, Math.min(255, alpha)));
                }
                return;
            }
            default: {
                // Other modes pass alpha through unclamped.
                super.setAlpha(alpha);
                return;
            }
        }
    }

    @Override
    public void setTextLocales(LocaleList localeList) {
        switch (this.mode) {
            case 0:
                // Mode 0 ignores text locales.
                break;
            default:
                super.setTextLocales(localeList);
                break;
        }
    }
}
