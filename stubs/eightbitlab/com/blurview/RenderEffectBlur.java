// Stand-in for BlurView's RenderEffectBlur: an inert BlurAlgorithm (no blurring).
package eightbitlab.com.blurview;

public class RenderEffectBlur implements BlurAlgorithm {
    public RenderEffectBlur() {
    }
}
