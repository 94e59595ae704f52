/*
 * SynchResult that carries an AudioSource state as its payload.
 */
package app.audiobook2

internal data class SynchConfirmation(val synchState: AudioSource) : SynchResult()
