package com.rallatro.data;

/**
 * One saved home: the dimension id (such as "minecraft:overworld"), the coordinates and the view
 * direction. Written to and read from the player's JSON file by HomeDataManager.
 */
public class HomePosition {

    /**
     * Fields are final, so a moved home is a new HomePosition stored under the same name.
     */
    private final String dimension;
    private final double x, y, z;
    /**
     * Yaw and pitch are saved so going home restores the view, not only the spot.
     */
    private final float yaw, pitch;

    public HomePosition(String dimension, double x, double y, double z, float yaw, float pitch) {
        this.dimension = dimension;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public String getDimension() {
        return dimension;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }
}
