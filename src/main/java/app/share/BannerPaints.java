/*
 * Creates two opaque fill Paint objects once, when the class loads, and exposes them as shared
 * constants.
 */
package app.share;

import android.graphics.Paint;

public abstract class BannerPaints {

    /**
     * These objects are shared, so any change to one is seen by every reader.
     */
    public static final Paint primaryPaint;
    public static final Paint secondaryPaint;

    static {
        Paint background = new Paint();
        background.setColor(0xFFCD96FF);
        background.setStyle(Paint.Style.FILL);
        primaryPaint = background;

        Paint border = new Paint();
        border.setColor(0xFFF5E6FF);
        border.setStyle(Paint.Style.FILL);
        secondaryPaint = border;
    }

}
