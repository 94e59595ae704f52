/*
 * Converts the int codes 1, 2 and 3 of a banner target into names: lowercase type strings in
 * getType and capitalized labels in stringValueOf.
 */
package com.jalvolin.domainmodels.dynamiccontent;

public final class BannerElementTargetType$EnumUnboxingLocalUtility {

    public static String getType(int i) {
        if (i == 1) {
            return "popup";
        }
        if (i == 2) {
            return "weblink";
        }
        if (i == 3) {
            return "deeplink";
        }
        // Any other code throws a NullPointerException, since throwing null raises one.
        throw null;
    }

    public static String stringValueOf(int i) {
        if (i == 1) {
            return "Popup";
        }
        if (i == 2) {
            return "Weblink";
        }
        // Unlike getType, an unknown code yields the text "null" instead of failing.
        return i == 3 ? "Deeplink" : "null";
    }
}
