/*
 * Gives three shared ButtonStyle objects, primary, secondary and tertiary, each a distinct
 * instance with no state of its own.
 */
package app.browse.ui;

import app.ui2.UiHelpers;

public final class ButtonStyle extends UiHelpers {
    public static final ButtonStyle primary = new ButtonStyle();
    public static final ButtonStyle secondary = new ButtonStyle();
    public static final ButtonStyle tertiary = new ButtonStyle();
}
