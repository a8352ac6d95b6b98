// Stand-in for BlurView's BlurViewFacade: what BlurView.setupWith returns; the radius is accepted and ignored.
package eightbitlab.com.blurview;

public interface BlurViewFacade {
    BlurViewFacade setBlurRadius(float radius);
}
