/*
 * Lays a full-screen confetti view over the activity's content, starts a timed stream once the
 * view has a size, and removes the view afterwards.
 */
package app.ui;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * A short confetti shower over the whole screen, for milestones.
 */
public class Celebration {

    private static final long DURATION = 3000L;

    public static void show(FragmentActivity activity) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        // With no content root, nothing is shown.
        if (content == null) {
            return;
        }
        final KonfettiView konfetti = new KonfettiView(activity);
        content.addView(konfetti, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Posting waits for layout, so getWidth() is the real width that spreads the emitters from
        // 50 px left of the screen to 50 px right of it, 50 px above the top.
        konfetti.post(() -> {
            konfetti.build()
                    .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA, Color.CYAN)
                    .setDirection(0d, 359d)
                    .setSpeed(1f, 5f)
                    .setFadeOutEnabled(true)
                    .setTimeToLive(2000L)
                    .addShapes(Shape.RECT, Shape.CIRCLE)
                    .addSizes(new Size(8, 5.0f))
                    .setPosition(-50f, konfetti.getWidth() + 50f, -50f, -50f)
                    .streamFor(200, DURATION);
            // Removal waits for the 3000 ms stream plus the 2000 ms particle lifetime, 5000 ms in
            // all, so the last pieces can fade first.
            konfetti.postDelayed(() -> content.removeView(konfetti), DURATION + 2000L);
        });
    }
}
