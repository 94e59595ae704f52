/*
 * Kinds of message event, each with a fixed number returned by getNumber; zero marks the unknown
 * event.
 */
package app.messaging;

public enum MessageEvent implements gf.c {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);
    
    public final int number;

    MessageEvent(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
