/*
 * Bundles everything that describes one animated path property: a fixed StaticPathValue, an
 * AnimatableValue, and seven keyframe factories. Two of the factories are ShapeKeyframeFactory
 * (in, out) and five are PathKeyframeFactory (path, position, scale, rotation, opacity). Every
 * field is final and set once by the constructor, so other code reads the parts field by field.
 */
package animation.value;

import app.task.TaskConfig;
import app.task.TaskContext;

public final class AnimatablePathProperty implements K4.b_2 {
    public final AnimatableValue animatableValue;
    public final ShapeKeyframeFactory inFactory;
    public final PathKeyframeFactory opacityFactory;
    public final ShapeKeyframeFactory outFactory;
    public final PathKeyframeFactory pathFactory;
    public final PathKeyframeFactory positionFactory;
    public final PathKeyframeFactory rotationFactory;
    public final PathKeyframeFactory scaleFactory;
    public final StaticPathValue staticValue;

    /**
     * Arguments come in a different order from the field declarations. After the two values come
     * in, path and out, then position, scale, rotation and opacity, so callers must pass them in
     * exactly this sequence.
     */
    public AnimatablePathProperty(StaticPathValue staticPathValue, AnimatableValue animatableValue, ShapeKeyframeFactory shapeKeyframeFactory, PathKeyframeFactory pathKeyframeFactory, ShapeKeyframeFactory shapeKeyframeFactory2, PathKeyframeFactory pathKeyframeFactory2, PathKeyframeFactory pathKeyframeFactory3, PathKeyframeFactory pathKeyframeFactory4, PathKeyframeFactory pathKeyframeFactory5) {
        this.staticValue = staticPathValue;
        this.animatableValue = animatableValue;
        this.inFactory = shapeKeyframeFactory;
        this.pathFactory = pathKeyframeFactory;
        this.outFactory = shapeKeyframeFactory2;
        this.positionFactory = pathKeyframeFactory2;
        this.scaleFactory = pathKeyframeFactory3;
        this.rotationFactory = pathKeyframeFactory4;
        this.opacityFactory = pathKeyframeFactory5;
    }

    @Override
    public final E4.d_2 a(TaskContext taskContext, TaskConfig taskConfig, L4.b_2 animationOptions) {
        return null;
    }
}
