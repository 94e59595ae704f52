/*
 * Message kinds with fixed numbers 0 to 3 returned by getNumber; UNKNOWN is zero.
 */
package app.messaging;

public enum MessageType implements gf.c {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);
    
    public final int number;

    MessageType(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
