package com.jalvolin.contextmenu

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import availability.AvailabilityService

import clicks.ContextMenuClickHandler

import com.jalvolin.domainmodels.FeatureToggles

import config.ContextMenuArgs

import flows.FlowUtils

import handlers.EbookConsumptionClickHandler
import handlers.OpenPlayerHelper

import helpers.PlayerHelper

import login.LoginStorage

import mapping.FlowMapper

import menu.ContextMenuActions
import menu.ContextMenuSource
import menu.ContextMenuState

import menuactions.ContextMenuActionsImpl

import scopes.ViewModelScopes

import streams.MutableStateStream
import streams.SharedStream
import streams.SharingPolicies
import streams.StateStream
import streams.Streams

class ContextMenuViewModel(
    val contextMenuConfig: ContextMenuSource,
    val savedStateHandle: SavedStateHandle,
    contextMenuActions: ContextMenuActionsImpl,
    val featureToggles: FeatureToggles,
    val playerHelper: PlayerHelper,
    val loginStorage: LoginStorage,
    val contextMenuClickHandler: ContextMenuClickHandler,
    val availabilityService: AvailabilityService,
    val ebookConsumptionClickHandler: EbookConsumptionClickHandler,
    val openPlayerHelper: OpenPlayerHelper
) : ViewModel() {
    val contextMenuActions: ContextMenuActions = contextMenuActions
    val configState: MutableStateStream = Streams.mutableState(ContextMenuState.INITIAL)
    /**
     * Same object as configState, so a value written to either is seen through both.
     */
    val uiState: MutableStateStream = configState

    // Either follows the live availability updates or the fixed value passed in the arguments
    val isAvailable: StateStream = FlowUtils.shareAsState(
        if (getConfig().followsAvailability) FlowMapper(contextMenuConfig.updates, 29)
        else FlowUtils.flowOfValue(getConfig().isAvailable),
        ViewModelScopes.scopeOf(this),
        SharingPolicies.defaultPolicy(),
        false
    )
    val eventsFlow: SharedStream = playerHelper.events
    val eventsChannel: SharedStream = Streams.sharedStream(0, 0, null, 7)
    /**
     * Exposes the same stream as eventsChannel, so anything emitted there reaches collectors of
     * this property.
     */
    val eventsOut: SharedStream = eventsChannel
    val commandChannel: SharedStream = Streams.sharedStream(0, 0, null, 7)
    /**
     * Same stream as commandChannel.
     */
    val commandsOut: SharedStream = commandChannel

    /**
     * Throws IllegalArgumentException when "arg_config" is absent. isAvailable calls this during
     * construction, so a missing argument makes creating the ViewModel fail.
     */
    fun getConfig(): ContextMenuArgs {
        return savedStateHandle.get<ContextMenuArgs>("arg_config")
            ?: throw IllegalArgumentException("Missing config extras")
    }
}
