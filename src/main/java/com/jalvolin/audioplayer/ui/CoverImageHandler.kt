/*
 * Paints the full-screen player's background from a cover URL: with no URL it fills the view with
 * the player background color, otherwise Picasso loads the image into a CoverTarget bound to that
 * view. The transformations come from the list in CoverBackground.transforms, which is filled on
 * the first non-null call and reused on later ones. A CancellationListener wrapping the same
 * target is registered for the view's attach-state changes.
 */
package com.jalvolin.audioplayer.ui

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.jalvolin.android.R
import com.jalvolin.audioplayer.utils.ColorFilterSourceTransformation
import com.jalvolin.audioplayer.utils.CoverBackground
import com.jalvolin.audioplayer.utils.GradientTransformation
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.BlurTransformation

internal class CoverImageHandler(
    private val fragment: FullScreenPlayerFragment
) : (String?) -> Unit {

    override fun invoke(coverUrl: String?) {
        with(fragment.binding.audioPlayerBackground) {
            with(CoverBackground.transforms) {
                if (coverUrl == null) {
                    setBackgroundColor(context.let { ContextCompat.getColor(it, R.color.player_background) })
                } else {
                    // The list is filled only while it is empty, so repeated calls do not stack
                    // duplicates; the order added is blur, then dark color filter, then a gradient
                    // from transparent to the player background.
                    if (CoverBackground.transforms.isEmpty()) {
                        add(BlurTransformation(context))
                        add(
                            ColorFilterSourceTransformation(
                                ResourcesCompat.getColor(
                                    context.resources,
                                    R.color.dark_blur_filter,
                                    null
                                )
                            )
                        )
                        add(
                            GradientTransformation(
                                topColor = context.let { ContextCompat.getColor(it, R.color.transparent) },
                                bottomColor = context.let {
                                    ContextCompat.getColor(it, R.color.player_background)
                                }
                            )
                        )
                    }
                    val target = CoverTarget(fragment.binding.audioPlayerBackground)
                    addOnAttachStateChangeListener(CancellationListener(target))
                    Picasso.get()
                        .load(coverUrl)
                        .centerCrop()
                        .resize(50, 50)
                        .apply {
                            // Each transformation from the shared list is applied in list order.
                            forEach { transforms ->
                                transform(transforms)
                            }
                        }
                        .into(target)
                }
            }
        }
    }
}
