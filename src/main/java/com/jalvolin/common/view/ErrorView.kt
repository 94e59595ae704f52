package com.jalvolin.common.view

import com.jalvolin.common.databinding.ViewErrorLayoutBinding
import app.ui.feedback.ErrorViewComposable
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.LayoutInflater
import android.widget.FrameLayout

/**
 * Container view for an error state with a retry action.
 */
class ErrorView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {
    /**
     * Inflated and attached to this frame at construction, so the layout exists before setOnRetry
     * runs.
     */
    private val binding: ViewErrorLayoutBinding =
        ViewErrorLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    fun setOnRetry(onRetry: () -> Unit) {
        // Each call replaces the composed content, so only the latest retry callback is used.
        binding.composeView.setContent {
            ErrorViewComposable(onRetry = onRetry)
        }
    }

    /**
     * Shows the view with the message above the retry action.
     */
    fun show(message: String, onRetry: () -> Unit) {
        binding.errorMessage.text = message
        setOnRetry(onRetry)
        visibility = View.VISIBLE
    }
}
