/*
 * Turns a list of points into one of three keyframe classes, chosen by keyframeType, which is
 * fixed at construction.
 */
package animation.value;

import app.animation.points.PointCubicKeyframes;
import app.animation.points.PointKeyframes;
import app.animation.points.PointLinearKeyframes;
import app.animation.points.PointPathKeyframes;
import app.collect.PlayerDelegate;

import java.util.List;

public final class ShapeKeyframeFactory extends PlayerDelegate {
    /**
     * Picks both the keyframe class and its first constructor argument in createKeyframes. Values
     * 0 to 5 are matched and anything else falls to the default.
     */
    public final int keyframeType;

    public ShapeKeyframeFactory(int i2, List list) {
        // The delegate always receives 2 as its second argument, whatever the keyframe type.
        super(list, 2);
        this.keyframeType = i2;
    }

    @Override // app.collect.PlayerDelegate
    public final PointKeyframes createKeyframes() {
        // Types 0 and 2 build PointPathKeyframes with 0 and 1, and every unmatched value builds it
        // with 2. Types 1, 3 and 4 build PointLinearKeyframes with 0, 1 and 2. Only type 5 builds
        // PointCubicKeyframes. For example, type 7 yields PointPathKeyframes(2, list).
        switch (this.keyframeType) {
            case 0:
                return new PointPathKeyframes(0, (List) this.target);
            case 1:
                return new PointLinearKeyframes(0, (List) this.target);
            case 2:
                return new PointPathKeyframes(1, (List) this.target);
            case 3:
                return new PointLinearKeyframes(1, (List) this.target);
            case 4:
                return new PointLinearKeyframes(2, (List) this.target);
            case 5:
                return new PointCubicKeyframes((List) this.target);
            default:
                return new PointPathKeyframes(2, (List) this.target);
        }
    }
}
