// Stand-in for com.mojang.math.Axis: axis rotations as JOML quaternions.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /** Positive Y axis. */
    Axis f_252436_ = radians -> new Quaternionf().rotationY(radians);
    /** Positive Z axis. */
    Axis f_252403_ = radians -> new Quaternionf().rotationZ(radians);

    /** Rotation by an angle in radians (host). */
    Quaternionf rotation(float radians);

    /** rotationDegrees */
    default Quaternionf m_252977_(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
