/*
 * Result of a profile switch: in progress, succeeded or failed.
 */
package com.jalvolin.android.homefragment

sealed class SwitchProfileState {
    object Success: SwitchProfileState()
    object Failure: SwitchProfileState()
    object Loading: SwitchProfileState()
}
