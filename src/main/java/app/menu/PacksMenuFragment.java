/*
 * Builds the packs-and-cards menu tab. setupContent binds each button to a screen pushed through
 * mainActivity.pushFragmentVariant, picking targets and images by isSubscribed(), then calls
 * refreshPacksView. refreshPacksView can also be called on its own. It redraws the club badge
 * background, fills the three card frames from the card manager's unique slots, and sets the pack
 * images: for subscribers the row comes from the pack catalog and the my_pack image from the
 * highest-priced case in the inventory. mainActivity is assigned in createContentView, so that has
 * to run before the other methods.
 */
package app.menu;

import app.cardactions.BestSquadPresenter;
import app.cardactions.MyCardsModel;
import app.cases.CaseRecord;
import app.cards.PackCatalog;
import app.cards.PackConfig;
import app.cards.PackItem;
import app.cards.PackListPresenter;
import app.cards.SquadManager;
import app.core.BaseFragment;
import app.core.CardViewHelper;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.data.CardLookup;
import app.kit.MyKitsProvider;
import app.packs.PackEntry;
import app.collection.CollectionHomeItems;
import app.squad3.DefaultFormationPresenter;
import app.ui.ViewHelper;
import com.solvenix.smoqgames26.ui.ViewUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

import packs.PackListModel;
import packs.PackPurchaseAction;
import packs.PackType;

import java.util.ArrayList;
import java.util.List;

public class PacksMenuFragment extends BaseFragment {

