/*
 * Uses a DcReviewPrompt view as its item view; both binding hooks are empty, so the view stays as
 * constructed and the item is ignored.
 */
package com.jalvolin.dynamiccontent.ui

import com.jalvolin.dynamiccontent.api.model.DynamicContent
import com.jalvolin.dynamiccontent.ui.reviewprompt.DcReviewPrompt

internal class ReviewPromptViewHolder(
    reviewPrompt: DcReviewPrompt,
    viewModel: DynamicContentViewModel
) : DynamicContentViewHolder<DynamicContent>(
    reviewPrompt,
    viewModel
) {

    override fun bindLoading(item: DynamicContent) {
    }

    override fun loadDataAndBind(item: DynamicContent) {
    }
}
