/*
 * Answers whether erotic content may be shown by combining a stored user preference with a feature
 * toggle.
 */
package content.prefs;

import android.content.SharedPreferences;

import com.jalvolin.domainmodels.FeatureToggles;

public final class EroticContentChecker {

    public final SharedPreferences preferences;
    public final FeatureToggles featureToggles;

    public EroticContentChecker(SharedPreferences preferences, FeatureToggles featureToggles) {
        this.preferences = preferences;
        this.featureToggles = featureToggles;
    }

    public final boolean isEroticContentAllowed() {
        // An absent preference counts as false, and the toggle is consulted only when the
        // preference is true.
        return this.preferences.getBoolean("AllowEroticContent", false) && this.featureToggles.isEroticContentAllowed();
    }
}
