package com.jalvolin.search.searchsuggestions

import androidx.lifecycle.ViewModel
import callbacks.QueryCallback
import flows.FlowFactory
import flows.OperatorFlow
import flows.StartPolicies
import flows.TransformedFlow
import flowutil.FlowUtils
import java.util.Locale
import repositories.MappedFlow
import com.jalvolin.domain.repository.UserRepository
import scopes.ViewModelScopes
import searchdata.SearchSource
import suggestionflow.SuggestionsInitial
import suggestionflow.SuggestionsTransform
import suggestions.SuggestionsRepository
import com.jalvolin.android.domain.user.DefaultUserRepository

class SearchSuggestionsViewModel(
    val searchRepository: SearchSource,
    userRepository: UserRepository,
    val suggestionsRepository: SuggestionsRepository) : ViewModel()  {

    val queryState = FlowFactory.stateFlow("")
    val queryValue = ViewModelScopes.toLiveData(ViewModelScopes.distinct(queryState))
    /**
     * Started eagerly, and it holds SuggestionsInitial.instance until the transform emits its
     * first value.
     */
    private val suggestionsFlow = FlowUtils.stateIn(
        FlowUtils.transformLatest(
            OperatorFlow(TransformedFlow(null, QueryCallback(this, 4), queryState), 2),
            SuggestionsTransform(null, this, 0)
        ),
        ViewModelScopes.scope(this),
        StartPolicies.eagerStart,
        SuggestionsInitial.instance
    )
    val suggestions = MappedFlow(suggestionsFlow, 3)
    val suggestionsState = ViewModelScopes.toLiveData(ViewModelScopes.distinct(suggestionsFlow))
    val userFlow = FlowUtils.transformLatest(
        (userRepository as DefaultUserRepository).userFlow,
        SuggestionsTransform(null, this, 1)
    )

    /**
     * Input is lowercased with the device locale and trimmed, so "  Harry " and "harry" give the
     * same state. The state is written only when this normalized value differs, so repeated input
     * causes no new emission.
     */
    fun setQuery(originalInput: String) {
        val input = originalInput.lowercase(Locale.getDefault()).trim()
        if  (input != queryState.value) {
            queryState.setState(input)
        }
    }
}
