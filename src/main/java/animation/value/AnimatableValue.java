/*
 * Contract for values that build point keyframes or report being static.
 */
package animation.value;

import app.animation.points.PointKeyframes;

import java.util.List;

public interface AnimatableValue {
    PointKeyframes createKeyframes();

    boolean isStatic();

    List getKeyframes();
}
