/*
 * Plays the pack drop. After the first layout it reads the rewards and drop state from the
 * callbacks and draws a composite image for each selected index. It starts particles and scale-in
 * animations, then passes the images and the first slot row to DropView. When DropView reports it
 * has finished drawing, runDrop is called and ready becomes true again. ready is false for the
 * whole drop, and isFinished exposes it so the page can hold back the back press. callbacks must
 * be assigned before setupContent.
 */
package app.dortezo;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.solvenix.smoqgames26.drop.DropView;
import com.solvenix.smoqgames26.drop.Rarity;
import com.smoqgames.smoqgames26.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import app.cards.PackPresenter;
import app.core.BaseFragment;
import app.core.MainActivity;
import game.reward.Reward;
import app.drops.DropState;
import app.effects.ParticleSystem;

public class DropFragment extends BaseFragment implements PackPresenter.Finishable {

    /**
     * Starts true, and is false from startDrop until onDropFinished has run.
     */
    private boolean ready = true;

    public interface DropCallbacks {
        DropState getDropState();

        Rarity getRarity(Reward reward);

        void runDrop(DropFragment fragment);

        Random getRandom();

        List getCards();
    }

    /**
     * Package-private so that DropPage can assign it directly after construction.
     */
    DropCallbacks callbacks;
    private ViewGroup container;
    private View glass;
    private DropView dropView;


    /**
     * Builds a canvas 4/3 as wide as it is tall, scales the card to full height keeping its
     * aspect, and centres it over a gradient. Example: height 512 and a 300x400 card give width
     * 682, cardWidth 384, x offset 149. The gradient is drawn at y 362, and startDrop scales it to
     * 150 high, so it reaches the bottom edge.
     */
    public static Bitmap composeCardImage(int height, Bitmap card, Bitmap gradient) {
        int width = height * 4 / 3;
        int cardWidth = card.getWidth() * height / card.getHeight();
        Bitmap resizedImage = Bitmap.createScaledBitmap(card, cardWidth, height, false);
        Bitmap bg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bg);
        canvas.drawColor(Color.parseColor("#33000000"));

        canvas.drawBitmap(gradient, 0, height * 362 / 512, null);
        canvas.drawBitmap(resizedImage, (width - cardWidth) / 2, 0, null);
        return bg;
    }

    public DropFragment() {

    }


    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(
                R.layout.fragment_pack_and_play_drop,
                container,
                false
        );
    }

    @Override
    protected void setupContent() {
        container = rootView.findViewById(R.id.main_containter);
        this.glass = rootView.findViewById(R.id.glass);

        this.dropView = container.findViewById(R.id.gameView);
        // The surface is drawn above the window with a transparent pixel format, so the layout
        // behind shows wherever nothing is drawn.
        this.dropView.setZOrderOnTop(true);
        this.dropView.getHolder().setFormat(PixelFormat.TRANSPARENT);

        DropFragment dropFrag = this;
        // Deferred to the layout listener because startDrop sizes every bitmap from
        // dropView.getHeight(), which is zero before layout.
        addLayoutListenerToRoot(() -> dropFrag.startDrop());
    }

    private void startDrop() {
        ready = false;
        List rewards = callbacks.getCards();

        DropState dropState = callbacks.getDropState();
        Set<Integer> selectedSet = dropState.getSelectedIndices();
        // Only the first row of slots is passed to the drop.
        int[] resultIndexes = dropState.getSlots()[0];

        int h = dropView.getHeight();
        Map<Rarity, Bitmap> gradientMap = new HashMap<>();
        // Decodes one gradient per rarity, sized to the canvas width and to 150/512 of the height
        // that composeCardImage expects.
        for (Rarity rarity : Rarity.values()) {
            gradientMap.put(rarity,
                    Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), rarity.getGradientResIdForDraw()), h * 4 / 3, h * 150 / 512, false));
        }

        // Indices outside the selected set stay null here. Only selected ones go into the map that
        // DropView receives.
        Bitmap[] mMovingBitmap = new Bitmap[rewards.size()];

        Map<Integer, Bitmap> selectedCardsMap = new HashMap<>();
        for (int i = 0; i < rewards.size(); i++) {
            if (selectedSet.contains(i)) {
                Reward reward = (Reward) rewards.get(i);
                mMovingBitmap[i] = composeCardImage(h, reward.getIcon((MainActivity) activity),
                        gradientMap.get(callbacks.getRarity(reward)));
                selectedCardsMap.put(i, mMovingBitmap[i]);
            }
        }


        ParticleSystem.create(this.activity)
                .setCount(25)
                .setRate(2)
                .emitTo(container);
        // The drop view and the glass both stretch vertically from 0 to full size over 400 ms at
        // the same time.
        ObjectAnimator dropAnimation = ObjectAnimator.ofFloat(dropView, "scaleY", 0f, 1f);
        dropAnimation.setDuration(400);
        dropAnimation.setInterpolator(new AccelerateInterpolator());
        dropAnimation.start();
        ObjectAnimator dropAnimation2 = ObjectAnimator.ofFloat(glass, "scaleY", 0f, 1f);
        dropAnimation2.setDuration(400);
        dropAnimation2.setInterpolator(new AccelerateInterpolator());
        dropAnimation2.start();
        glass.setVisibility(View.VISIBLE);

        DropFragment fragment = this;
        // The listener is registered before drop starts, so a quick finish cannot be missed.
        dropView.setOnFinishDrawListener(() -> {
            fragment.onDropFinished();
        });

        this.dropView.drop(selectedCardsMap, resultIndexes, callbacks.getRandom());
    }

    private void onDropFinished() {
        // ready is set only after runDrop returns, so the back press stays blocked while the card
        // dialog is being opened.
        callbacks.runDrop(this);
        ready = true;
    }

    @Override
    public boolean isFinished() {
        return ready;
    }
}
