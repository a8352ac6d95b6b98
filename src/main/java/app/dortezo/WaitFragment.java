/*
 * Shows a progress animation while the host prepares work. When the host reports the work is done,
 * onReady runs only if the fragment can still show UI. callbacks must come from newInstance,
 * because setupContent calls it straight away.
 */
package app.dortezo;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smoqgames.smoqgames26.R;

import app.core.BaseFragment;
import app.ui.ViewHelper;

public class WaitFragment extends BaseFragment {

    private WaitCallbacks callbacks;

    /**
     * If the fragment can no longer show UI by the time the work ends, onReady is skipped and no
     * navigation happens.
     */
    private void finishIfAttached() {
        if (canShowUi()) {
            callbacks.onReady();
        }
    }

    public interface WaitCallbacks {
        void runWhilePreparing(Runnable afterWork);

        void onReady();
    }

    public static WaitFragment newInstance(WaitCallbacks callbacks) {
        WaitFragment fragment = new WaitFragment();
        fragment.callbacks = callbacks;
        return fragment;
    }


    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(
                R.layout.fragment_pack_and_play_wait,
                container,
                false
        );
    }

    @Override
    protected void setupContent() {
        ImageView image = rootView.findViewById(R.id.progress);

        ViewHelper.startProgressAnimation(image);
        WaitFragment waitFragment = this;
        // The host runs this after its preparation ends, which may be long after setupContent
        // returns.
        callbacks.runWhilePreparing(() -> {
            waitFragment.finishIfAttached();
        });
    }
}
