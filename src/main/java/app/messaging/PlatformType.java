/*
 * Source platforms with fixed numbers 0 to 3 returned through getNumber, zero meaning unknown OS.
 */
package app.messaging;

public enum PlatformType implements gf.c {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);
    
    public final int number;

    PlatformType(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
