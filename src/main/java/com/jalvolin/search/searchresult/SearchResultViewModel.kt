package com.jalvolin.search.searchresult

import androidx.lifecycle.ViewModel
import builders.CoroutineBuilders
import flows.FlowFactory
import flows.ReadOnlyState
import flows.StartPolicies
import flowutil.FlowUtils
import initial.InitialValues
import lambdas.QueryTransform
import repositories.MappedFlow
import resultflow.IdleResult
import resultflow.InitialResultsLoad
import resultflow.ResultsCombiner
import resultflow.SelectionCombiner
import scopes.ViewModelScopes
import searchdata.IntTriple
import com.jalvolin.search.repository.SearchRepository

class SearchResultViewModel(val repository: SearchRepository) : ViewModel() {

    val queryFlow = FlowFactory.sharedFlow(1, 0, null, 6)


    /**
     * Results are derived from queryFlow only after it passes through FlowUtils.distinctValues.
     */
    val searchResults = FlowUtils
        .transformLatest(
            FlowUtils.distinctValues(queryFlow),
            QueryTransform(null, this, 8)
            )

    val resultState = FlowFactory.stateFlow(IdleResult.instance)

    /**
     * Plain alias: resultStateFlow is the same object as resultState, not a copy.
     */
    val resultStateFlow = resultState

    val pageFlow = FlowFactory.stateFlow(0)

    /**
     * Same object as pageFlow, so a page set through either name is seen by combinedState.
     */
    val pageFlowCopy = pageFlow

    val pageStateFlow = FlowFactory.stateFlow(InitialValues.empty())

    val pageState = ReadOnlyState(pageStateFlow)


    val pageStateFlowHolder = FlowFactory.stateFlow(InitialValues.empty())

    val positionFlow = ReadOnlyState(pageStateFlowHolder)

    // Per-slot pair of values, indexed by slot
    var slotFirstValues = arrayListOf(0, 0, 0)
    var slotSecondValues = arrayListOf(0, 0, 0)

    /**
     * The first argument picks the slot and must be 0, 1 or 2, or the list access throws
     * IndexOutOfBoundsException. For example, updateSlot(1, 4, 7) turns slotFirstValues into [0,
     * 4, 0] and slotSecondValues into [0, 7, 0].
     */
    fun updateSlot(rollOneCurrent: Int, rollTwoCurrent: Int, rollThreeCurrent: Int) {
        slotFirstValues[rollOneCurrent] = rollTwoCurrent
        slotSecondValues[rollOneCurrent] = rollThreeCurrent
    }

    val textFieldStateHolder = FlowFactory.stateFlow(InitialValues.empty())

    val textFieldStateFlow = ReadOnlyState(textFieldStateHolder)

    val isLoadedState = repository.primaryState
    val isLoadedFlow = repository.secondaryState

    val combinedState = FlowUtils
        .stateIn(
            FlowUtils.combine(
                FlowUtils.combine(
                    MappedFlow(resultStateFlow, 2),
                    pageFlowCopy,
                    SelectionCombiner(3, null)
                ),
                repository.additionalState,
                ResultsCombiner(3, null)
            ),
            ViewModelScopes.scope(this),
            StartPolicies.defaultStart(),
            null
        )
    init {
        // The repository triple is reset to (-1, -1, -1) before the initial load is launched, so
        // the reset always happens first.
        val trigger = IntTriple(-1, -1, -1)
        repository.tripleState.setState(trigger)
        CoroutineBuilders.launch(ViewModelScopes.scope(this), null, 0, InitialResultsLoad(this, null), 3)
    }

}