    private MainActivity mainActivity;

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        mainActivity = (MainActivity) getActivity();
        return (ViewGroup) inflater.inflate(R.layout.packs_and_cards_menu_layout, viewGroup, false);
    }

    @Override
    protected void setupContent() {

        // Both frames are looked up once here because either branch may bind them and their
        // visibility is set after the branch.
        ViewGroup menu_draft = (ViewGroup) rootView.findViewById(R.id.menu_draft);
        ViewGroup menu_draft2 = (ViewGroup) rootView.findViewById(R.id.menu_draft2);

        // Non-subscriber targets: squad_builder opens MyKitsProvider, market and packs open nation
        // packs, and menu_draft opens the collection (CollectionHomeItems).
        if (!mainActivity.isSubscribed()) {

            ((ImageView) rootView.findViewById(R.id.draft_online_menu_image)).setImageResource(R.drawable.play);
            ((ImageView) rootView.findViewById(R.id.my_club_image)).setImageResource(R.drawable.achv_star_pro);

            ImageView pack1 = (ImageView) rootView.findViewById(R.id.pack1);
            ImageView pack2 = (ImageView) rootView.findViewById(R.id.pack2);
            ImageView pack3 = (ImageView) rootView.findViewById(R.id.pack3);
            pack1.setImageResource(R.drawable.pack_brazildoge);
            pack2.setImageResource(R.drawable.pack_argentinadoge);
            pack3.setImageResource(R.drawable.pack_francedoge);

            ViewUtils.prepareButton(rootView.findViewById(R.id.menu_squad_builder)).setOnClickListener(v -> onSquadBuilderClick(v));
            ViewUtils.prepareButton(rootView.findViewById(R.id.menu_market)).setOnClickListener(v -> onNationPacksClick(v));
            ViewUtils.prepareButton(rootView.findViewById(R.id.menu_packs)).setOnClickListener(v -> onNationPacksOnlineClick(v));
            ViewUtils.prepareButton(menu_draft).setOnClickListener(v -> onMarketClick(v));

        } else {

            // Subscriber targets: menu_packs opens PackPurchaseAction, menu_squad_builder opens
            // BestSquadPresenter, menu_draft and menu_draft2 both open PackListPresenter, and
            // menu_market opens DefaultFormationPresenter.
            ViewUtils.prepareButton(rootView.findViewById(R.id.menu_packs)).setOnClickListener(v -> onPacksClick(v));
            ViewUtils.prepareButton(rootView.findViewById(R.id.menu_squad_builder)).setOnClickListener(v -> onSquadBuilderOnlineClick(v));
            ViewUtils.prepareButton(menu_draft).setOnClickListener(v -> onDraftOnlineClick(v));

            ViewUtils.prepareButton(rootView.findViewById(R.id.menu_market)).setOnClickListener(v -> onMarketOnlineClick(v));
            ViewUtils.prepareButton(menu_draft2).setOnClickListener(v -> onDraftClick(v));

        }
        // Applied after both branches, so menu_draft2 always ends hidden and menu_draft shown,
        // whatever the subscription state.
        menu_draft2.setVisibility(View.GONE);
        menu_draft.setVisibility(View.VISIBLE);
        // menu_my_cards opens MyCardsModel for every player.
        ViewUtils.prepareButton(rootView.findViewById(R.id.menu_my_cards)).setOnClickListener(v -> onMyCardsClick(v));

        // Runs last, so the card frames and pack images are drawn after the listeners and the
        // non-subscriber pack images are in place.
        refreshPacksView();
    }

    public void refreshPacksView() {
        ViewHelper viewHelper = new ViewHelper(activity);
        GameDataManager appComponent = mainActivity.getAppComponent();
        // getBadgeConv() picks the herb drawable set as the background of my_club_image, beneath
        // whatever image setupContent put there.
        int herbStyle = appComponent.getSaveGame().getBadgeConv();

        ((ImageView) rootView.findViewById(R.id.my_club_image)).setBackground(viewHelper.getHerbDrawable(herbStyle));

        SquadManager cardManager = mainActivity.getAppComponent().getCardManager();
        mainActivity.getAppComponent().getPlayerPool();
        List<PackItem> cardSlots = cardManager.getUniqueSlots().items;

        int index = 0;
        ViewGroup frame1 = (ViewGroup) rootView.findViewById(R.id.season_player1);
        ViewGroup frame2 = (ViewGroup) rootView.findViewById(R.id.season_player2);
        ViewGroup frame3 = (ViewGroup) rootView.findViewById(R.id.season_player3);
        // Slots fill frames out of order: slot 0 goes to the middle frame season_player2, slot 1
        // to season_player1 and slot 2 to season_player3. A missing slot clears its frame to an
        // empty gold, silver or bronze card, in that order, so with two slots only frame3 shows an
        // empty bronze card.
        if (cardSlots.size() > index) {
            CardViewHelper.bindSbCard(mainActivity, cardManager.getUniqueSlots().items.get(index).source, frame2);
        } else {
            CardViewHelper.clearCardViews(activity, CardType.RARE_GOLD, frame2);
        }

        index++;
        if (cardSlots.size() > index) {
            CardViewHelper.bindSbCard(mainActivity, cardManager.getUniqueSlots().items.get(index).source, frame1);
        } else {
            CardViewHelper.clearCardViews(activity, CardType.RARE_SILVER, frame1);
        }
        index++;
        if (cardSlots.size() > index) {
            CardViewHelper.bindSbCard(mainActivity, cardManager.getUniqueSlots().items.get(index).source, frame3);
        } else {
            CardViewHelper.clearCardViews(activity, CardType.RARE_BRONZE, frame3);
        }

        ImageView pack1 = (ImageView) rootView.findViewById(R.id.pack1);
        ImageView pack2 = (ImageView) rootView.findViewById(R.id.pack2);
        ImageView pack3 = (ImageView) rootView.findViewById(R.id.pack3);
        ImageView myPack = (ImageView) rootView.findViewById(R.id.my_pack);

        mainActivity.getAppComponent().getRewards();
        List<PackConfig> allCards = PackCatalog.buildPacks();

        // First three distinct pack images that are neither ad packs nor limited
        List<Integer> packImages = new ArrayList<>();
        int index2 = 0;
        // card.level serves as a drawable resource id here and below. Entries are scanned from
        // index 0 in catalog order, skipping repeats; for example, if the first three qualifying
        // packs share one level, scanning goes on until two more distinct levels appear. The
        // catalog must therefore hold at least three distinct qualifying levels.
        while (packImages.size() < 3) {
            PackConfig card = allCards.get(index2);
            int pack = card.level;
            if (!card.adsPack && !card.limited && !packImages.contains(pack)) {
                packImages.add(pack);
            }
            index2++;
        }

        GameDataManager dataManager = mainActivity.getAppComponent();
        List<PackEntry> inventoryItems = new ArrayList<>();

        CardLookup rewards = dataManager.getRewards();
        // Most expensive owned pack is shown as "my pack"
        PackEntry bestCard = null;
        int bestPrice = 0;
        // The comparison is strict and starts from 0, so the first of several equally priced cases
        // wins and a case priced 0 or less is never chosen; for example, prices 500, 800 and 800
        // pick the second case.
        for (CaseRecord caseItem : dataManager.getInventory().listCases()) {
            PackEntry entry = new PackEntry();
            entry.card = rewards.getPack(caseItem.caseCode);
            entry.itemId = caseItem.caseId;
            entry.count = caseItem.count;
            if (entry.card.getPrice() > bestPrice) {
                bestPrice = entry.card.getPrice();
                bestCard = entry;
            }
        }
        int myPackImage;

        // Non-subscribers keep the nation pack images that setupContent gave pack1 to pack3, plus
        // a fixed my_pack image. Catalog and inventory results apply only to subscribers, and for
        // them an inventory with no positively priced case falls back to pack_golddoge.
        if (!mainActivity.isSubscribed()) {
            myPackImage = R.drawable.pack_portugaldoge;
        } else {
            pack1.setImageResource(packImages.get(0));
            pack2.setImageResource(packImages.get(1));
            pack3.setImageResource(packImages.get(2));

            myPackImage = bestCard != null ? bestCard.card.level : R.drawable.pack_golddoge;
        }

        myPack.setImageResource(myPackImage);
    }

    private void onDraftOnlineClick(View v) {
        mainActivity.pushFragmentVariant(new PackListPresenter(mainActivity));
    }

    private void onDraftClick(View v) {
        mainActivity.pushFragmentVariant(new PackListPresenter(mainActivity));
    }

    private void onSquadBuilderClick(View v) {
        mainActivity.pushFragmentVariant(new MyKitsProvider(mainActivity));
    }

    private void onNationPacksClick(View v) {
        mainActivity.pushFragmentVariant(new PackListModel(mainActivity, PackType.NATION_PACK, R.string.menu_nation_packs2));
    }

    private void onPacksClick(View v) {
        mainActivity.pushFragmentVariant(new PackPurchaseAction(mainActivity));
    }

    private void onMarketClick(View v) {
        mainActivity.pushFragmentVariant(new CollectionHomeItems(mainActivity));
    }

    private void onNationPacksOnlineClick(View v) {
        mainActivity.pushFragmentVariant(new PackListModel(mainActivity, PackType.NATION_PACK, R.string.menu_nation_packs2));
    }

    private void onSquadBuilderOnlineClick(View v) {
        mainActivity.pushFragmentVariant(new BestSquadPresenter(mainActivity));
    }

    private void onMarketOnlineClick(View v) {
        mainActivity.pushFragmentVariant(new DefaultFormationPresenter(mainActivity));
    }

    private void onMyCardsClick(View v) {
        mainActivity.pushFragmentVariant(new MyCardsModel(mainActivity));
    }
}
