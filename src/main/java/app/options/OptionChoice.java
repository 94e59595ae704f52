/*
 * Two shared instances, primary and secondary, created once at class load; this class adds no
 * fields.
 */
package app.options;

public final class OptionChoice extends FeatureFlags {
    public static final OptionChoice primary;
    public static final OptionChoice secondary;

    static {
        primary = new OptionChoice();
        secondary = new OptionChoice();
    }
}
