/*
 * FinishedBookEntry variant that carries the AppComponent given as its reason. Two instances are
 * equal only when their reasons are the same object. hashCode delegates to reason, so equal
 * instances hash alike, but a null reason makes hashCode throw NullPointerException.
 */
package app.auth;

public final class LoggedOut extends FinishedBookEntry {
    public final AppComponent reason;

    public LoggedOut(AppComponent reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoggedOut)) {
            return false;
        }
        LoggedOut loggedOut = (LoggedOut) other;
        return this.reason == loggedOut.reason;
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "LoggedOut(reason=" + this.reason + ')';
    }
}
