package com.jalvolin.audioplayer.utils

import com.squareup.picasso.Transformation

/**
 * The transformations that turn a book cover into the player's blurred background, shared by every
 * load and filled once by the first one.
 */
object CoverBackground {
    val transforms: MutableList<Transformation> = mutableListOf()
}
