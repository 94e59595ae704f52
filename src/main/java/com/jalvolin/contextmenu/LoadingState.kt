/*
 * The phases of loading the menu's book, published through loadingState.
 */
package com.jalvolin.contextmenu

enum class LoadingState {
    Loading,
    Loaded,
    Failed,
}
