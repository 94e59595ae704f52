/*
 * Holds one int code as an immutable AppUtils2 value.
 */
package app.drawable;

import app.util.AppUtils2;

public final class StatusCode extends AppUtils2 {
    public final int code;

    public StatusCode(int code) {
        this.code = code;
    }
}
