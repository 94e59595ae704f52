/*
 * Wraps the mutable PlayerFeature that selects which player hint is visible and exposes it
 * read-only. It derives one boolean flag per hint. Equality, hashing and toString all go through
 * the wrapped state object.
 */
package app.zalvara

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.hints.PlayerFeature

class ZalvaRaState(private val showZalvaRa: MutableState<PlayerFeature>) {
    /**
     * Returns the same MutableState typed as State, so callers see later changes but are not
     * offered a setter.
     */
    fun getShowZalvaRa(): State<PlayerFeature> {
        return this.showZalvaRa
    }

    // The flags reflect the hint shown when this state was created
    val isSleepTimerHint: Boolean = this.showZalvaRa.value == PlayerFeature.PLAYER_SLEEP_TIMER

    /**
     * Like the other flags, this is computed once at construction and does not follow later
     * changes to the state.
     */
    val isMoreMenuHint: Boolean = this.showZalvaRa.value == PlayerFeature.PLAYER_MORE_MENU_BUTTON

    val isSkipHint: Boolean = this.showZalvaRa.value == PlayerFeature.PLAYER_SKIP

    val isPlaybackSpeedHint: Boolean = this.showZalvaRa.value == PlayerFeature.PLAYER_PLAYBACK_SPEED

    val isChapterMenuHint: Boolean = this.showZalvaRa.value == PlayerFeature.PLAYER_CHAPTER_MENU

    override fun toString(): String {
        return "ZalvaRaState(showZalvaRa=${this.showZalvaRa})"
    }

    /**
     * Hashes the same wrapped object that equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int {
        return this.showZalvaRa.hashCode()
    }

    /**
     * Two instances are equal when they are the same object or when both wrap equal showZalvaRa
     * values.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            return if (other is ZalvaRaState) {
                this.showZalvaRa == other.showZalvaRa
            } else {
                false
            }
        }
        return true
    }
}
