/*
 * Each prompt state pairs a Lottie animation asset path with a string resource for its message,
 * and setState applies both when switching states.
 */
package com.jalvolin.dynamiccontent.ui.reviewprompt

import androidx.annotation.StringRes
import com.jalvolin.android.R

enum class State(val animation: String, @StringRes val message: Int) {
    Neutral(
        "reviewprompt/creepyguy1.json",
        R.string.review_prompt_header
    ),
    Negative(
        "reviewprompt/sadguy.json",
        R.string.review_prompt_negative_header
    ),
    Positive(
        "reviewprompt/flirtyguy.json",
        R.string.review_prompt_positive_header
    ),
}
