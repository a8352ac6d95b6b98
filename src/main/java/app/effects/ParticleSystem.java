/*
 * Spawns count small round views of one colour at random x along a container's bottom edge. Each
 * rises while fading out over 1.5 s and removes itself when done. Call create, then setCount and
 * setRate, then emitTo.
 */
package app.effects;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.common.AnimatorEndListener;

import java.util.Random;

/**
 * Small gold sparks that rise from the bottom of a container and fade out.
 */
public class ParticleSystem {
    private final FragmentActivity activity;
    private final Random random = new Random();
    private int count = 10;
    private int rate = 1;

    private ParticleSystem(FragmentActivity activity) {
        this.activity = activity;
    }

    public static ParticleSystem create(FragmentActivity activity) {
        return new ParticleSystem(activity);
    }

    public ParticleSystem setCount(int count) {
        this.count = count;
        return this;
    }

    /**
     * Sparks started every 100 ms.
     */
    public ParticleSystem setRate(int rate) {
        this.rate = rate;
        return this;
    }

    public void emitTo(final ViewGroup container) {
        // 8 dp in pixels; a density of 2 gives 16 px.
        int size = Math.round(8 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ShapeDrawable dot = new ShapeDrawable(new OvalShape());
            dot.getPaint().setColor(Color.parseColor("#eede88"));
            final View spark = new View(activity);
            spark.setBackground(dot);
            container.addView(spark, new ViewGroup.LayoutParams(size, size));
            // Max keeps the range at least 1 px when the container is narrower than a spark or has
            // width 0 before layout.
            spark.setX(random.nextFloat() * Math.max(1, container.getWidth() - size));
            spark.setY(container.getHeight() - size);
            // Invisible until its delayed animation starts.
            spark.setAlpha(0f);

            AnimatorSet set = new AnimatorSet();
            // translationY runs from y to y scaled by 0.3 to 0.8, so a spark starting at 400 ends
            // between 120 and 320.
            set.playTogether(
                    ObjectAnimator.ofFloat(spark, "translationY", spark.getY(), spark.getY() * (0.3f + 0.5f * random.nextFloat())),
                    ObjectAnimator.ofFloat(spark, "alpha", 1f, 0f));
            set.setDuration(1500);
            // Integer division starts sparks in batches of rate; with rate 3, sparks 0 to 2 start
            // at once and 3 to 5 after 100 ms. Max keeps a rate of 0 from dividing by zero.
            set.setStartDelay(i / Math.max(1, rate) * 100L);
            set.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    // Removal at the end keeps the emitted views from piling up in the container.
                    container.removeView(spark);
                }
            });
            set.start();
        }
    }
}
