/*
 * Shows nine badges from the host as selectable rows and lets the player take one as a starter.
 * setupContent fetches the badge list once, shows badge 0 on the card and binds the nine rows with
 * row 0 highlighted. A row click moves the highlight, updates selectedIndex and redraws the card.
 * The next button grants the selected badge, saves its id and asks the host to go back. The host
 * list must hold at least nine badges, since rows 0 to 8 each call badges.get.
 */
package starter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.smoqgames.smoqgames26.R;

import app.core.BaseFragment;
import app.core.CardViewHelper;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.data.Badge;
import app.ui.ViewHelper;

public class StarterBadgeFragment extends BaseFragment {
    /**
     * Supplies the badge choices and the exit step; StarterBadgeScreen implements it.
     */
    public interface BadgeHost {
        void goBack();
        List<Badge> getBadges();
    }

    private MainActivity gameActivity;

    ViewHelper flagHelper;

    private BadgeHost host;
    private ViewGroup cardView;

    /**
     * Row i shows badge i, so this array's order must match the badge list's indices.
     */
    private int[] nationContainers = {
            R.id.nation_container1,
            R.id.nation_container2,
            R.id.nation_container3,
            R.id.nation_container4,
            R.id.nation_container5,
            R.id.nation_container6,
            R.id.nation_container7,
            R.id.nation_container8,
            R.id.nation_container9,
    };

    private List<Badge> badges;
    /**
     * Starts at 0 to match setupContent, which highlights row 0 and shows badge 0 on the card.
     */
    private int selectedIndex = 0;

    /**
     * A selected row gets black text on the primary colour. An unselected row gets white text and
     * a background that alternates by index parity: odd rows 1, 3, 5 and 7 use the transparent
     * colour, even rows the plain button colour.
     */
    private void styleNation(int i, boolean selected) {
        ViewGroup container = (ViewGroup)rootView.findViewById(nationContainers[i]);
        TextView nationName = (TextView) container.findViewById(R.id.name);
        int color;
        if (selected) {
            nationName.setTextColor(ViewHelper.getColor(activity.getResources(), R.color.black));
            color = R.color.ColorPrimary;
        } else {
            nationName.setTextColor(ViewHelper.getColor(activity.getResources(), R.color.white));
            if (i % 2 == 1) {
                color = R.color.main_menu_button_stroke_pressed_transparency;
            } else {
                color = R.color.main_menu_button;
            }
        }

        container.setBackgroundResource(color);
    }

    public static StarterBadgeFragment newInstance(BadgeHost host) {
        final StarterBadgeFragment fragment = new StarterBadgeFragment();
        // The host is kept only on this instance and setupContent reads it, so the fragment must
        // come from this factory.
        fragment.host = host;

        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        this.gameActivity = (MainActivity)this.getActivity();
        this.flagHelper = new ViewHelper(activity);
        return (ViewGroup)inflater.inflate(R.layout.starter_badge_fragment, container, false);
    }

    @Override
    protected void setupContent() {
        badges = host.getBadges();
        cardView = rootView.findViewById(R.id.card);
        // The card starts on badge 0 because selectedIndex starts at 0.
        CardViewHelper.bindBadge(activity, cardView, badges.get(0));
        bindNation(0, true);
        bindNation(1, false);
        bindNation(2, false);
        bindNation(3, false);
        bindNation(4, false);
        bindNation(5, false);
        bindNation(6, false);
        bindNation(7, false);
        bindNation(8, false);
        final View nextButton = rootView.findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                GameDataManager database = gameActivity.getAppComponent();
                // Reads selectedIndex when the button is pressed, so it takes the row that is
                // highlighted at that moment.
                final Badge badge = badges.get(selectedIndex);
                database.getCardManager().addHero(badge);
                database.getSaveGame().setBadgeConv(badge.id);
                // goBack is called only after the hero is added and the badge id is saved.
                host.goBack();
            }
        });
    }

    public void bindNation(final int index, boolean selected) {
        ViewGroup container = (ViewGroup)rootView.findViewById(nationContainers[index]);
        ImageView flag = (ImageView) container.findViewById(R.id.flag);
        TextView nationName = (TextView) container.findViewById(R.id.name);

        styleNation(index, selected);

        final Badge badge = badges.get(index);
        flag.setImageDrawable(flagHelper.getHerbDrawable(badge.flagId));

        nationName.setText(badge.name);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old row is cleared before the new one is styled. If the same row is clicked
                // again, it is cleared and then highlighted again, so it stays selected.
                styleNation(selectedIndex, false);
                styleNation(index, true);
                selectedIndex = index;
                CardViewHelper.bindBadge(activity, cardView, badges.get(index));
            }
        });
    }
}
