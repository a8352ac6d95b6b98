// Stand-in for BlurView's BlurAlgorithm: only the type BlurView.setupWith takes; the stand-ins blur nothing.
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
