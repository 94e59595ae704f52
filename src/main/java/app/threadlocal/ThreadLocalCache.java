/*
 * The static initializer builds an array of four new ThreadLocal objects when the class loads;
 * mask is the constant 0.
 */
package app.threadlocal;

public abstract class ThreadLocalCache {
    public static final int mask = 0;

    static {
        ThreadLocal[] internalSerializationCache = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            internalSerializationCache[i] = new ThreadLocal();
        }
    }
}
