/*
 * A sections state that holds each section's state together with the context-menu data.
 */
package app.ixdarix

internal data class Loaded(
    val sectionStates: List<SectionState>,
    val data: ContextMenuData,
) : SectionsState()
