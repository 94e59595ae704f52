/*
 * Exposes ThemeDefaults.typography as a Material 3 Typography constant.
 */
package app.theme;

import androidx.compose.material3.Typography;

public abstract class ThemeTypography {
    public static final Typography typography = ThemeDefaults.typography;
}
