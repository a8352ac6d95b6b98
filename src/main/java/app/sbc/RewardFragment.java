/*
 * Shows the completion screen for a finished challenge. The provider supplies the title text and
 * shield image; the shield, title and finished banner are then animated, and three seconds later
 * the provider's claim runs. The provider is assigned only in newInstance, so setupContent relies
 * on that factory having been used. The delayed claim is posted on a Handler kept in a field so
 * onStop can drop it, in which case claim never runs.
 */
package app.sbc;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.BaseFragment;
import app.ui.Animations;
import com.smoqgames.smoqgames26.R;

public class RewardFragment extends BaseFragment {

    RewardProvider provider;

    private android.os.Handler handler;

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.reward_layout_sbc_shield, container, false);
    }

    @Override
    public void setupContent() {
        TextView topText = (TextView) rootView.findViewById(R.id.top_text);
        topText.setText(provider.getTitle());

        ImageView shield = (ImageView) rootView.findViewById(R.id.shield);
        shield.setImageResource(provider.getShieldId());

        TextView finishedText = (TextView) rootView.findViewById(R.id.finished_text);
        finishedText.setText(R.string.sbc_shield_finished_text);
        // The reveal is deferred to a layout callback because animateFinishedContainer uses the
        // container's measured height, which is 0 before layout.
        addLayoutListenerToRoot(() -> animateReveal(shield, topText));
    }

    private void animateReveal(ImageView shield, TextView topText) {
        animateFinishedContainer();
        playSound(R.raw.dzwiek_sbc);
        Animations.createShieldAnimator(1500, shield, 0).start();
        Animations.createTextAnimator(1000, topText).start();

        // Kept in a field so onStop can cancel the delayed claim.
        handler = new android.os.Handler();
        // The 3000 ms delay outlasts the 1500 ms shield animation and the 1000 ms text animation,
        // so claim starts after both have ended.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                provider.claim();
            }
        }, 3000);
    }

    private void animateFinishedContainer() {
        View finishedContainer = rootView.findViewById(R.id.finished_container);
        // Slides the container down by exactly its own height over 1000 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(finishedContainer, "translationY", 0, finishedContainer.getHeight()).setDuration(1000);
        animator.start();
    }

    public static RewardFragment newInstance(RewardProvider provider) {
        RewardFragment fragment = new RewardFragment();
        fragment.provider = provider;
        return fragment;
    }

    @Override
    public void onStop() {
        super.onStop();

        if (handler != null) {
            // Passing null removes every pending callback and message on this handler, which here
            // is the queued claim.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public interface RewardProvider {
        String getTitle();
        int getShieldId();
        void claim();

    }
}
