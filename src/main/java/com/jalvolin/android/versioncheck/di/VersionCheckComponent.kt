/*
 * Declares a Dagger subcomponent with no members, created through its Builder.
 */
package com.jalvolin.android.versioncheck.di

import dagger.Subcomponent

@Subcomponent
interface VersionCheckComponent {
    @Subcomponent.Builder
    interface Builder {
        fun build(): VersionCheckComponent
    }
}
