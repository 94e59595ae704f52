/*
 * PlayerComposablesKt subtype that carries an int reading progress and compares by that value
 * alone.
 */
package app.progress;

import M.E_2;

import app.player.PlayerComposablesKt;

public final class SavedWithProgress extends PlayerComposablesKt {
    public final int userReadingProgress;

    public SavedWithProgress(int i10) {
        this.userReadingProgress = i10;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SavedWithProgress) {
            return this.userReadingProgress == ((SavedWithProgress) obj).userReadingProgress;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal progress values always give equal hashes, matching equals.
        return Integer.hashCode(this.userReadingProgress);
    }

    @Override
    public final String toString() {
        // The builder starts with the class prefix; E_2.m receives it together with the value and
        // the closing parenthesis.
        return E_2.m(new StringBuilder("SavedWithProgress(userReadingProgress="), this.userReadingProgress, ")");
    }
}
