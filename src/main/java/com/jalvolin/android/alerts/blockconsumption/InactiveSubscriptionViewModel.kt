package com.jalvolin.android.alerts.blockconsumption

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import market.MarketStorage

import repository.UserRepository

import storage.SharedStorage

import subscription.SubscriptionStore

class InactiveSubscriptionViewModel(
    private val subscriptionStore: SubscriptionStore,
    private val userRepository: UserRepository,
    private val sharedStorage: SharedStorage,
    private val marketStorage: MarketStorage,
) : ViewModel() {

    /**
     * Starts with no value, so observers receive nothing until something posts one.
     */
    private val _viewState = MutableLiveData<Any>()
    val viewState = _viewState
}
