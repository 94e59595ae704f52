/*
 * Holds a shared ReviewBrushHolder built with 1. Its static block reads the CastUtils pattern
 * field, which makes CastUtils initialize when this class loads.
 */
package cast;

import holders.ReviewBrushHolder;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public abstract class CastConstants {
    public static final ReviewBrushHolder LOCK = new ReviewBrushHolder(1);

    static {
        Charset charset = StandardCharsets.UTF_8;
        Pattern pattern = CastUtils.PATTERN;
    }
}
