/*
 * Three shared instances, primary, secondary and tertiary, created once at class load; this class
 * adds no fields of its own, so they differ only as separate objects.
 */
package app.options;

public final class OptionVariant extends FetchSessionWithCredentialsContinuation {
    public static final OptionVariant primary;
    public static final OptionVariant secondary;
    public static final OptionVariant tertiary;

    static {
        primary = new OptionVariant();
        secondary = new OptionVariant();
        tertiary = new OptionVariant();
    }
}
