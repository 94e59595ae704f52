/*
 * Context menu action that wraps the menu's ContextMenuData and nothing else.
 */
package app.ixdarix

data class History(
    val contextMenuData: ContextMenuData,
) : ContextMenuAction()
