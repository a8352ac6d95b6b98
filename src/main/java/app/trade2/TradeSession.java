/*
 * Runs one card-and-coin trade between the player and a partner, keeping two stages: state for the
 * player's own side and pendingState for the partner's. Local actions such as proposeTrade,
 * acceptTrade and cancelTrade move state and call the TradeActions controller, while the
 * TradeCallbacks methods move pendingState from partner events. Whichever accept arrives second
 * triggers sendConfirmation, which moves both stages to CONFIRM_SENT. Completion moves cards and
 * coins through settleTrade, and errors or rule breaks call pause, which cancels and marks the
 * session ready to exit. attachView must run before any call that uses the controller.
 */
package app.trade2;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.core.CoinChangeReason;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.data.ChemistryCalculator;
import app.dialog.MessagePresenter;
import app.objectives.ObjectiveEvents;
import app.trade.LevelPageProvider;
import com.solvenix.smoqgames26.simulationmatch.FriendlyInvitation;
import com.solvenix.smoqgames26.trading.Emoticon;
import com.smoqgames.smoqgames26.R;
import dorravio.InvitationDraft;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import signin.Labeled;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TradeSession implements TabPage, TradeFragment.TradePresenter, TradeCallbacks {
    private MainActivity activity;
    private GameDataManager tradeData;
    private TradeView view;
    private TradeSession2 flow;
    private TradeStage state = TradeStage.ADDING_SKINS;
    private TradeStage pendingState = state;
    private TradeActions tradeController;
    /**
     * Own offer stored by proposeTrade; partnerCards holds the partner's offer from
     * submitProposal.
     */
    private List myCards = new ArrayList();
    private List partnerCards = new ArrayList();
    private long partnerCoins;
    private long myCoins;
    private boolean finished = false;

    /**
     * Set when onConfirmed has already settled the trade, so finishTrade does not settle it again.
     */
    private boolean overlayShown = false;
    /**
     * Marks that isDealUnfair has already answered for the current partner proposal.
     */
    private boolean checked = false;

    private FriendlyInvitation invitation;
    private InvitationDraft friendRef;
    private com.google.firebase.firestore.DocumentReference firestoreRef;

    public TradeSession(MainActivity activity, FriendlyInvitation invitation, com.google.firebase.firestore.DocumentReference firestoreRef) {
        this.activity = activity;
        this.tradeData = activity.getAppComponent();
        // Each constructor builds a TradeSession2 flow and passes this session to it.
        this.flow = new TradeSession2(activity, this, invitation, firestoreRef);
        this.invitation = invitation;
        this.firestoreRef = firestoreRef;
    }

    public TradeSession(MainActivity activity, InvitationDraft friendRef) {
        this.activity = activity;
        this.tradeData = activity.getAppComponent();
        this.flow = new TradeSession2(activity, this, friendRef);
        this.friendRef = friendRef;
    }

    public TradeSession(MainActivity activity) {
        this.activity = activity;
        this.tradeData = activity.getAppComponent();
        this.flow = new TradeSession2(activity, this);
    }

    public void onEmoticon(int i, Emoticon emoticon) {
        view.addEmoticon(i, emoticon);
    }

    public void attachView(Fragment fragment) {
        // tradeController is assigned only here, so controller calls need attachView to have run.
        this.tradeController = flow;
        this.overlayShown = false;
        flow.startTrade();
    }

    public Fragment createFragment() {
        TradeFragment tradeFragment = TradeFragment.newInstance(this);
        // The fragment also serves as the TradeView that receives stage and offer updates.
        setView(tradeFragment);
        return tradeFragment;
    }

    public void removeCardAt(int i) {
        // Partner offer edits are shown only while the partner is still adding.
        if (this.pendingState == TradeStage.ADDING_SKINS) {
            view.removeOpponentOffer(i);
        }
    }

    public WishlistSelectionFragment getWishlistItems(List cardIds) {
        WishlistSelectionData args = new WishlistSelectionData(activity, tradeController.getCards(), cardIds, getMaxTradeableValue(), new WishlistSelectionData.SelectionCallback() {
            public void onSelected(Set cards) {
                updateSelection(cards);
                view.onCardsSelected(cards);
            }
        });
        return WishlistSelectionFragment.newInstance(args);
    }

    public void setView(TradeView view) {
        this.view = view;
    }

    private void updateSelection(Set cards) {
        ChosenCardsStore store = new ChosenCardsStore(activity);
        List chosen = store.getChosenIds();
        // For each picked card, its count is removed from the store if already chosen and then
        // added again.
        for (PackOverrides card : (Set<PackOverrides>) cards) {
            if (chosen.contains(card.count)) {
                store.removeChosen(card.count);
            }
            store.addChosen(card.count);
        }
    }

    public void finishTrade(List myOffers, List theirOffers) {
        // Skipped when onConfirmed already settled the trade early, which would otherwise move
        // cards and coins twice.
        if (!this.overlayShown) {
            settleTrade(myOffers, theirOffers);
        }
        tradeController.setWishlist(extractCards());
        ObjectiveEvents.fireToggleEvent(activity, true);
        activity.showBestTop9Score();
        finished = true;
    }

    private void settleTrade(List list, List list2) {
        SquadManager cm = tradeData.getCardManager();
        // Receives the partner's cards, then removes each slot of the player's own offer.
        cm.addSlots(list2, false);
        for (PackOverrides theirCard : (List<PackOverrides>) list) {
            cm.removeSlot(theirCard);
        }

        // Net coins are the partner's offer minus the player's. Example: partner 500, player 200
        // gives +300 booked as income; reversed gives -300 booked as outcome; equal amounts grant
        // nothing.
        int diff = (int) (partnerCoins - myCoins);
        if (diff > 0) {
            activity.grantReward(diff, CoinChangeReason.TRADE_INCOME);
        } else if (diff < 0) {
            activity.grantReward(diff, CoinChangeReason.TRADE_OUTCOME);
        }
    }

    private int getMaxTradeableValue() {
        int opponentMax = getOpponentMaxOverall();
        int myMax = getMyMaxOverall();
        // Example: a partner cap of 85 and an own cap of 80 give 80, the highest overall either
        // side may trade.
        return Math.min(opponentMax, myMax);
    }

    private List collectCardValues() {
        SquadManager cm = activity.getAppComponent().getCardManager();
        List out = new ArrayList();
        Set seen = new HashSet();
        for (PackOverrides card : (List<PackOverrides>) myCards) {
            // Returns null if the same slot count appears twice or the manager refuses a swap for
            // any card; otherwise the ids of the offered cards in order.
            if (seen.contains(card.count)) return null;
            seen.add(card.count);
            if (cm.canSwap(card.count, card.card.id)) {
                out.add(card.card.id);
            } else {
                return null;
            }
        }
        return out;
    }

    private List extractCards() {
        List result = new ArrayList();
        for (PackOverrides card : (List<PackOverrides>) myCards) {
            result.add(card.label);
        }
        return result;
    }

    private List getOfferedCoinValues() {
        List vals = new ArrayList();
        for (PackOverrides card : (List<PackOverrides>) partnerCards) {
            vals.add(card.card.id);
        }
        return vals;
    }

    private void sendConfirmation() {
        // Both sides are set to CONFIRM_SENT before the offered cards are checked.
        state = TradeStage.CONFIRM_SENT;
        pendingState = state;
        view.onStateChanged(state, state);
        // A null result cancels the trade instead of confirming it.
        if (collectCardValues() != null) {
            tradeController.confirmCards(collectCardValues(), extractCards(), getOfferedCoinValues());
        } else {
            pause();
        }
    }

    private void showNotEnoughCoins() {
        MessagePresenter.ofText(activity, activity.getString(R.string.not_enough_coins), 0).showMessage();
    }

    public int sumValue(List cards) {
        ChemistryCalculator pr = activity.getAppComponent().getPrices();
        int total = 0;
        for (PackOverrides slot : (List<PackOverrides>) cards) {
            total += pr.getPrice(slot.card);
        }
        return total;
    }

    public void pause() {
        // Cancels through the controller and makes isReadyToExit return true.
        tradeController.cancelTrade();
        finished = true;
    }

    public boolean isSameAs(TabPage other) {
        return PageDefaults.isSameAs(this, other);
    }

    public String getMyName() {
        return activity.getPlayerDisplayName();
    }

    public int getMyMaxOverall() {
        return tradeData.getEnergyMax();
    }

    public int getMyTradeLevel() {
        return this.tradeData.getSaveGame().getTradeLevel();
    }

    public void cancelTrade() {
        // Only the player's own sent proposal can be withdrawn; both stages return to ADDING_SKINS
        // and the controller is reset.
        if (this.state == TradeStage.PROPOSAL_SENT) {
            TradeStage stage = TradeStage.ADDING_SKINS;
            this.pendingState = stage;
            this.state = stage;
            this.tradeController.reset();
            this.view.onStateChanged(this.state, this.pendingState);
        }
    }

    public int getOpponentId() {
        return activity.getPlayerProgress().getBadgeConv();
    }

    public int getOpponentTradeLevel() {
        return flow.getOpponentBadge();
    }

    public void removeMyOffer(int i) {
        tradeController.setLevel(i);
    }

    public boolean isReadyToExit() {
        return this.finished;
    }

    public boolean handleBackPressed() {
        return view.onBackPressed();
    }

    public void acceptTrade() {
        if (state == TradeStage.PROPOSAL_SENT) {
            state = TradeStage.ACCEPT_SENT;
            tradeController.finish();
            view.onStateChanged(state, pendingState);
            // If the partner has already accepted, this second accept moves on to confirmation.
            if (pendingState == state) {
                sendConfirmation();
            }
        }
    }

    public void proposeTrade(List cards, long amount) {
        // The balance is checked before anything is stored or sent.
        if (activity.getCoinsAmount() < amount) {
            showNotEnoughCoins();
            return;
        }
        myCards = new ArrayList(cards);
        myCoins = amount;
        // The offer is stored above, but it is sent only from ADDING_SKINS.
        if (state == TradeStage.ADDING_SKINS) {
            state = TradeStage.PROPOSAL_SENT;
            tradeController.sendCards(myCards, amount);
            view.onStateChanged(state, pendingState);
        }
    }

    public void addMyOffers(List cards) {
        tradeController.setCards(cards);
    }

    public void acceptProposal() {
        // A partner accept counts only after a partner proposal while the player's side has
        // proposed or accepted. The assignment inside the condition records it; if the player had
        // already accepted, confirmation starts.
        if (pendingState == TradeStage.PROPOSAL_SENT && (state == TradeStage.PROPOSAL_SENT || state == TradeStage.ACCEPT_SENT)) {
            if (state == (pendingState = TradeStage.ACCEPT_SENT)) {
                sendConfirmation();
            }
            view.onStateChanged(state, pendingState);
        }
    }

    public void addChatMessage(TradeMessage message) {
        view.onChatReceived(message);
    }

    public void setMyCoins(long coins) {
        // Same balance check as proposeTrade before the amount goes to the controller.
        if (activity.getCoinsAmount() < coins) {
            showNotEnoughCoins();
        } else {
            tradeController.setTradeId(coins);
        }
    }

    public int getOpponentMaxOverall() {
        // The partner's cap derives from the partner's trade level.
        return LevelPageProvider.maxTradeLevel(getOpponentTradeLevel());
    }

    public SquadManager getTradeData() {
        return activity.getAppComponent().getCardManager();
    }

    public void setEmoticon(int i, Emoticon emoticon) {
        tradeController.sendEmoticon(i, emoticon);
    }

    public boolean isTabSelected() {
        return PageDefaults.isTabSelected(this);
    }

    public void onCoinsChanged(long coins) {
        view.setOpponentCoins(coins);
    }

    public void setEmoticon(Labeled emoticon) {
        view.onTradeStarted(emoticon);
    }

    public boolean isDealUnfair() {
        // Answers true at most once per partner proposal, since submitProposal clears checked.
        // Example: receiving 1000 while giving 3500 is unfair because 3500 > 3 × 1000; a second
        // call returns false.
        if (checked) return false;
        checked = true;
        long myValue = getMyCoins();
        long theirValue = getOpponentCoins();
        return theirValue > myValue * 3L;
    }

    public boolean hasTitle() {
        return false;
    }

    public boolean isBackEnabled() {
        return PageDefaults.isBackEnabled(this);
    }

    public long getMyCoins() {
        // Value the player receives: partner cards at current prices plus partner coins;
        // getOpponentCoins is the same sum for the player's own offer.
        return sumValue(partnerCards) + partnerCoins;
    }

    public long getOpponentCoins() {
        return sumValue(myCards) + myCoins;
    }

    public void submitProposal(List cards, long amount) {
        // A partner proposal with more than five cards, negative coins or any card over the shared
        // cap cancels the trade; coins above 100000 are clamped, so 250000 becomes 100000.
        if (cards.size() > 5) {
            pause();
            return;
        }
        if (amount < 0) {
            pause();
            return;
        }
        if (amount > 100000) {
            amount = 100000;
        }
        for (PackOverrides card : (List<PackOverrides>) cards) {
            if (card.getSlotCount() > getMaxTradeableValue()) {
                pause();
                return;
            }
        }
        // Applied only while the partner stage is ADDING_SKINS; a new proposal re-arms the
        // unfairness check.
        if (pendingState == TradeStage.ADDING_SKINS) {
            checked = false;
            partnerCoins = amount;
            pendingState = TradeStage.PROPOSAL_SENT;
            view.setOpponentOffers(cards, true);
            view.setOpponentCoins(amount);
            partnerCards = cards;
            view.onStateChanged(state, pendingState);
        }
    }

    public void onCardsChanged(List cards) {
        for (PackOverrides card : (List<PackOverrides>) cards) {
            // Same cap check as submitProposal; the cards are shown only while the partner is
            // still adding.
            if (card.getSlotCount() > getMaxTradeableValue()) {
                pause();
                return;
            }
        }
        if (pendingState == TradeStage.ADDING_SKINS) {
            view.setOpponentOffers(cards, false);
        }
    }

    public boolean isTradeable(int ovr) {
        return getTradeData().getSlotById(ovr) != null;
    }

    public ItemSelectionFragment getCardSelection(List items) {
        // Picks are capped at the shared tradeable overall; items are the already offered slots
        // and lower the remaining pick count.
        ItemSelectionProviderImpl itemSelectionProvider = new ItemSelectionProviderImpl(activity, items, getMaxTradeableValue(), new ItemSelectionProviderImpl.SelectionListener() {
            public void onSelected(Set cards) {
                updateSelection(cards);
                view.onCardsSelected(cards);
            }
        });
        ItemSelectionFragment itemSelectionFragment = ItemSelectionFragment.newInstance(itemSelectionProvider);
        return itemSelectionFragment;
    }

    public void sendMessage(TradeMessage message) {
        // Outgoing chat goes through the controller; the String overload below only shows waiting
        // text in the view.
        tradeController.showMessage(message);
    }

    public void sendMessage(String msg) {
        view.setWaitingInfo(msg);
    }

    public void showMaxItemsError() {
        MessagePresenter.ofResource(activity, R.string.to_many_with_max_overall, 1).showMessage();
        pause();
    }

    public void onProposalRejected() {
        // A rejection after the partner proposed or accepted resets both sides to ADDING_SKINS.
        if (pendingState == TradeStage.PROPOSAL_SENT || pendingState == TradeStage.ACCEPT_SENT) {
            TradeStage afterRejection = TradeStage.ADDING_SKINS;
            this.pendingState = afterRejection;
            this.state = afterRejection;
            MessagePresenter.ofResource(activity, R.string.proposal_has_been_rejected, 0).showMessage();
            view.onStateChanged(state, pendingState);
        }
    }

    public void onCardUsed() {
        MessagePresenter.ofResource(activity, R.string.error_card_was_used_on_market, 1).showMessage();
        pause();
    }

    public void onRequestError() {
        MessagePresenter.ofResource(activity, R.string.request_error, 1).showMessage();
        pause();
    }

    public void onDisconnected() {
        // A disconnect after completion is ignored; otherwise navigation is cleared and the trade
        // menu is opened.
        if (state != TradeStage.TRADE_COMPLETE) {
            MessagePresenter.ofResource(activity, R.string.player_disconnected, 1).showMessage();
            activity.clearNavigator();
            activity.pushFragmentVariant(new TradeMenuController(activity));
        }
    }

    public void onTradeComplete() {
        // Only from CONFIRM_SENT: the player's side completes, and so does the partner side if
        // still at CONFIRM_SENT, in which case the selection is cleared here; finishTrade then
        // settles unless that is already done.
        if (this.state == TradeStage.CONFIRM_SENT) {
            TradeStage completed = TradeStage.TRADE_COMPLETE;
            this.state = completed;
            if (this.pendingState == TradeStage.CONFIRM_SENT) {
                this.pendingState = completed;
                this.tradeController.clearSelection();
            }
            finishTrade(this.myCards, this.partnerCards);
            this.view.startFinishAnimation();
            this.view.onStateChanged(this.state, this.pendingState);
        }
    }

    public void onDealFinished() {
        activity.showAdIfAllowed();
    }

    public void onConfirmed(boolean isFair) {
        flow.isReady();
        if (this.state == TradeStage.CONFIRM_SENT && isFair) {
            Handler handler = new Handler();
            // Waits between 1000 and 3999 ms, since nextInt(3000) yields 0 to 2999.
            long delay = (long) (1000 + activity.random.nextInt(3000));
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (flow.isReady()) {
                        long myValue = getMyCoins();
                        long theirValue = getOpponentCoins();
                        // When the player gives more value than received, the trade is settled now
                        // and overlayShown stops finishTrade from settling again.
                        if (theirValue > myValue) {
                            overlayShown = true;
                            settleTrade(myCards, partnerCards);
                        }
                        // Marking the partner side complete here keeps onTradeComplete from
                        // clearing the selection a second time.
                        pendingState = TradeStage.TRADE_COMPLETE;
                        tradeController.clearSelection();
                    }
                }
            }, delay);
        }
    }
}
