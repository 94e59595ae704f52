/*
 * Exposes the related-readings view model factory; its nested Builder's build call produces the
 * component.
 */
package com.jalvolin.android.bookdetails.relatedreadings.di

import com.jalvolin.android.bookdetails.relatedreadings.RelatedReadingsViewModelFactory

interface RelatedReadingsComponent {
    val relatedReadingsViewModelFactory: RelatedReadingsViewModelFactory

    interface Builder {
        fun build(): RelatedReadingsComponent
    }
}
