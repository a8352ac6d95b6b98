/*
 * Shows nine starter nations as selectable rows and, for the highlighted one, the image of its
 * starter pack. Row i uses three parallel arrays: nationContainers[i] for the view, nationIds[i]
 * for the nation lookup and starterNations[i] for the pack key. These arrays must stay the same
 * length and in the same order. setupContent loads the pack catalog, shows pack 0 and binds all
 * rows with row 0 highlighted. A row click moves the highlight and swaps the pack image. The open
 * button hands the selected pack's config to the listener.
 */
package starter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import app.data.Nation;

import app.core.BaseFragment;
import app.core.MainActivity;
import app.core.OneShotClickListener;

import app.cards.PackCatalog;
import app.cards.PackConfig;
import app.cards.PackTag;

import app.ui.ViewHelper;

public class StarterPackFragment extends BaseFragment {
    public interface PackListener {
        void onPackOpened(PackConfig pack);
    }

    /**
     * Receives the chosen pack; StarterPackScreen implements it.
     */
    private PackListener listener;

    ViewHelper flagHelper;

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

    /**
     * These are nation ids passed to the nations lookup in bindNation; entry i names the nation
     * shown in row i.
     */
    private int[] nationIds = {
        14, 54, 18, 52, 7, 27, 45, 38, 34
    };

    /**
     * The key of each tag selects a PackConfig from the catalog; entry i is the pack for row i.
     */
    private PackTag[] starterNations = {
        PackTag.STARTER_ENGLAND,
        PackTag.STARTER_BRAZIL,
        PackTag.STARTER_FRANCE,
        PackTag.STARTER_ARGENTINA,
        PackTag.STARTER_BELGIUM,
        PackTag.STARTER_ITALY,
        PackTag.STARTER_SPAIN,
        PackTag.STARTER_PORTUGAL,
        PackTag.STARTER_NETHERLANDS
    };

    private PackCatalog pack;
    private ImageView packImage;
    /**
     * Starts at 0, so setupContent shows pack 0 and highlights row 0.
     */
    private int selectedIndex = 0;

    public static StarterPackFragment newInstance(PackListener listener) {
        final StarterPackFragment fragment = new StarterPackFragment();
        // The listener is kept only on this instance, so the fragment must come from this factory
        // before the open button can work.
        fragment.listener = listener;

        return fragment;
    }

    private MainActivity gameActivity;

    /**
     * A selected row gets black text on the primary colour. Unselected rows get white text, with
     * odd indices on the transparent background and even indices on the plain one.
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

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        this.gameActivity = (MainActivity)this.getActivity();
        this.flagHelper = new ViewHelper(activity);
        return (ViewGroup)inflater.inflate(R.layout.starter_pack_fragment, container, false);
    }

    @Override
    protected void setupContent() {
        packImage = rootView.findViewById(R.id.pack);
        // The catalog is stored in a field so row clicks and the open button can look up packs
        // later.
        pack = gameActivity.getAppComponent().getRewards();
        PackConfig packConfig = pack.getPack(starterNations[selectedIndex].getKey());
        // The config's level field is used as a drawable resource id for the pack picture.
        packImage.setImageResource(packConfig.level);
        bindNation(0, true);
        bindNation(1, false);
        bindNation(2, false);
        bindNation(3, false);
        bindNation(4, false);
        bindNation(5, false);
        bindNation(6, false);
        bindNation(7, false);
        bindNation(8, false);
        final View openButton = rootView.findViewById(R.id.open_button);
        openButton.setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSafeClick(View view) {
                // The pack is looked up again on each click, using selectedIndex at that moment,
                // so a later row change is honoured.
                PackConfig packConfig = pack.getPack(starterNations[selectedIndex].getKey());
                listener.onPackOpened(packConfig);
            }
        });
    }

    public void bindNation(final int index, boolean selected) {
        // nationId is taken from the same index as the container and pack tag, keeping the row's
        // flag, name and pack aligned.
        final int nationId = nationIds[index];
        ViewGroup container = (ViewGroup)rootView.findViewById(nationContainers[index]);
        ImageView flag = (ImageView) container.findViewById(R.id.flag);
        TextView nationName = (TextView) container.findViewById(R.id.name);

        styleNation(index, selected);

        final Nation nation = gameActivity.getAppComponent().getNations().get(nationId);
        flag.setImageDrawable(flagHelper.getBigFlagDrawable(nation.getFlagId()));

        // The name is resolved from the nation's string key through the helper's getStringOrThrow.
        nationName.setText(flagHelper.getStringOrThrow(nation.nameKey));
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleNation(selectedIndex, false);
                styleNation(index, true);
                selectedIndex = index;
                // Only the pack image changes; the open button reads selectedIndex, which was set
                // just above.
                packImage.setImageResource(pack.getPack(starterNations[index].getKey()).level);
            }
        });
    }
}
