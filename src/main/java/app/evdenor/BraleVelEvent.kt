package app.evdenor

/**
 * What the user does on the feedback form: checks a reason, changes the text, or sends it.
 */
sealed class BraleVelEvent
