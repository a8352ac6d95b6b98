/*
 * Hosts the two match tabs in a pager, with a tactics button and a squad container, and passes all
 * match work to a MatchHost kept in the inherited tab provider. As the pager creates its pages,
 * weak references to the pitch and events fragments go to the host, which then updates them
 * directly. setupViews creates the SoundPlayer and gives it to the host, and the pause, resume and
 * destroy callbacks pause, resume and release it. The tactics button pauses the host's clock and
 * swaps a substitutions page into the squad container. The host's back handling later hides that
 * container and resumes play.
 */
package com.solvenix.smoqgames26.match;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.smoqgames.smoqgames26.R;

import packs.TabItem;
import packs.TabsController;

import java.lang.ref.WeakReference;

import app.core.MainActivity;

import app.squad3.SquadBenchFragment;

import app.sound.SoundPlayer;

public class MatchNavigatorFragment extends TabsController {
    private ViewGroup tacticsButton;
    private SquadBenchFragment squadFragment;
    /**
     * Weak reference to the events page, set in createFragment. It clears once that page is
     * collected, so every use checks get() for null.
     */
    private WeakReference eventsFragment;
    /**
     * Weak reference to the pitch page, set the same way. onPageSelected reads it to tell the page
     * when it is shown or hidden.
     */
    private WeakReference pitchFragment;
    /**
     * Created in setupViews and shared with the host. It is null before that, which is why the
     * lifecycle callbacks check it.
     */
    private SoundPlayer soundPlayer;

    /**
     * For instances from newInstance the provider is always a MatchHost, so this cast does not
     * fail.
     */
    private MatchHost getMatchHost() {
        return (MatchHost) this.tabProvider;
    }

    /**
     * The host is kept as the tab provider; getMatchHost() casts it back.
     */
    public static MatchNavigatorFragment newInstance(MatchHost host) {
        MatchNavigatorFragment instance = new MatchNavigatorFragment();
        instance.tabProvider = host;
        return instance;
    }

    @Override
    public void onDestroy() {
        // Mutes the activity's background sound and releases this fragment's player, which the
        // host shares; onPause and onResume only pause and resume it.
        super.onDestroy();
        ((MainActivity) activity).muteBackgroundSound();
        // A page that the system rebuilds has no host.
        if (tabProvider != null) {
            getMatchHost().releaseSound();
        }
        if (this.soundPlayer != null) {
            this.soundPlayer.releaseAll();
        }
    }

    /**
     * Hides the container that holds the substitutions page; the host calls this when a back press
     * closes that page.
     */
    public void hideSquad() {
        rootView.findViewById(R.id.squad).setVisibility(View.GONE);
    }

    /**
     * tacticsButton is assigned only in setupViews, so neither this nor showTactics may run before
     * the views exist.
     */
    public void hideTactics() {
        this.tacticsButton.setVisibility(View.GONE);
    }

    public void showNetworkError() {
        showMessage(activity.getString(R.string.network_error));
    }

    public void showTactics() {
        this.tacticsButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.soundPlayer != null) {
            this.soundPlayer.pauseAll();
        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_bottom_navigator_match, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.soundPlayer != null) {
            this.soundPlayer.resumeAll();
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        this.tacticsButton = (ViewGroup) rootView.findViewById(R.id.tactics_button);
        // The button starts visible only when the host allows tactics. The host shows and hides it
        // again as events run.
        if (getMatchHost().hasTactics()) {
            this.tacticsButton.setVisibility(View.VISIBLE);
        } else {
            this.tacticsButton.setVisibility(View.GONE);
        }

        // A new player is made each time the views are set up and replaces the host's reference.
        // The host needs it: its startMatch does nothing while it has no player.
        this.soundPlayer = new SoundPlayer(activity);
        ((MainActivity) activity).unmuteBackgroundSound();
        getMatchHost().setSoundPlayer(this.soundPlayer);

        this.tacticsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minutes above 120 belong to the shootout, where the button does nothing. For
                // example, minute 120 still opens the page and minute 121 does not.
                if (getMatchHost().getMinute() < 121) {
                    // Pausing first makes the host hold back its next minute instead of scheduling
                    // it. The pending flag lets a back press close this page and resume play.
                    getMatchHost().markPaused();
                    getMatchHost().setResumePending(true);
                    FragmentTransaction ft = MatchNavigatorFragment.this.getChildFragmentManager().beginTransaction();
                    MatchNavigatorFragment.this.squadFragment = getMatchHost().createSubstitutionsPage();
                    ft.replace(R.id.squad, MatchNavigatorFragment.this.squadFragment);
                    // Allowing state loss lets the page open even after the fragment's state has
                    // been saved.
                    ft.commitAllowingStateLoss();
                    // The container becomes visible only once the replacement has been committed.
                    ft.runOnCommit(new Runnable() {
                        @Override
                        public void run() {
                            MatchNavigatorFragment.this.rootView.findViewById(R.id.squad).setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new MatchPagerAdapter(this);
    }

    @Override
    protected void onPageSelected(int position) {
        // Leaving position 0, the pitch page, tells it that it is hidden; returning to position 0
        // tells it that it is shown.
        if (position != 0) {
            if (this.pitchFragment != null && this.pitchFragment.get() != null) {
                ((BadgeEntry) this.pitchFragment.get()).onPageHidden();
            }
        }

        if (position == 0) {
            if (this.pitchFragment != null && this.pitchFragment.get() != null) {
                ((BadgeEntry) this.pitchFragment.get()).onPageShown();
            }
        }

        // Showing the events page asks the host to push the current minute and score to it.
        if (position == 1) {
            if (this.eventsFragment != null && this.eventsFragment.get() != null) {
                RenraNexPart events = (RenraNexPart) this.eventsFragment.get();
                getMatchHost().refreshEvents();
            }
        }
    }

    class MatchPagerAdapter extends FragmentStateAdapter {

        public MatchPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public int getItemCount() {
            return MatchNavigatorFragment.this.tabs.size();
        }

        @Override
        public Fragment createFragment(int position) {
            TabItem item = (TabItem) MatchNavigatorFragment.this.tabs.get(position);
            Fragment fragment = item.getFragment();
            // Pages are recognised by type, not by position. Each new instance replaces the stored
            // reference and is handed to the host, so the host always reaches the latest page.
            if (fragment instanceof BadgeEntry) {
                MatchNavigatorFragment.this.pitchFragment = new WeakReference<>((BadgeEntry) fragment);
                getMatchHost().setPitchFragment(MatchNavigatorFragment.this.pitchFragment);
            }

            if (fragment instanceof RenraNexPart) {
                MatchNavigatorFragment.this.eventsFragment = new WeakReference<>((RenraNexPart) fragment);
                getMatchHost().setEventsFragment(MatchNavigatorFragment.this.eventsFragment);
            }

            return fragment;
        }
    }

    /**
     * Callbacks the navigator makes on its host. MatchPresenter implements them.
     */
    public interface MatchHost extends TabsController.TabProvider {
        void setResumePending(boolean selecting);

        SquadBenchFragment createSubstitutionsPage();

        boolean hasTactics();

        void refreshEvents();

        int getMinute();

        void markPaused();

        void releaseSound();

        void setSoundPlayer(SoundPlayer player);

        void setPitchFragment(WeakReference ref);

        void setEventsFragment(WeakReference ref);

        boolean canSubstitute();

        boolean canChangeTactics();

        boolean handleBack();
    }
}
