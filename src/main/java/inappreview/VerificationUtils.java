/*
 * Holds a shared TagLogger for verification code, tagged PhoneskyVerificationUtils.
 */
package inappreview;

import logging.TagLogger;

public abstract class VerificationUtils {
    public static final TagLogger LOG = new TagLogger("PhoneskyVerificationUtils", 4);
}
