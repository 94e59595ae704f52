/*
 * Wraps a target that must be a List and builds a new PointKeyframeSeries over it on each
 * createKeyframes call. Any other target type throws ClassCastException.
 */
package animation.value;

import app.animation.points.PointKeyframeSeries;
import app.animation.points.PointKeyframes;
import app.collect.PlayerDelegate;

import java.util.List;

public final class PathKeyframeFactory extends PlayerDelegate {
    public PathKeyframeFactory(Object obj, int i2) {
        super(obj, i2);
    }

    @Override // app.collect.PlayerDelegate
    public final PointKeyframes createKeyframes() {
        return new PointKeyframeSeries((List) this.target);
    }
}
