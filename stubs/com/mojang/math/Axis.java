// Stand-in for the game's rotation axes: only the Z axis.
package com.mojang.math;

import org.joml.Quaternionf;

public class Axis {
    public static final Axis f_252403_ = new Axis();

    public Quaternionf m_252977_(float degrees) { return new Quaternionf().rotationZ((float) Math.toRadians(degrees)); }
}
