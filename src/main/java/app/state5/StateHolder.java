/*
 * Holds a mutable Bounds together with an events object created once per instance.
 */
package app.state5;

public final class StateHolder {
    public Bounds bounds;
    public final dh.k0_2 events = dh.l0_2.b(1, 0, 2, 2);
}
