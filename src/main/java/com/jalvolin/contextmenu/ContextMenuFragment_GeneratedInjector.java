/*
 * Contract through which the component injects a ContextMenuFragment's members.
 */
package com.jalvolin.contextmenu;

public interface ContextMenuFragment_GeneratedInjector {
    void injectContextMenuFragment(ContextMenuFragment contextMenuFragment);
}
