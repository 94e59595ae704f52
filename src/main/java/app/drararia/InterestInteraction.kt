/*
 * Pairs an interest with its selection state, Neutral by default.
 */
package app.drararia

import com.jalvolin.domainmodels.dalrorel.DalroRelInterests.Interest

import state.InteractionState

data class InterestInteraction(val interest: Interest, val state: InteractionState = Neutral)
