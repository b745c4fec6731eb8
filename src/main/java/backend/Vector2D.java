package backend;

/**
 * <h3> Vector2D </h3>
 * A point or direction in the plane, held as two doubles.
 *
 */
public class Vector2D {

    private double x, y;

    public Vector2D(double x, double y) {
        set(x, y);
    }

    /**
     * @param radians The direction, measured from the positive x axis
     * @param length The length of the vector
     * @return The vector of that length pointing in that direction
     */
    public static Vector2D fromAngle(double radians, double length) {
        return new Vector2D(Math.cos(radians) * length, Math.sin(radians) * length);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void set(double x, double y) {
        this.x = x;
        this.y = y;
    }

}
