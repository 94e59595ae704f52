/*
 * Wraps one ActivateAccountClickListener as a BookAction2 value.
 */
package app.progress;

public final class HistorySection implements BookAction2 {
    public final ActivateAccountClickListener historyStatus;

    public HistorySection(ActivateAccountClickListener activateAccountClickListener) {
        this.historyStatus = activateAccountClickListener;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof HistorySection) {
            // Compares the wrapped listener by reference, while hashCode uses its hashCode, so
            // wrappers around distinct but equal listeners are unequal.
            return this.historyStatus == ((HistorySection) obj).historyStatus;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException if built with a null listener.
        return this.historyStatus.hashCode();
    }

    @Override
    public final String toString() {
        return "HistorySection(historyStatus=" + this.historyStatus + ")";
    }
}
