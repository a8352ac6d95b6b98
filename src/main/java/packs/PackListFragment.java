/*
 * Shows one tab of purchasable packs as a two-column grid and turns a tap into the pack dialog. A
 * PackListHost supplies the packs, badge numbers, title, purchase and ad handling, and saved
 * scroll state; newInstance must set it before the view is built, since setupContent and setupList
 * read it at once. setupList filters the packs, builds a PackAdapter and restores the grid
 * position, which onStop hands back to the host. bindChanceRow and formatChance render chance rows
 * for PackDialogBuilder, and buyPack closes the dialog after a successful purchase.
 */
package packs;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.solvenix.smoqgames26.packs.SpacingDecoration;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;

import app.cards.CardSlot;
import app.cards.PackConfig;
import app.core.BaseFragment;
import app.core.MainActivity;
import app.dialog.FullScreenDialog;
import app.ui.ViewHelper;

public class PackListFragment extends BaseFragment {
    /**
     * Set only by newInstance; setupContent, setupList and onStop all use it without a null check.
     */
    protected PackListHost host;
    protected RecyclerView packsList;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    public PackListFragment() {

    }

    /**
     * A slot without a card type is an overall-rating slot: its id is shown as the rating and
     * picks the mini card, bronze below 65, silver from 65 to 74 and gold from 75. A typed slot
     * shows its card image and its type name with the first letter upper-cased and the rest
     * lower-cased.
     */
    final void bindChanceRow(final View row, final CardSlot slot, final boolean alt) {
        row.setBackgroundColor(ViewHelper.getColor(alt ? activity.getResources() : activity.getResources(), alt ? R.color.draft_odd_row : R.color.draft_even_row));
        TextView text = (TextView) row.findViewById(R.id.chance_text);
        ImageView card = (ImageView) row.findViewById(R.id.card);
        final CardType ct = slot.getCardType();
        if (ct == null) {
            final int player = slot.getId();
            text.setText(activity.getString(R.string.pack_chance_overall_player, player));
            final int platingId = player < 65 ? R.drawable.mini_rare_bronze :
                    (player < 75 ? R.drawable.mini_rare_silver :
                            R.drawable.mini_rare_gold);
            card.setImageResource(platingId);
        } else {
            CardType.setSBCardImage(activity, card, ct);
            String cardText = ct.getName();
            // Lower-casing the whole tail also lowers later words, so the listed words are
            // capitalised again one by one; "GOLD NOMINEE" becomes "Gold nominee" and then "Gold
            // Nominee".
            if (cardText.length() > 0)
                cardText = cardText.substring(0, 1).toUpperCase() + cardText.substring(1).toLowerCase();
            cardText = cardText.replace("nominee", "Nominee");
            cardText = cardText.replace("stars", "Stars");
            cardText = cardText.replace("icon", "Icon");
            cardText = cardText.replace("moments", "Moments");
            cardText = cardText.replace("birthday", "Birthday");
            text.setText(activity.getString(R.string.pack_chance_cardtype_player, cardText));
        }
        TextView number = (TextView) row.findViewById(R.id.chance_number);
        number.setText(formatChance(slot.getRating()));
    }

    public static PackListFragment newInstance(final PackListHost aHost) {
        final PackListFragment res = new PackListFragment();
        res.host = aHost;
        return res;
    }

    /**
     * The dialog closes only when tryBuy returns true; PackListModel's tryBuy shows a toast on
     * failure, and the dialog stays open.
     */
    final void buyPack(final PackConfig packConfig, final FullScreenDialog dialog) {
        if (host.tryBuy(packConfig.name, dialog)) {
            dialog.dismiss();
        }
    }

    // The chance is given in tenths of a percent.
    private String formatChance(final int rating) {
        // For example 125 gives "12.5%", 30 gives "3%", 7 gives "0.7%", and any value below 1,
        // negatives included, gives "<0.1%".
        final int part = rating % 10;
        String chance;
        if (rating < 1) {
            chance = "<0.1%";
        } else {
            chance = (rating / 10) + (part != 0 ? ("." + part) : "") + "%";
        }
        return chance;
    }

    private void showPackDialog(final PackConfig pack) {

        showDialog(new PackDialogBuilder(this, pack));

    }

    /**
     * packs is the list the adapter was built with, so position indexes the filtered list, not the
     * host's full list.
     */
    private void onPackClicked(final List<PackConfig> packs, final View v, final int position) {
        final PackConfig pack = packs.get(position);
        showPackDialog(pack);
    }

    public void setupList() {

        packsList.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(activity, 2);
        packsList.setLayoutManager(layoutManager);


        // Instagram packs are left out when the settings hide them; the remaining packs keep the
        // host's order.
        final List<PackConfig> packs = host.getPacks();
        List<PackConfig> menuItems = new ArrayList<>();
        for (PackConfig pack : packs) {

            final boolean disabledAds = ((MainActivity) activity).getAppComponent().getSettings().isInstaPackHidden();

            if (pack.isInstaPack() && disabledAds) {
                continue;
            }

            menuItems.add(pack);
        }

        // getFreePacks supplies the badge numbers, aligned with positions in menuItems.
        adapter = new PackAdapter(menuItems, host.getFreePacks(), activity, (v, position) -> onPackClicked(menuItems, v, position));
        packsList.setAdapter(adapter);

        final int px18dp = ScreenUtils.getSpacingPx(activity) * 2;
        SpacingDecoration spacingDecoration = new SpacingDecoration(px18dp);
        spacingDecoration.setShowDividers(showDividers());
        packsList.addItemDecoration(spacingDecoration);

        Parcelable parcelable = host.restoreState();

        // A position is applied only when the host holds a state saved by an earlier onStop.
        if (parcelable != null) {
            layoutManager.onRestoreInstanceState(parcelable);
        }
    }

    @Override
    public ViewGroup createContentView(final LayoutInflater inflater, final ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.new_fragment_pack_list, container, false);
    }

    @Override
    public void setupContent() {
        // The ads tab keeps its title area's space but hides it.
        if (host.isAdsPack()) {
            rootView.findViewById(R.id.title_container).setVisibility(View.INVISIBLE);
        }

        packsList = (RecyclerView) rootView.findViewById(R.id.list);
        ((TextView) rootView.findViewById(R.id.upper_name)).setText(host.getTitle());
        setupList();
    }

    @Override
    public void onStop() {
        // Both are null if the view was never set up, and then nothing is saved.
        if (packsList != null && layoutManager != null) {
            host.saveState(layoutManager.onSaveInstanceState());
        }
        super.onStop();
    }

    protected boolean showDividers() {
        return true;
    }

    public interface PackListHost {
        List<PackConfig> getPacks();

        boolean isAdsPack();

        List<Integer> getFreePacks();

        boolean tryBuy(final String packCode, final FullScreenDialog dialog);

        void runWhenReady(final Runnable r);

        String getTitle();

        boolean isReady();

        Parcelable restoreState();

        void saveState(Parcelable state);
    }
}
