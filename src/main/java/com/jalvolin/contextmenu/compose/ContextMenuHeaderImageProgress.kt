package com.jalvolin.contextmenu.compose

/**
 * Image loading progress is ignored in the header.
 */
internal object ContextMenuHeaderImageProgress : (Double) -> Unit {
    /**
     * A single shared instance is passed to the image on every recomposition.
     */
    override fun invoke(progress: Double) {}
}
