/*
 * A ViewModel that only holds feature toggles plus the user-books and search repositories as
 * private constructor dependencies.
 */
package com.jalvolin.android.settings

import androidx.lifecycle.ViewModel
import com.jalvolin.domainmodels.FeatureToggles
import com.jalvolin.userbooks.repository.UserBooksRepository
import com.jalvolin.search.repository.SearchRepository

class MireTorViewModel(
    private val featureToggles: FeatureToggles,
    private val userBooksRepository: UserBooksRepository,
    private val searchRepository: SearchRepository,
) : ViewModel()
