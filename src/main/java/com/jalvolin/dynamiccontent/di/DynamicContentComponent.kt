/*
 * Declares what the dependency-injection component hands out: the dynamic content view model and
 * its factory, navigation, InAppReview and ReviewPrompt.
 */
package com.jalvolin.dynamiccontent.di

import com.jalvolin.common.rating.InAppReview
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import com.jalvolin.dynamiccontent.ui.DynamicContentViewModel
import com.jalvolin.dynamiccontent.ui.reviewprompt.ReviewPrompt

interface DynamicContentComponent {
    fun dynamicContentViewModelFactory(): DynamicContentViewModel.Factory

    fun dynamicContentViewModel(): DynamicContentViewModel

    fun dynamicContentNavigation(): DynamicContentNavigation

    fun playRating(): InAppReview

    fun reviewPrompt(): ReviewPrompt

    /**
     * The builder only produces the finished component and declares no setters.
     */
    interface Builder {
        fun build(): DynamicContentComponent
    }
}
