/*
 * Holds one fixed list of values and serves it two ways. As an AnimatableValue it produces
 * keyframes. Through a, b, c and d it acts as a timeline with exactly one event at time 0.
 */
package animation.value;

import app.animation.points.PointFixedKeyframes;
import app.animation.points.PointKeyframes;
import app.animation.points.PointLinearKeyframes;

import java.util.Collections;
import java.util.List;

public final class StaticPathValue implements AnimatableValue, b3.d_2 {
    public final List values;

    public StaticPathValue(List list) {
        this.values = list;
    }

    // The only event sits at time 0.
    @Override
    public int a(long j) {
        // For example, a(-1) returns 0, while a(0) and a(500) return -1.
        return j < 0L ? 0 : -1;
    }

    @Override
    public long b(int i2) {
        // Only index 0 exists, matching the count of 1 from d. Any index still returns time 0
        // after the check result is handed to j2.b_2.d.
        j2.b_2.d(i2 == 0);
        return 0L;
    }

    @Override
    public List c(long j) {
        // Before time 0 nothing is active. For example, c(-5) gives an empty list, while c(0) and
        // c(1000) give the whole values list.
        return j >= 0L ? this.values : Collections.emptyList();
    }

    @Override
    public int d() {
        return 1;
    }

    @Override // animation.value.AnimatableValue
    public PointKeyframes createKeyframes() {
        List list = this.values;
        // Only the first element's c() is consulted: true yields PointLinearKeyframes(1, list),
        // false yields PointFixedKeyframes. An empty list throws IndexOutOfBoundsException.
        return ((P4.a_2) list.get(0)).c() ? new PointLinearKeyframes(1, list) : new PointFixedKeyframes(list);
    }

    @Override // animation.value.AnimatableValue
    public boolean isStatic() {
        List list = this.values;
        // Needs exactly one element whose c() is true. Size is tested first, so an empty list
        // returns false instead of throwing.
        return list.size() == 1 && ((P4.a_2) list.get(0)).c();
    }

    @Override // animation.value.AnimatableValue
    public List getKeyframes() {
        return this.values;
    }
}
