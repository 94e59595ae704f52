/*
 * Emits FIND_A_BOOK as the start destination only when the feature is on and its variant matches;
 * otherwise it emits DEFAULT.
 */
package app.options

import app.dalrorel.DalroRelFlowVariant
import app.ui.support2.FeatureFlags

suspend fun resolveStartDestination(viewModel: BooksViewModel) {
    val dalroRelManager = viewModel.dalroRelManager
    val enabled = dalroRelManager.isDalroRelEnabled()
    val emitter = viewModel.navigationEvents
    // The cast runs only when enabled is true, so flagStore needs to be a FeatureFlags only in
    // that case.
    if (enabled && (dalroRelManager.flagStore as FeatureFlags).getDalroRelFlowVariant() == DalroRelFlowVariant.FIND_A_BOOK) {
        emitter.emit(StartDestination.FIND_A_BOOK)
    } else {
        emitter.emit(StartDestination.DEFAULT)
    }
}
