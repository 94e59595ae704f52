/*
 * Writes the auto-play flag from a BooleanSetting; any other action type fails the cast with
 * ClassCastException.
 */
package app.ixdarix

internal suspend fun setPlayerSetting(viewModel: ContextMenuViewModel, setting: ContextMenuAction) {
    val holder = viewModel.repository
    holder.audioPlayerSettingsRepository.setAutoPlayEnabled((setting as BooleanSetting).value)
}
