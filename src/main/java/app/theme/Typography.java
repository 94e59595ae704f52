package app.theme;

import Eg.ActionListUtils;

import L0.PointerTag;

import Q0.FontRequest;
import Q0.ReviewTextColor;
import Q0.ShapeKey;

import app.ui2.UiHelpers;

/**
 * Text styles built once in the static initializer. They are read as static fields; the instance
 * carries no state.
 */
public final class Typography {
    public static final Typography instance = new Typography();
    public static final ReviewTextColor fontFamily;
    public static final PointerTag bodyLarge;
    public static final PointerTag bodyMedium;
    public static final PointerTag bodySmall;
    public static final PointerTag captionText;
    public static final PointerTag displayLarge;
    public static final PointerTag displayMedium;
    public static final PointerTag displaySmall;
    public static final PointerTag headlineLarge;
    public static final PointerTag headlineMedium;
    public static final PointerTag headlineSmall;
    public static final PointerTag labelLarge;
    public static final PointerTag labelMedium;
    public static final PointerTag labelSmall;
    public static final PointerTag titleLarge;
    public static final PointerTag titleMedium;
    public static final PointerTag titleSmall;

    static {
        FontRequest[] textFonts = new FontRequest[2];
        // fontFamily lists two font entries. Only the second carries ShapeKey.standard.
        textFonts[0] = app.ui.common.UiHelpers.createTextStyleFactory(2131296258, null, 14);
        ShapeKey shapeKey = ShapeKey.standard;
        textFonts[1] = app.ui.common.UiHelpers.createTextStyleFactory(2131296257, shapeKey, 12);
        fontFamily = new ReviewTextColor(ActionListUtils.asList(textFonts));
        // Display styles use their own two-entry font list, built with the same pattern as
        // fontFamily.
        FontRequest[] displayFonts = {app.ui.common.UiHelpers.createTextStyleFactory(2131296261, null, 14), app.ui.common.UiHelpers.createTextStyleFactory(2131296260, shapeKey, 12)};
        // displayBase feeds displayLarge through titleLarge. textBase and labelBase below feed the
        // remaining styles.
        PointerTag displayBase = new PointerTag(0L, 0L, shapeKey, new ReviewTextColor(ActionListUtils.asList(displayFonts)), UiHelpers.packIntToLong(0), 0L, 16777051);
        // Each copy sets only two packed values; for example, displayMedium gets 34 and 41. Every
        // copy passes the same final mask, 16646141.
        displayLarge = PointerTag.copy(displayBase, 0L, UiHelpers.packIntToLong(60), null, null, null, 0L, null, 0, UiHelpers.packIntToLong(60), null, null, 0, 16646141);
        displayMedium = PointerTag.copy(displayBase, 0L, UiHelpers.packIntToLong(34), null, null, null, 0L, null, 0, UiHelpers.packIntToLong(41), null, null, 0, 16646141);
        displaySmall = PointerTag.copy(displayBase, 0L, UiHelpers.packIntToLong(28), null, null, null, 0L, null, 0, UiHelpers.packIntToLong(34), null, null, 0, 16646141);
        headlineLarge = PointerTag.copy(displayBase, 0L, UiHelpers.packIntToLong(22), null, null, null, 0L, null, 0, UiHelpers.packIntToLong(26), null, null, 0, 16646141);
        headlineMedium = PointerTag.copy(displayBase, 0L, UiHelpers.packIntToLong(20), null, null, null, 0L, null, 0, UiHelpers.packIntToLong(24), null, null, 0, 16646141);
        headlineSmall = PointerTag.copy(displayBase, 0L, UiHelpers.packIntToLong(17), null, null, null, 0L, null, 0, UiHelpers.packIntToLong(20), null, null, 0, 16646141);
        titleLarge = PointerTag.copy(displayBase, 0L, UiHelpers.packIntToLong(15), null, null, null, 0L, null, 0, UiHelpers.packIntToLong(18), null, null, 0, 16646141);
        // textBase reads fontFamily, so fontFamily must stay assigned before this line.
        PointerTag textBase = new PointerTag(0L, 0L, shapeKey, fontFamily, UiHelpers.packIntToLong(0), 0L, 16777051);
        titleMedium = PointerTag.copy(textBase, 0L, UiHelpers.packIntToLong(30), null, null, null, 0L, null, 0, UiHelpers.packIntToLong(30), null, null, 0, 16646141);
        titleSmall = PointerTag.copy(textBase, 0L, UiHelpers.packIntToLong(20), null, null, null, 0L, null, 0, UiHelpers.packIntToLong(24), null, null, 0, 16646141);
        bodyLarge = PointerTag.copy(textBase, 0L, UiHelpers.packIntToLong(17), null, null, null, 0L, null, 0, UiHelpers.packIntToLong(20), null, null, 0, 16646141);
        bodyMedium = PointerTag.copy(textBase, 0L, UiHelpers.packIntToLong(15), null, null, null, 0L, null, 0, UiHelpers.packIntToLong(28), null, null, 0, 16646141);
        bodySmall = PointerTag.copy(textBase, 0L, UiHelpers.packIntToLong(13), null, null, null, 0L, null, 0, UiHelpers.packIntToLong(15), null, null, 0, 16646141);
        // Label styles differ from textBase only by ShapeKey.label.
        PointerTag labelBase = new PointerTag(0L, 0L, ShapeKey.label, fontFamily, UiHelpers.packIntToLong(0), 0L, 16777051);
        labelLarge = PointerTag.copy(labelBase, 0L, UiHelpers.packIntToLong(17), null, null, null, 0L, null, 0, UiHelpers.packIntToLong(23), null, null, 0, 16646141);
        labelMedium = PointerTag.copy(labelBase, 0L, UiHelpers.packIntToLong(15), null, null, null, 0L, null, 0, UiHelpers.packIntToLong(20), null, null, 0, 16646141);
        labelSmall = PointerTag.copy(labelBase, 0L, UiHelpers.packIntToLong(13), null, null, null, 0L, null, 0, UiHelpers.packIntToLong(16), null, null, 0, 16646141);
        captionText = PointerTag.copy(labelBase, 0L, UiHelpers.packIntToLong(10), null, null, null, 0L, null, 0, UiHelpers.packIntToLong(12), null, null, 0, 16646141);
    }
}
