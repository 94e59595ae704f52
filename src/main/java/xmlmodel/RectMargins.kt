/*
 * Groups four edge margins as Length values and has no JSON writer of its own.
 */
package xmlmodel

data class RectMargins(
    public val left: Length,
    public val top: Length,
    public val right: Length,
    public val bottom: Length
) {
}
