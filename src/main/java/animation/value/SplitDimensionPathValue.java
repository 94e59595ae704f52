/*
 * Joins two PathKeyframeFactory instances, one for x and one for y, into a single AnimatableValue.
 * Its keyframes are a PointAnimation over the two per-axis series.
 */
package animation.value;

import app.animation.points.PointAnimation;
import app.animation.points.PointKeyframeSeries;
import app.animation.points.PointKeyframes;

import java.util.List;

public final class SplitDimensionPathValue implements AnimatableValue {
    public final PathKeyframeFactory xValue;
    public final PathKeyframeFactory yValue;

    public SplitDimensionPathValue(PathKeyframeFactory pathKeyframeFactory, PathKeyframeFactory pathKeyframeFactory2) {
        this.xValue = pathKeyframeFactory;
        this.yValue = pathKeyframeFactory2;
    }

    @Override // animation.value.AnimatableValue
    public final PointKeyframes createKeyframes() {
        // The casts hold because PathKeyframeFactory returns a PointKeyframeSeries. Both axes are
        // rebuilt on every call.
        return new PointAnimation((PointKeyframeSeries) this.xValue.createKeyframes(), (PointKeyframeSeries) this.yValue.createKeyframes());
    }

    @Override // animation.value.AnimatableValue
    public final boolean isStatic() {
        // Static only when both axes are; one animated axis makes the whole value animated.
        return this.xValue.isStatic() && this.yValue.isStatic();
    }

    @Override // animation.value.AnimatableValue
    public final List getKeyframes() {
        // Two independent axes have no single keyframe list, so callers must go through
        // createKeyframes.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }
}
