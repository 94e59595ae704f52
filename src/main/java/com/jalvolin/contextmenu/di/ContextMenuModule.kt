/*
 * Declares an internal class with no members, constructor arguments or behavior.
 */
package com.jalvolin.contextmenu.di

internal class ContextMenuModule {
}
