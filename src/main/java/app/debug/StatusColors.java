/*
 * Holds two shared d0.c values, built once from the unlink and link button row content.
 */
package app.debug;

public abstract class StatusColors {
    public static final d0.c okColor = new d0.c(-2013533546, false, ButtonRowContent.unlinkContent);
    public static final d0.c infoColor = new d0.c(924300354, false, ButtonRowContent.linkContent);
}
