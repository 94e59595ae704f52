/*
 * Builds a self-contained view that asks the user a thumbs up or down review question and reacts
 * to the answer. At construction it asks the injected ReviewPrompt whether to show at all; if not,
 * the view hides itself and wires no buttons. Otherwise each button records the choice through
 * ReviewPrompt and moves the view between State values, with setState swapping the text, the
 * looping animation, the message constraint and the visible button group. On attach it tracks the
 * shown event and sets margins that depend on visibility.
 */
package com.jalvolin.dynamiccontent.ui.reviewprompt

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieDrawable
import com.jalvolin.android.R
import com.jalvolin.common.rating.InAppReview
import com.jalvolin.dynamiccontent.databinding.DcReviewPromptBinding
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.setVisible
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
@SuppressLint("ViewConstructor")
class DcReviewPrompt(context: Context) : Hilt_DcReviewPrompt(context, null, 0) {

    @Inject
    lateinit var inAppReview: InAppReview

    @Inject
    lateinit var reviewPrompt: ReviewPrompt

    private val binding: DcReviewPromptBinding

    /**
     * The init block reads reviewPrompt, so the fields must already be injected when the
     * superclass constructor returns.
     */
    init {
        Timber.d("Create review prompt")
        val inflater = LayoutInflater.from(context)
        binding = DcReviewPromptBinding.inflate(inflater, this, true)

        // The decision is made once per instance, so a later change in shouldShowReviewPrompt does
        // not reach an existing view.
        if (reviewPrompt.shouldShowReviewPrompt()) {
            setElevation(resources.getDimension(R.dimen.dc_review_prompt_elevation))

            // Thumbs up marks the prompt as shown and launches the in-app review before switching
            // to Positive.
            binding.yesButton.setOnClickListener {
                Timber.d("handleThumbsUpClicked")
                reviewPrompt.setHasShownReviewPrompt()
                reviewPrompt.trackThumbsUpEvent()
                inAppReview.launchReview(context)
                setState(State.Positive)
            }

            binding.noButton.setOnClickListener {
                Timber.d("handleThumbsDownClicked")
                // Thumbs down marks the prompt as shown but never launches a review; it only
                // reveals the feedback group.
                reviewPrompt.setHasShownReviewPrompt()
                reviewPrompt.trackThumbsDownEvent()
                setState(State.Negative)
            }

            // Feedback does not mark the prompt as shown, but it is only visible in Negative,
            // after the thumbs down handler has already done so.
            binding.feedbackButton.setOnClickListener {
                Timber.d("handleEmailFeedbackClicked")
                reviewPrompt.trackProvideFeedbackEvent()
                reviewPrompt.openFeedbackForm(context)
            }

            setState(State.Neutral)
        } else {
            binding.root.gone()
            gone()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This runs on every attach, so a visible view that is attached again tracks the shown
        // event again.
        if (visibility == View.VISIBLE) {
            reviewPrompt.trackPromptShownEvent()
        }

        // A hidden prompt gets zero margins so it takes no space, while a visible one gets medium
        // side margins and an xlarge bottom margin.
        val windowInsetSmall = if (visibility == View.VISIBLE) {
            context.resources.getDimensionPixelSize(R.dimen.default_margin_medium)
        } else {
            0
        }

        val windowInsetLarge = if (visibility == View.VISIBLE) {
            context.resources.getDimensionPixelSize(R.dimen.dc_margin_xlarge)
        } else {
            0
        }

        val layoutParams = this.layoutParams

        // Only RecyclerView and FrameLayout params are adjusted, and params of any other type keep
        // their margins.
        when (layoutParams) {
            is RecyclerView.LayoutParams -> {
                layoutParams.bottomMargin = windowInsetLarge
                layoutParams.leftMargin = windowInsetSmall
                layoutParams.rightMargin = windowInsetSmall
            }

            is FrameLayout.LayoutParams -> {
                layoutParams.bottomMargin = windowInsetLarge
                layoutParams.leftMargin = windowInsetSmall
                layoutParams.rightMargin = windowInsetSmall
            }
        }
    }

    private fun setCreepyGuyAnimation(animation: String) {
        binding.creepyGuy.run {
            setAnimation(animation)
            // The animation loops until setState loads the next one.
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
    }

    private fun setState(state: State) {
        Timber.d("state = %s", state.name)

        val binding = binding
        binding.messageText.setText(state.message)

        // Neutral and Negative drop the message's bottom constraint, while Positive shows neither
        // button group and pins the message to the parent bottom with zero margin.
        when (state) {
            State.Neutral, State.Negative -> {
                val constraints = ConstraintSet()
                constraints.clone(binding.constraintLayout)
                constraints.clear(R.id.message_text, ConstraintSet.BOTTOM)
                constraints.applyTo(binding.constraintLayout)
            }

            State.Positive -> {
                // Restore constraints
                val constraints = ConstraintSet()
                constraints.clone(binding.constraintLayout)
                constraints.connect(
                    R.id.message_text,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    0
                )
                constraints.applyTo(binding.constraintLayout)
            }
        }
        setCreepyGuyAnimation(state.animation)
        // Exactly one group shows in Neutral or Negative, and both are hidden in Positive.
        binding.thumbsGroup.setVisible(state == State.Neutral)
        binding.feedbackGroup.setVisible(state == State.Negative)
    }
}
