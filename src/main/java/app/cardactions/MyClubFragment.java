/*
 * Builds the club screen: the current badge, the kit, the three highest-rated players, and buttons
 * that open the kit, badge, squad-formation and stadium screens. All of its data comes from the
 * ClubScreen given to newInstance. createContentView stores the activity and inflates the layout.
 * setupContent then finds the views, draws the badge and kit, wires the clicks and fills the
 * best-squad cards.
 */
package app.cardactions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.cards.CardPickerPresenter;
import app.cards.MyBadgesFragment;
import app.core.BaseFragment;
import app.core.CardViewHelper;
import app.core.MainActivity;
import app.data.Player;
import app.kit.CustomKitFragment;
import app.kit.KitFactory;
import app.kit.MyKitsProvider;
import app.squad3.DefaultFormationPresenter;
import app.squad3.Squad;
import app.ui.ViewHelper;
import com.solvenix.smoqgames26.ui.ViewUtils;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.solvenix.smoqgames26.kitcreator.CustomKit;
import com.solvenix.smoqgames26.match.StadiumPresenter;
import com.smoqgames.smoqgames26.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyClubFragment extends BaseFragment  {

    private ViewHelper formatter;
    private ImageView badgeImage;
    private ViewGroup kitImage;
    private View bestSquadView;
    /**
     * Set only in newInstance; setupContent, the best-squad click and loadBestSquad all read it.
     */
    private ClubScreen screen;
    private MainActivity mainActivity;

    /**
     * Click handler for the R.id.squad button; it pushes DefaultFormationPresenter.
     */
    private void openStadium(View v) {
        mainActivity.pushFragmentVariant(new DefaultFormationPresenter(mainActivity));
    }

    /**
     * Click handler for the R.id.stadium button; it pushes StadiumPresenter.
     */
    private void openMatch(View v) {
        mainActivity.pushFragmentVariant(new StadiumPresenter(mainActivity));
    }

    public static MyClubFragment newInstance(ClubScreen screen) {
        MyClubFragment fragment = new MyClubFragment();
        fragment.screen = screen;
        return fragment;
    }

    private void showBadge(int badgeId) {
        badgeImage.setImageDrawable(formatter.getHerbDrawable(badgeId));
    }

    /**
     * A null kit is replaced by KitFactory.defaultKit(), then drawn with the given badge id.
     */
    public static void renderKit(CustomKit customKit, ViewGroup kitImage, MainActivity activity, int badgeId) {

        if (customKit == null) {
            customKit = KitFactory.defaultKit();
        }

        CustomKitFragment.showDefaultBadge(customKit, kitImage, activity, badgeId);
    }

    /**
     * Same null fallback as renderKit, but drawn with the default badge; setupContent uses this
     * form.
     */
    public static void renderDefaultKit(CustomKit customKit, ViewGroup kitImage, MainActivity activity) {

        if (customKit == null) {
            customKit = KitFactory.defaultKit();
        }

        CustomKitFragment.drawKitWithDefaultBadge(customKit, kitImage, activity);
    }

    private void openKit(View v) {
        mainActivity.pushFragmentVariant(new MyKitsProvider(mainActivity));
    }

    private void openBadgeClubs(View v) {
        mainActivity.pushFragmentVariant(new CardPickerPresenter(mainActivity, MyBadgesFragment.SortKind.CLUBS));
    }

    /**
     * Sorts by rating, highest first, then fills three slots with the best in the middle. Example:
     * ratings 80, 90, 85 put 90 in player2, 85 in player1 and 80 in player3. Each empty slot is
     * cleared to a placeholder of its card type: gold for the middle, silver for the left, bronze
     * for the right.
     */
    public void loadBestSquad() {

        // Collections.sort reorders the list object that getPlayers returns.
        List<Player> list = screen.getMembers().getPlayers();

        // Highest rated players first
        Collections.sort(list, new Comparator<Player>() {

            @Override
            public int compare(Player player, Player t1) {
                return compareByRating(player, t1);
            }

                // Returns 1 when the first player rates lower, which puts higher ratings first.
                // Equal ratings give 0, and Collections.sort is stable, so tied players keep their
                // order.
                public int compareByRating(Player player, Player t1) {

                if (player.getRating() < t1.getRating()) {
                    return 1;
                } else if (player.getRating() == t1.getRating()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

        ViewGroup card1 = (ViewGroup) rootView.findViewById(R.id.player1);
        ViewGroup card2 = (ViewGroup) rootView.findViewById(R.id.player2);
        ViewGroup card3 = (ViewGroup) rootView.findViewById(R.id.player3);

        // The best player goes in the middle slot, the next two on either side
        if (list.size() > 0) {
            CardViewHelper.bindPlayerCard(mainActivity, list.get(0), card2, false);
        } else {
            CardViewHelper.clearCardViews(activity, CardType.RARE_GOLD, card2);
        }

        if (list.size() > 1) {
            CardViewHelper.bindPlayerCard(mainActivity, list.get(1), card1, false);
        } else {
            CardViewHelper.clearCardViews(activity, CardType.RARE_SILVER, card1);
        }

        if (list.size() > 2) {
            CardViewHelper.bindPlayerCard(mainActivity, list.get(2), card3, false);
        } else {
            CardViewHelper.clearCardViews(activity, CardType.RARE_BRONZE, card3);
        }
    }

    /**
     * mainActivity is set here, before setupContent, and the click handlers and loadBestSquad rely on
     * it.
     */
    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        mainActivity = (MainActivity) getActivity();
        return (ViewGroup) inflater.inflate(R.layout.fragment_my_club_new, container, false);
    }

    @Override
    protected void setupContent() {
        // The formatter must exist before showBadge runs below.
        formatter = new ViewHelper(activity);

        badgeImage = (ImageView) rootView.findViewById(R.id.badge_img);
        kitImage =  (ViewGroup) rootView.findViewById(R.id.kit_img);
        bestSquadView = rootView.findViewById(R.id.leaderboard_best_squad);

        bestSquadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screen.onBestSquadClick();
            }
        });

        // The badge and kit are drawn from the screen's current values before any click is wired.
        showBadge(screen.getBadgeId());
        renderDefaultKit(screen.getKit(), kitImage, mainActivity);

        View v = rootView.findViewById(R.id.kit);
        ViewUtils.asButton(v).setOnClickListener(this::openKit);

        v = rootView.findViewById(R.id.badge);
        ViewUtils.asButton(v).setOnClickListener(this::openBadgeClubs);

        v = rootView.findViewById(R.id.squad);
        ViewUtils.asButton(v).setOnClickListener(this::openStadium);

        v = rootView.findViewById(R.id.stadium);
        ViewUtils.asButton(v).setOnClickListener(this::openMatch);

        // Runs last, once rootView is available, because it looks up the three card slots there.
        loadBestSquad();
    }

    /**
     * Supplies everything the fragment shows: the squad, the badge id, the kit (which may be null)
     * and the action for the best-squad click.
     */
    public interface  ClubScreen  {
        Squad getMembers();
        int getBadgeId();
        void onBestSquadClick();
        CustomKit getKit();
    }
}
