/*
 * A fragment whose view comes from t_2.r, given a block that renders CategoryContent. Hilt fills
 * the view-model factory and analytics tracker through field injection.
 */
package com.jalvolin.dynamiccontent.ui.categories

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.mediarouter.app.t_2
import content.ViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import screens.CategoryContent

class CategoryFragment : Hilt_CategoryFragment() {

    /**
     * Set by Hilt injection; reading it before injection throws, as with any lateinit property.
     */
    @Inject lateinit var viewModelFactory: ViewModelFactory

    @Inject lateinit var tracker: AnalyticsTracker

    /**
     * Nullable so that it can start empty; it holds null until a CategoryState is assigned.
     */
    private val categoryState = MutableStateFlow<CategoryState?>(null)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return t_2.r(this) {
            CategoryContent()
        }
    }
}
