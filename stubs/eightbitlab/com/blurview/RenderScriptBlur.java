// Stand-in for BlurView's RenderScriptBlur: an inert BlurAlgorithm (no blurring).
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
