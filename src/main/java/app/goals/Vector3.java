/*
 * A mutable vector of three floats with access by index and a readable toString.
 */
package app.goals;

public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Index 0 gives x and 1 gives y; any other index, including negatives and values above 2,
     * gives z.
     */
    public float getComponent(int i) {
        if (i == 0) {
            return this.x;
        }
        return i != 1 ? this.z : this.y;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Vector3{x=");
        sb.append(this.x);
        sb.append(", y=");
        sb.append(this.y);
        sb.append(", z=");
        sb.append(this.z);
        sb.append('}');
        return sb.toString();
    }
}
