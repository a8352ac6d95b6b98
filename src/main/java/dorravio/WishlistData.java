/*
 * Tab page that feeds FriendFragments. The fragment asks this provider for recent opponents
 * through InvitationSender.getRecent, for badge drawables and for the empty text, and it stores a
 * Parcelable state here. Choosing an opponent pushes a DorraVioPresenter with the club squad and
 * the chosen draft.
 */
package dorravio;

import android.graphics.drawable.Drawable;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.simulationmatch.DorraVioPresenter;
import com.solvenix.smoqgames26.ui.TabPage;

import java.util.List;

import app.core.MainActivity;
import app.squad3.SquadFactory;
import app.ui.ViewHelper;

/**
 * The players last played or invited to a friendly; choosing one invites them to a friendly with
 * the player's club squad.
 */
public class WishlistData implements TabPage, FriendFragments.Provider {
    private final MainActivity activity;
    /**
     * Held by the page object rather than the fragment, so it outlives a rebuilt fragment while
     * this page exists; null until setSavedState is called.
     */
    private Parcelable savedState;

    public WishlistData(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment createFragment() {
        return FriendFragments.newInstance(this);
    }

    @Override
    public Drawable getDrawable(int badgeId) {
        return new ViewHelper(activity).getHerbDrawable(badgeId);
    }

    @Override
    public String getEmptyText() {
        return activity.getString(R.string.no_recent_opponents);
    }

    @Override
    public Parcelable getSavedState() {
        return savedState;
    }

    @Override
    public void setSavedState(Parcelable savedState) {
        this.savedState = savedState;
    }

    @Override
    public void inviteOpponent(InvitationDraft draft) {
        activity.pushFragmentVariant(new DorraVioPresenter(activity, SquadFactory.createFromContext(activity), draft));
    }

    @Override
    public List loadRecentTrades() {
        // Creates a new InvitationSender on every call and returns its raw list unchanged.
        return new InvitationSender(activity).getRecent();
    }
}
