/*
 * Another function object multiplexed by kind, holding an int limit and two payloads that each
 * branch casts to its own types. Kind 0 records drawn content into a Picture and reports it, and
 * kind 1 emits one lazy-list item per tab. Kind 2 caps typed text at limit characters and keeps a
 * counter, and kind 3 registers a dispose action that saves a list position. Any other kind closes
 * a rating dialog and applies limit as the rating. All branches return Unit except kind 3, which
 * returns the dispose result.
 */
package app.banner

import android.graphics.Picture
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.draw
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.text.input.TextFieldValue
import app.dialog.ReviewDialog
import app.dynamiccontent.DynamicContentViewModel
import app.reviews.ReviewsViewModel
import app.reviews.UserReviewViewModel

class DrawingAndRowLambda : (Any?) -> Any? {

    val kind: Int
    val limit: Int
    val payload: Any?
    val secondPayload: Any?

    constructor(limit: Int, payload: Any?, secondPayload: Any?, kind: Int) {
        this.kind = kind
        this.limit = limit
        this.payload = payload
        this.secondPayload = secondPayload
    }

    /**
     * Fixes kind to 0; this is the form DispatchingLambda builds for its picture branch.
     */
    constructor(cachedPicture: Picture, onPictureRecorded: (Int, Picture) -> Unit, limit: Int) {
        this.kind = 0
        this.payload = cachedPicture
        this.secondPayload = onPictureRecorded
        this.limit = limit
    }

    constructor(payload: Any?, limit: Int, secondPayload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.limit = limit
        this.secondPayload = secondPayload
    }

    override fun invoke(p1: Any?): Any? {
        val limit = limit
        val secondPayload = secondPayload

        when (kind) {
            0 -> {
                val drawScope = p1 as ContentDrawScope
                val picture = payload as Picture
                val onPictureItemResult = secondPayload as (Int, Picture) -> Unit

                // Record the content into the picture, then draw the picture on screen.
                val size = drawScope.size
                val pictureCanvas = Canvas(picture.beginRecording(size.width.toInt(), size.height.toInt()))
                drawScope.draw(drawScope, drawScope.layoutDirection, pictureCanvas, size) {
                    drawScope.drawContent()
                }
                picture.endRecording()
                drawScope.drawContext.canvas.nativeCanvas.drawPicture(picture)
                // The callback receives limit and the picture just recorded. The same Picture
                // object is re-recorded on each draw until the cache block that created it runs
                // again.
                onPictureItemResult(limit, picture)
            }
            1 -> {
                val lazyListScope = p1 as LazyListScope
                val tabItems = payload as List<TabItem>
                val onTabButtonClicked = secondPayload as (Int) -> Unit
                // Only the tab whose index equals limit is marked selected, so a limit outside 0
                // until size selects none.
                lazyListScope.items(tabItems.size) { index ->
                    TabItemsContent(tabItems[index], index == limit, onTabButtonClicked = onTabButtonClicked)
                }
            }
            2 -> {
                val newText = p1 as TextFieldValue
                val onTextChanged = payload as (TextFieldValue) -> Unit
                val characterCount = secondPayload as MutableIntState

                val originalText = newText.annotatedString.text
                if (originalText.length > limit) {
                    // Truncation example: with limit 10, pasting 14 characters passes on only the
                    // first 10.
                    onTextChanged(newText.copy(text = originalText.substring(0 until limit)))
                } else {
                    onTextChanged(newText)
                }
                val length = originalText.length
                // The counter is taken from the untruncated text but clamped to limit, so the
                // 14-character paste above shows 10.
                characterCount.intValue = if (length <= limit) length else limit
            }
            3 -> {
                val disposableEffectScope = p1 as DisposableEffectScope
                val dynamicContentViewModel = payload as DynamicContentViewModel
                val finalListState = secondPayload as LazyListState
                // The position is saved only when the effect leaves composition or restarts, with
                // limit as the first argument.
                return disposableEffectScope.onDispose {
                    dynamicContentViewModel.saveListPosition(limit, finalListState)
                }
            }
            else -> {
                val dialog = p1 as ReviewDialog
                val reviewsViewModel = payload as ReviewsViewModel
                val userReviewViewModel = secondPayload as UserReviewViewModel

                // Dismisses first, then records the same value, limit, as the rating in both view
                // models.
                dialog.dismiss()
                reviewsViewModel.selectRating(limit)
                userReviewViewModel.setRating(limit)
            }
        }
        return Unit
    }
}
