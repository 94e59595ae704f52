/*
 * Rendering settings for a book: layout, spread and orientation, which default to reflowable, none
 * and auto. Each enum constant keeps its string form in value; for example, Layout.Reflowable has
 * "reflowable". The empty companion objects give a place to attach extension functions to each
 * enum.
 */
package com.jalvolin.epub.models

data class RenditionInfo(
        val layout: Layout = Layout.Reflowable,
        val spread: Spread = Spread.None,
        val orientation: Orientation = Orientation.Auto
) {

    enum class Layout(val value: String) {
        PrePagianted("pre-paginated"),
        Reflowable("reflowable");

        companion object
    }

    enum class Spread(val value: String) {
        Auto("auto"),
        None("none"),
        Landscape("landscape"),
        Portrait("portrait"),
        Both("both");

        companion object
    }

    enum class Orientation(val value: String) {
            Auto("auto"),
            Portrait("portrait"),
            Landscape("landscape");

            companion object
    }
}
