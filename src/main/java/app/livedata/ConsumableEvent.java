/*
 * Wraps a value with a flag that records whether it has been handed out.
 */
package app.livedata;

public final class ConsumableEvent {
    public final Object content;
    public boolean consumed;

    public ConsumableEvent(Object content) {
        this.content = content;
    }
}
