/*
 * Dependency component exposing the contributors view model, its factory, and a builder.
 */
package com.jalvolin.contributors

interface ContributorsComponent {

    fun contributorsViewModel(): ContributorsViewModel

    fun contributorsViewModelFactory(): ContributorsViewModel.Factory

    interface Builder {
        fun build(): ContributorsComponent
    }
}
