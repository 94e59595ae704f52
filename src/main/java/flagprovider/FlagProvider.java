/*
 * Binder interface for reading typed flags by name, each getter taking a fallback default and an
 * int source, plus init taking an a_2.
 */
package flagprovider;

import android.os.IInterface;

import sd.a_2;

public interface FlagProvider extends IInterface {
    boolean getBooleanFlagValue(String name, boolean defaultValue, int source);

    int getIntFlagValue(String name, int defaultValue, int source);

    long getLongFlagValue(String name, long defaultValue, int source);

    String getStringFlagValue(String name, String defaultValue, int source);

    void init(a_2 wrapper);
}
