/*
 * Value object wrapping a list of log requests, whose equality and hash code come from that list.
 */
package app.logging.encoding;

import app.text.StringFormatter;

import java.util.ArrayList;
import java.util.List;

public final class BatchedLogRequest extends LogRequest {
    public final List logRequests;

    public BatchedLogRequest(ArrayList list) {
        // Keeps the caller's list reference, so later changes to that list show up here.
        this.logRequests = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LogRequest) {
            // Two requests are equal when their lists hold equal elements in the same order, per
            // List.equals.
            return this.logRequests.equals(((BatchedLogRequest) ((LogRequest) obj)).logRequests);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR with 1000003 mixes the list hash the same way the other log value classes do.
        return this.logRequests.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return StringFormatter.l("}", new StringBuilder("BatchedLogRequest{logRequests="), this.logRequests);
    }
}
