/*
 * Shows achievement notices one at a time in a top sheet. enqueue either displays an entry at once
 * or appends it to a first-in, first-out queue. display optionally plays the achievement sound and
 * hands the entry to TopSheetHelper.show together with a callback to showNext. showNext then pulls
 * the next entry or, when the queue is empty, clears the showing flag so the next enqueue displays
 * directly. The queue and the showing flag are shared by these three methods and are not guarded
 * by any lock.
 */
package app.core;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.sound.SoundPlayer;

import com.solvenix.smoqgames26.app.TopSheetBehavior;
import com.solvenix.smoqgames26.app.TopSheetHelper;
import com.smoqgames.smoqgames26.R;

import java.util.LinkedList;
import java.util.Queue;

public class AchievementPopup {
    private ViewGroup root;
    private TextView titleText;
    private ImageView achievementImage;
    private TextView descText;
    /**
     * Holds AchievementEntry objects that wait while another notice is on screen; showNext casts
     * each one back when it polls.
     */
    Queue queue = new LinkedList();
    /**
     * True from the moment an entry is displayed until showNext finds the queue empty.
     */
    boolean showing = false;
    private TopSheetBehavior sheet;
    private Activity activity;

    public AchievementPopup(ViewGroup root, Activity activity) {
        // The sheet starts hidden, so nothing is visible until the first enqueue.
        sheet = TopSheetBehavior.from(root);
        sheet.setState(TopSheetBehavior.STATE_HIDDEN);
        descText = root.findViewById(R.id.desc_text);
        achievementImage = root.findViewById(R.id.achievement_image);
        titleText = root.findViewById(R.id.text);
        this.root = root;
        this.activity = activity;
    }

    private void showNext() {
        if (queue.isEmpty()) {
            showing = false;
        } else {
            display((AchievementEntry)queue.poll());
        }
    }

    private void display(AchievementEntry entry) {
        if (entry.playSound) {
            SoundPlayer.playSound(activity, R.raw.achievement_sound);
        }
        AchievementPopup popup = this;
        // The final lambda is the only caller of showNext, so the queue advances only when
        // TopSheetHelper runs that callback; entry.onFinish is passed on separately from it.
        TopSheetHelper.show(sheet, entry.title, descText, achievementImage, entry.points, entry.description, titleText, root, entry.onFinish, 3000, () -> {
            popup.showNext();
        });
    }

    // Shows the entry at once, or queues it while another one is on screen.
    public void enqueue(AchievementEntry entry) {
        if (!showing) {
            showing = true;
            display(entry);
        } else {
            queue.add(entry);
        }
    }

    /**
     * Data for one notice; display reads the package-private fields directly.
     */
    public static class AchievementEntry {
        String description;
        int points;
        String title;
        Runnable onFinish;
        boolean playSound;

        public AchievementEntry(String title, int points, boolean playSound, String description, Runnable onFinish) {
            this.title = title;
            this.points = points;
            this.playSound = playSound;
            this.description = description;
            this.onFinish = onFinish;
        }
    }
}
