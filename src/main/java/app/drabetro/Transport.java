/*
 * Groups settings, back, options and storage accessors with an enabled check, message display,
 * clearing and labelling.
 */
package app.drabetro;

import dh.g0_2;
import dh.w0_2;
import dh.y0_2;

public interface Transport {
    g0_2 settings();

    w0_2 back();

    g0_2 options();

    y0_2 storage();

    boolean isEnabled();

    void showMessage(String message, String toUrl, boolean shouldFinish);

    void clear();

    void setLabel(String label);
}
