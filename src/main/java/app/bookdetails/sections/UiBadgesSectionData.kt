/*
 * Wraps a list of UiBadge values, keeping the order given.
 */
package app.bookdetails.sections

data class UiBadgesSectionData(val badges: List<UiBadge>)
