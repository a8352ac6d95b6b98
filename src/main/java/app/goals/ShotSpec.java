package app.goals;

/**
 * Where the ball goes at a frame of the animation: x and y across and along the goal, z the
 * height. Frame 10000 stands for the end of the animation.
 */
public class ShotSpec {
    public final int frame;
    public final float x;
    public final float y;
    public final float z;

    public ShotSpec(int frame, float x, float y, float z) {
        this.frame = frame;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
