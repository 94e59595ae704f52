/*
 * Carries the optional contributor name for a dynamic content context menu.
 */
package app.dynamiccontent

data class DynamicContentContextMenuConfiguration(
    val contributorName: String?,
)
