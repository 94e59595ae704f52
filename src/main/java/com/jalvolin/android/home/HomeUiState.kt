package com.jalvolin.android.home

/**
 * Home screen outcome with only two states: Error or Success.
 */
enum class HomeUiState {
    Error,
    Success
}
