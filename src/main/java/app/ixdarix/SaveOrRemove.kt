/*
 * Context menu action that holds the menu's ContextMenuData for saving or removing.
 */
package app.ixdarix

data class SaveOrRemove(val contextMenuData: ContextMenuData) : ContextMenuAction()
