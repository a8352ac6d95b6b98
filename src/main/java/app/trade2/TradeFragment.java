/*
 * Runs a two-party card trade screen, with my offered cards and coins on the left and the
 * opponent's on the right, each list padded to five rows. All trade rules and network work go
 * through a TradePresenter handed in by newInstance. setupContent finds views, wires handlers and
 * builds both adapters, shows the initial ADDING_SKINS state, and only then attaches to the
 * presenter, which calls back through the TradeView methods. Card picking runs in a child fragment
 * inside the item selector container, and its result arrives in onCardsSelected. The offer lists,
 * the emoticon map and the tradeFinished flag are the state these methods share.
 */
package app.trade2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvenix.smoqgames26.trading.Emoticon;
import com.solvenix.smoqgames26.trading.MessageType;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.common.AnimatorEndListener;
import app.core.BaseFragment;
import app.core.MainActivity;
import app.data.Card;
import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.dialog.FullScreenDialog;
import app.dialog.MessagePresenter;
import app.ui.ViewHelper;
import signin.Labeled;

public class TradeFragment extends BaseFragment implements TradeView {

    private ListView myList;
    private ListView opponentList;
    private View addCardsButton;
    private EditText myCoinsEdit;
    private EditText opponentCoinsText;
    private View leftBlock;
    private View rightBlock;
    private Button sendProposalButton;
    private View acceptButton;
    private View rejectButton;
    private View waitingText;
    private ViewGroup itemSelector;
    private View progressBarWait;
    private View wishlistButton;
    private List myOffers = new ArrayList();
    /**
     * Opponent offers as fresh PackOverrides copies made in setOpponentOffers. Entries are matched
     * by their count field, and the list is capped at five.
     */
    private List opponentOffers = new ArrayList();
    private View chatButton;
    private LinearLayout emoteLeftLayout;
    private LinearLayout emoteRightLayout;
    private LinearLayout emoteRight2Layout;
    /**
     * Emoticons keyed by user id; a later entry for the same id replaces the earlier one. The
     * whole map is handed to the my-offers adapter on every refreshMyOffers.
     */
    private Map emoticons = new HashMap<>();
    /**
     * Set in setupContent; addEmoteBubble and the adapters depend on it, so they only work after
     * setupContent has run.
     */
    private LayoutInflater layoutInflater2;
    private View progressView;
    private TradePresenter presenter;
    private ViewGroup tradeScreen;
    private TextView waitingInfo;
    private TradeCardAdapter2 opponentOfferAdapter;
    private TradeCardAdapter2 myOfferAdapter;
    private TextView myInfoText;
    private TextView opponentInfoText;
    /**
     * Set by exitTrade and onStop; when true, onBackPressed lets the back press through without
     * the exit confirmation.
     */
    private boolean tradeFinished;

    /**
     * Shared by both adapters. Emoticon changes go to the presenter and redraw the opponent list,
     * while removals only ever touch my list.
     */
    private TradeCardAdapter2.CardActionListener offerListener = new TradeCardAdapter2.CardActionListener() {
        @Override
        public void onEmoticonChanged(int count, Emoticon emoticon) {
            presenter.setEmoticon(count, emoticon);
            refreshOpponentOffers();
        }

        @Override
        public void onCardRemoved(PackOverrides card) {
            // Only a card still in myOffers is removed and reported, so a repeated removal event
            // for the same card does not reach the presenter twice.
            if (myOffers.contains(card)) {
                myOffers.remove(card);
                presenter.removeMyOffer(card.count);
                // Below five cards there is room again, so both add buttons come back; this undoes
                // the hiding that onCardsSelected does when the list reaches five.
                if (myOffers.size() < 5) {
                    addCardsButton.setVisibility(View.VISIBLE);
                    wishlistButton.setVisibility(View.VISIBLE);
                }
            }

            refreshMyOffers();
        }
    };

    /**
     * Reverses openAddCards and openWishlist: hides the selector and the waiting text, shows the
     * trade screen, and drops the child fragments.
     */
    private void closeItemSelector() {
        waitingText.setVisibility(View.GONE);
        itemSelector.setVisibility(View.GONE);
        tradeScreen.setVisibility(View.VISIBLE);

        try {
            // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE; with a null name every back
            // stack entry is popped. Failures are only logged, so the screen still switches back.
            getChildFragmentManager().popBackStack(null, 1);
        } catch (Exception e) {
            Log.e("smok", "popBackStack failed", e);
        }

        ViewHelper.recycleViewTree(itemSelector);
    }

    /**
     * Linear search by the count field, returning the first match or null. Used both to skip
     * duplicate opponent offers and to find one to remove.
     */
    private PackOverrides findOfferById(List list, int count) {
        for (PackOverrides o : (List<PackOverrides>) list) {
            if (o.count == count) {
                return o;
            }
        }
        return null;
    }

    /**
     * Returns a new list, so the caller's list is unchanged, with null placeholders added up to
     * five. For example, two offers give [a, b, null, null, null]; a list of five or more is
     * copied as is.
     */
    private List fillToFive(List l) {
        List res = new ArrayList();

        res.addAll(l);

        for (int i = l.size(); i < 5; i++) {
            res.add(null);
        }

        return res;
    }

    /**
     * Any parse failure gives -1: empty text, non-digits, or a value beyond the long range.
     * Callers treat -1 the same as a typed negative number, as an invalid entry.
     */
    private long parseCoinValue(EditText coinsEdit) {
        try {
            return Long.parseLong(coinsEdit.getText().toString());
        } catch (Exception e) {
            return -1;
        }
    }

    private boolean isItemSelectorVisible() {
        return itemSelector.getVisibility() == View.VISIBLE;
    }

    /**
     * The flag is set before the navigator pops, so a back press arriving during the exit does not
     * ask again.
     */
    private void exitTrade() {
        tradeFinished = true;
        ((MainActivity) activity).popNavigator();
    }

    /**
     * Serves as the cancel action of the exit confirmation dialog.
     */
    private static void doNothing() {

    }

    /**
     * The presenter is kept only in a field, not in the fragment arguments, so the system
     * recreating this fragment leaves the field null.
     */
    public static TradeFragment newInstance(TradePresenter presenter) {
        TradeFragment fragment = new TradeFragment();
        fragment.presenter = presenter;
        return fragment;
    }

    /**
     * Choosing yes runs exitTrade; cancel runs doNothing and the dialog simply closes.
     */
    private void confirmExit() {
        showConfirmDialogThen(activity.getString(R.string.do_you_really_want_to_exit_trade), activity.getString(R.string.yes),
                activity.getString(R.string.cancel), () -> exitTrade(), () -> doNothing(), null);
    }


    /**
     * Builds a fresh adapter (true marks my side). It must run before refreshMyOffers or
     * setEditable, which both use myOfferAdapter.
     */
    public void refreshMyList() {
        List list = fillToFive(myOffers);
        myOfferAdapter = new TradeCardAdapter2(true, list, myList, this.activity, layoutInflater2, presenter.getTradeData(), offerListener);
        myList.setAdapter(myOfferAdapter);
    }

    /**
     * Builds the opponent adapter (false marks the other side); refreshOpponentOffers and
     * setOpponentReady depend on it.
     */
    public void refreshOpponentList() {
        List list = fillToFive(opponentOffers);
        opponentOfferAdapter = new TradeCardAdapter2(false, list, opponentList, this.activity, layoutInflater2, presenter.getTradeData(), offerListener);
        opponentList.setAdapter(opponentOfferAdapter);
    }

    /**
     * Swaps the trade screen for the selector container and puts the presenter's card selection
     * fragment in it, built from the current offers. commitAllowingStateLoss lets this commit even
     * after the state has been saved.
     */
    public void openAddCards() {
        tradeScreen.setVisibility(View.GONE);
        waitingText.setVisibility(View.VISIBLE);
        itemSelector.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_item_selector, presenter.getCardSelection(myOffers));
        ft.commitAllowingStateLoss();
    }

    /**
     * Same swap as openAddCards, but the container gets the presenter's wishlist fragment.
     */
    public void openWishlist() {
        tradeScreen.setVisibility(View.GONE);
        waitingText.setVisibility(View.VISIBLE);
        itemSelector.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_item_selector, presenter.getWishlistItems(myOffers));
        ft.commitAllowingStateLoss();
    }


    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_trading, parent, false);
    }

    /**
     * Uses the second right-hand bubble column while the item selector is open and the first one
     * otherwise. The card argument is not read.
     */
    public void showEmoteText(String text, Card card) {
        LinearLayout layout = isItemSelectorVisible() ? emoteRight2Layout : emoteRightLayout;

        addEmoteBubble(layout, text, card, false);
    }

    /**
     * Order matters: views and handlers first, then both adapters, then the initial state, and
     * attachView last, so presenter callbacks find every field ready.
     */
    @Override
    public void setupContent() {
        ViewHelper.startProgressAnimation((ImageView) rootView.findViewById(R.id.progress));
        ViewHelper.startProgressAnimation((ImageView) rootView.findViewById(R.id.progress_bar_wait));

        myList = (ListView) rootView.findViewById(R.id.list);
        opponentList = (ListView) rootView.findViewById(R.id.list2);
        emoteLeftLayout = (LinearLayout) rootView.findViewById(R.id.emoteLeft);
        emoteRightLayout = (LinearLayout) rootView.findViewById(R.id.emoteRight);
        emoteRight2Layout = (LinearLayout) rootView.findViewById(R.id.emoteRight2);
        chatButton = rootView.findViewById(R.id.chatButton);
        waitingText = rootView.findViewById(R.id.waiting_text);
        waitingInfo = (TextView) rootView.findViewById(R.id.waiting_info);
        progressBarWait = rootView.findViewById(R.id.progress_bar_wait);
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChatDialog();
            }
        });
        myInfoText = (TextView) rootView.findViewById(R.id.my_info_text);
        opponentInfoText = (TextView) rootView.findViewById(R.id.opponent_info_text);

        View myCoinsEditLayout = rootView.findViewById(R.id.coinsButtonLeft);
        myCoinsEditLayout.setSelected(true);
        myCoinsEdit = (EditText) myCoinsEditLayout.findViewById(R.id.editText);
        // On Done, a value above 100000 shows the maximum-value message and 0 through 100000 goes
        // to setMyCoins and hides the keyboard. Anything else shows wrong value: 150000 gives the
        // limit message, 500 is sent, and empty text becomes -1 and is rejected. Other editor
        // actions return false and keep their default handling.
        myCoinsEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    long coins = parseCoinValue(myCoinsEdit);
                    MessagePresenter messagePresenter = null;

                    if (coins > 100000) {
                        new ViewHelper(activity);
                        messagePresenter = MessagePresenter.ofText(activity, activity.getString(R.string.max_trade_value,
                                ViewHelper.formatInt(100000)), 0);
                        messagePresenter.showMessage();
                    } else if (coins >= 0) {
                        presenter.setMyCoins(coins);
                        InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    } else {
                        messagePresenter = MessagePresenter.ofResource(activity, R.string.wrong_value, 0);
                        messagePresenter.showMessage();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        View opponentCoinsEditLayout = rootView.findViewById(R.id.coinsButtonRight);
        opponentCoinsText = (EditText) opponentCoinsEditLayout.findViewById(R.id.editText);

        acceptButton = rootView.findViewById(R.id.accept_trade);
        // Accept and reject stay hidden until showProposalSent makes them visible.
        acceptButton.setVisibility(View.GONE);
        rejectButton = rootView.findViewById(R.id.reject_trade);
        rejectButton.setVisibility(View.GONE);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the presenter judges the deal unfair, accepting is refused, and the message
                // shows both coin amounts instead of calling acceptTrade.
                if (presenter.isDealUnfair()) {
                    showMessage(activity.getString(R.string.deal_not_fair, ViewHelper.formatLong(presenter.getMyCoins()),
                            ViewHelper.formatLong(presenter.getOpponentCoins())));
                } else {
                    presenter.acceptTrade();
                }

            }
        });

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.cancelTrade();
            }
        });

        addCardsButton = rootView.findViewById(R.id.add_cards);
        addCardsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddCards();
            }
        });


        wishlistButton = rootView.findViewById(R.id.wishlist_button);
        wishlistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWishlist();
            }
        });

        leftBlock = rootView.findViewById(R.id.leftSideBlock);
        rightBlock = rootView.findViewById(R.id.rightSideBlock);

        progressView = rootView.findViewById(R.id.progress);

        sendProposalButton = (Button) rootView.findViewById(R.id.send_proposal);

        tradeScreen = (ViewGroup) rootView.findViewById(R.id.screen_trade);
        itemSelector = (ViewGroup) rootView.findViewById(R.id.fragment_item_selector);
        layoutInflater2 = getLayoutInflater();
        // Hidden until onTradeStarted, so only the waiting views show before an opponent is
        // matched.
        tradeScreen.setVisibility(View.GONE);

        sendProposalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same limits as the editor listener, but a valid amount, 0 included, is
                // sent together with the offer list through proposeTrade, not through setMyCoins.
                long coins = parseCoinValue(myCoinsEdit);
                MessagePresenter messagePresenter;

                if (coins > 100000) {
                    new ViewHelper(activity);
                    messagePresenter = MessagePresenter.ofText(activity, activity.getString(R.string.max_trade_value,
                            ViewHelper.formatInt(100000)), 0);
                    messagePresenter.showMessage();
                } else if (coins < 0) {
                    messagePresenter = MessagePresenter.ofResource(activity, R.string.wrong_value, 0);
                    messagePresenter.showMessage();
                } else {
                    presenter.proposeTrade(myOffers, coins);
                }
            }
        });

        // Both adapters must exist before the onStateChanged call below, because setEditable and
        // setOpponentReady use them.
        refreshMyList();
        refreshOpponentList();

        // Starts both sides in ADDING_SKINS: editing enabled, send button shown, opponent side
        // ready with the progress indicator.
        onStateChanged(TradeStage.ADDING_SKINS, TradeStage.ADDING_SKINS);
        presenter.attachView(this);
    }


    /**
     * Reuses the existing adapter instead of rebuilding it, and passes the emoticon map so badges
     * follow the cards.
     */
    public void refreshMyOffers() {
        List list = fillToFive(myOffers);
        myOfferAdapter.setCardsAndEmoticons(list, emoticons);
    }

    public void refreshOpponentOffers() {
        List list = fillToFive(opponentOffers);
        opponentOfferAdapter.setCards(list);
    }

    @Override
    public void addEmoticon(int userId, Emoticon emoticon) {
        emoticons.put(userId, emoticon);
        refreshMyOffers();
    }

    /**
     * The bubble waits 3000 ms, then within 700 ms fades from alpha 1 to 0 while its height
     * shrinks to 0, and is removed from the column at the end, so bubbles never pile up.
     * Right-side bubbles swap in the right-facing background.
     */
    public void addEmoteBubble(final LinearLayout emoteLayout, String text, Card card, boolean leftSide) {
        final ViewGroup emote = (ViewGroup) layoutInflater2.inflate(R.layout.emote2, emoteLayout, false);
        // Height is width*100/330, with the multiplication first so integer division does not
        // truncate early; a 660 px column gives 200 px. A column not measured yet has width 0,
        // which gives a height of 0.
        final int finalHeight = emoteLayout.getWidth() * 100 / 330;

        emote.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, finalHeight));

        emoteLayout.addView(emote);

        ((TextView) emote.findViewById(R.id.textView)).setText(text);

        View textBackground = emote.findViewById(R.id.textBackground);
        if (!leftSide) {
            textBackground.setBackgroundResource(R.drawable.emote_background_text_right);
        }

        AnimatorSet set = new AnimatorSet();

        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(emote, "alpha", 1f, 0f);
        ValueAnimator animHeight = ValueAnimator.ofInt(finalHeight, 0);

        // Writes the animated height into the layout params on each frame, so later bubbles in the
        // column slide up as this one collapses.
        animHeight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emote.getLayoutParams();
                layoutParams.height = val;
                emote.setLayoutParams(layoutParams);
            }
        });

        set.setDuration(700);
        set.playTogether(animAlpha, animHeight);
        set.setStartDelay(3000);
        set.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                emoteLayout.removeView(emote);
            }
        });
        set.start();
    }

    @Override
    public void setWaitingInfo(String text) {
        // The text is set only when canShowUi() returns true; otherwise the call is dropped.
        if (canShowUi()) {
            waitingInfo.setText(text);
        }
    }

    @Override
    public void onStop() {
        // A page that the system rebuilds has no presenter.
        if (presenter != null) {
            presenter.pause();
        }
        // Marking the trade finished here means that after the screen returns, back leaves without
        // the confirmation dialog.
        tradeFinished = true;
        super.onStop();
    }

    /**
     * The presenter gets the message first; my own copy then appears as a left-side bubble.
     */
    public void sendChatMessage(TradeMessage tradeMessage) {
        presenter.sendMessage(tradeMessage);

        addEmoteBubble(emoteLeftLayout, tradeMessage.getLabel(activity), null, true);
    }

    /**
     * Locks or unlocks my side: the add buttons, the coin field and the adapter follow editable,
     * while leftBlock is shown exactly when editing is off.
     */
    public void setEditable(boolean editable) {
        addCardsButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        wishlistButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        leftBlock.setVisibility(editable ? View.GONE : View.VISIBLE);
        myCoinsEdit.setEnabled(editable);
        myOfferAdapter.setEnabled(editable);
    }

    /**
     * ADDING_SKINS keeps my side editable with the send button. Any other state locks it and shows
     * a status line: for example PROPOSAL_SENT against an opponent still adding shows waiting for
     * second trader, and against PROPOSAL_SENT or ACCEPT_SENT shows deal ok. Combinations not
     * matched leave the line empty.
     */
    public void updateButtonsForState(TradeStage myState, TradeStage opponentState) {
        if (myState == TradeStage.ADDING_SKINS) {
            sendProposalButton.setVisibility(View.VISIBLE);
            myInfoText.setVisibility(View.GONE);
            setEditable(true);
        } else {
            setEditable(false);
            sendProposalButton.setVisibility(View.GONE);
            myInfoText.setVisibility(View.VISIBLE);
            String status = "";
            switch (myState) {
                case CONFIRM_SENT:
                    status = "Syncing...";
                    break;
                case TRADE_COMPLETE:
                    status = activity.getString(R.string.trade_completed);
                    break;
                case PROPOSAL_SENT:
                    if (opponentState == TradeStage.ADDING_SKINS) {
                        status = activity.getString(R.string.waiting_for_second_trader);
                    } else if (opponentState == TradeStage.PROPOSAL_SENT || opponentState == TradeStage.ACCEPT_SENT) {
                        status = activity.getString(R.string.deal_ok);
                    }
                    break;
                case ACCEPT_SENT:
                    status = activity.getString(R.string.waiting_for_second_trader);
                    break;
            }

            myInfoText.setText(status);
        }
    }

    @Override
    public void setOpponentCoins(long opponentCoins) {
        opponentCoinsText.setText(String.valueOf(opponentCoins));
    }

    /**
     * Ready opponents get an enabled adapter and a hidden rightBlock; not ready is the exact
     * inverse.
     */
    public void setOpponentReady(boolean ready) {
        opponentOfferAdapter.setEnabled(ready);
        rightBlock.setVisibility(ready ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onTradeStarted(final Labeled labeledOpponent) {
        Log.i("smok", "start trade!!");
        Log.i("smok", "getMyTradeLevel:" + presenter.getMyTradeLevel());
        Log.i("smok", "getMyMaxOverall:" +presenter.getMyMaxOverall());
        Log.i("smok", "getOpponentTradeLevel:" + presenter.getOpponentTradeLevel());
        Log.i("smok", "getOpponentMaxOverall:" + presenter.getOpponentMaxOverall());

        waitingInfo.setVisibility(View.GONE);
        progressBarWait.setVisibility(View.GONE);

        TextView nameLeft = (TextView) rootView.findViewById(R.id.nameLeft);
        TextView nameRight = (TextView) rootView.findViewById(R.id.nameRight);
        ImageView badgeLeft = (ImageView) rootView.findViewById(R.id.badgeLeft);
        ImageView badgeRight = (ImageView) rootView.findViewById(R.id.badgeRight);

        TextView selectionInfo = (TextView) rootView.findViewById(R.id.selection_info);
        TextView tradeLvl1 = (TextView) rootView.findViewById(R.id.trade_level_text);
        TextView tradeLvl2 = (TextView) rootView.findViewById(R.id.trade_level_right);

        int myTradeLvl = presenter.getMyTradeLevel();
        int friendTradeLvl = presenter.getOpponentTradeLevel();
        int myOv = presenter.getMyMaxOverall();
        int frOv = presenter.getOpponentMaxOverall();

        // Takes the smaller of the two max overall values; with 85 and 78 the selection info and
        // the help text both show 78.
        int minTradeLevel = Math.min(myOv, frOv);
        selectionInfo.setText(activity.getString(R.string.max_trade_lvl, minTradeLevel));

        tradeLvl1.setText(activity.getString(R.string.trade_lvl) + " " + myTradeLvl);
        tradeLvl2.setText(activity.getString(R.string.trade_lvl) + " " + friendTradeLvl);

        // The help message uses the values captured when the trade started, not values read again
        // on click.
        rootView.findViewById(R.id.trading_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessage(activity.getString(R.string.trade_info_max_2_players, myOv, frOv, minTradeLevel, minTradeLevel));
            }
        });

        tradeScreen.setVisibility(View.VISIBLE);
        waitingText.setVisibility(View.GONE);

        // Names and badges are set only when all four views exist in the inflated layout; if any
        // one is missing, all four are skipped.
        if (nameLeft != null && nameRight != null && badgeLeft != null && badgeRight != null) {
            nameLeft.setText(presenter.getMyName());
            nameRight.setText(labeledOpponent.getLabel());

            ViewHelper viewHelper = new ViewHelper(activity);
            badgeLeft.setImageDrawable(viewHelper.getHerbDrawable(presenter.getOpponentId()));
            badgeRight.setImageDrawable(viewHelper.getHerbDrawable(labeledOpponent.getValue()));
        }
    }

    /**
     * Chooses the right-hand panel from the opponent state, partly refined by mine. For example,
     * opponent PROPOSAL_SENT with me still adding shows the proposal text; opponent ACCEPT_SENT
     * with me at PROPOSAL_SENT shows accept and reject. Branches that call showProposalSent or
     * showProgress leave statusString null, so the final call does not overwrite that panel.
     */
    public void updateStatusText(TradeStage myState, TradeStage opponentState) {
        String statusString = null;

        if (opponentState == TradeStage.PROPOSAL_SENT) {
            setOpponentReady(false);
            if (myState == TradeStage.ADDING_SKINS) {
                statusString = activity.getString(R.string.second_trader_send_proposal);
            } else if (myState == TradeStage.PROPOSAL_SENT) {
                showProposalSent();
            } else if (myState == TradeStage.ACCEPT_SENT) {
                showProgress();
            }
        } else if (opponentState == TradeStage.ADDING_SKINS) {
            setOpponentReady(true);
            showProgress();
        } else if (opponentState == TradeStage.ACCEPT_SENT) {
            setOpponentReady(false);
            if (myState == TradeStage.PROPOSAL_SENT) {
                showProposalSent();
            } else {
                statusString = getString(R.string.second_trader_accepted);
            }
        } else if (opponentState == TradeStage.CONFIRM_SENT) {
            setOpponentReady(false);
            showStatusMessage("");
            showProgress();
        } else if (opponentState == TradeStage.TRADE_COMPLETE) {
            setOpponentReady(false);
            statusString = activity.getString(R.string.trade_completed);
        }
        if (statusString != null) {
            showStatusMessage(statusString);
        }
    }

    @Override
    public void startFinishAnimation() {
        chatButton.setVisibility(View.GONE);
        leftBlock.setBackgroundColor(Color.TRANSPARENT);
        rightBlock.setBackgroundColor(Color.TRANSPARENT);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(myList, "translationX", myList.getWidth()),
                ObjectAnimator.ofFloat(opponentList, "translationX", -myList.getWidth()));
        set.setDuration(800);
        set.start();
        set.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                MessagePresenter messagePresenter = MessagePresenter.ofText(activity, activity.getString(R.string.deal_finish), 0);
                messagePresenter.showMessage();

                presenter.onDealFinished();
            }
        });
    }

    /**
     * Accept and reject always share one visibility.
     */
    public void setAcceptRejectVisible(boolean val) {
        acceptButton.setVisibility(val ? View.VISIBLE : View.GONE);
        rejectButton.setVisibility(val ? View.VISIBLE : View.GONE);
    }

    /**
     * One of three panel modes, with showStatusMessage and showProgress as the others. Each sets
     * the accept buttons, the progress view and the opponent text together, so only one mode shows
     * at a time.
     */
    public void showProposalSent() {
        setAcceptRejectVisible(true);
        progressView.setVisibility(View.GONE);
        opponentInfoText.setVisibility(View.GONE);
    }

    @Override
    public void onStateChanged(TradeStage myState, TradeStage opponentState) {
        updateButtonsForState(myState, opponentState);
        updateStatusText(myState, opponentState);
    }

    /**
     * Builds a chat sheet with four rows of two buttons that take MessageType.values() in order:
     * row one gets values 0 and 1, row two gets 2 and 3, and so on. At least eight constants are
     * therefore required, or the indexing throws.
     */
    public void openChatDialog() {
        showDialog(new FullScreenDialog.ContentFactory() {

            // Both handlers send through sendChatMessage, which also shows my own bubble, and then
            // hide the sheet.
            private void sendLeftMessage(MessageType messageType, FullScreenDialog dialog, View view) {
                final TradeMessage message = new TradeMessage(messageType);
                sendChatMessage(message);

                dialog.hideMainSheet();
            }

            private void sendRightMessage(MessageType messageType, FullScreenDialog dialog, View view) {
                final TradeMessage message = new TradeMessage(messageType);
                sendChatMessage(message);

                dialog.hideMainSheet();
            }

            @Override
            public View createContent(ViewGroup parent, FullScreenDialog dialog) {
                LayoutInflater layoutInflater = activity.getLayoutInflater();

                final ViewGroup view = (ViewGroup) layoutInflater.inflate(R.layout.dialog_chat_messages, parent, false);

                int i = 0;

                // each row holds two consecutive message types: left and right button
                for (Integer rowLayout : Arrays.asList(R.id.messages_row1, R.id.messages_row2, R.id.messages_row3, R.id.messages_row4)) {
                    final MessageType messageType = MessageType.values()[i++];
                    Button button_left = (Button) view.findViewById(rowLayout).findViewById(R.id.button_left);

                    button_left.setOnClickListener(view2 -> sendLeftMessage(messageType, dialog, view2));
                    button_left.setText(messageType.getResId());

                    final MessageType messageType2 = MessageType.values()[i++];
                    Button button_right = (Button) view.findViewById(rowLayout).findViewById(R.id.button_right);
                    button_right.setText(messageType2.getResId());
                    button_right.setOnClickListener(view2 -> sendRightMessage(messageType2, dialog, view2));
                }

                return view;
            }
        });
    }

    public void showStatusMessage(String text) {
        setAcceptRejectVisible(false);
        progressView.setVisibility(View.GONE);
        opponentInfoText.setVisibility(View.VISIBLE);
        opponentInfoText.setText(text);
    }

    public void showProgress() {
        setAcceptRejectVisible(false);
        progressView.setVisibility(View.VISIBLE);
        opponentInfoText.setVisibility(View.GONE);
    }

    @Override
    public void onChatReceived(TradeMessage message) {

        showEmoteText(message.getLabel(activity), null);
    }

    @Override
    public void onCardsSelected(Set cards) {
        List offers = new ArrayList();

        for (PackOverrides o: (Set<PackOverrides>)cards) {
            if (!myOffers.contains(o)) {
                if (myOffers.size() < 5) {
                    myOffers.add(o);
                    offers.add(o);
                }
            }
        }
        presenter.addMyOffers(offers);
        refreshMyOffers();
        // Scrolls to the row just after the last offer, the first empty slot, or to the end when
        // all five are filled.
        myList.smoothScrollToPosition(myOffers.size());
        closeItemSelector();

        // Full at five: both add buttons are hidden until onCardRemoved frees a slot.
        if (myOffers.size() == 5) {
            addCardsButton.setVisibility(View.GONE);
            wishlistButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeOpponentOffer(int id) {
        // The index is read before removal, so the list scrolls to where the removed card sat, or
        // to the top if it was not found by indexOf.
        PackOverrides packOverrides = findOfferById(opponentOffers, id);

        if (packOverrides != null) {
            int pos = opponentOffers.indexOf(packOverrides);
            opponentOffers.remove(packOverrides);
            refreshOpponentOffers();
            opponentList.smoothScrollToPosition(pos == -1 ? 0 : pos);
        }
    }

    @Override
    public boolean onBackPressed() {

        if (isItemSelectorVisible()) {
            closeItemSelector();
            return true;
        }

        if (tradeFinished || presenter.isReadyToExit()) {
            return false;
        }

        confirmExit();
        return true;
    }

    @Override
    public void setOpponentOffers(List offers, boolean replaceAll) {
        if (replaceAll) {
            opponentOffers.clear();
        }

        for (PackOverrides o : (List<PackOverrides>) offers) {
            int s = o.count;

            if (opponentOffers.size() < 5) {
                if (findOfferById(opponentOffers, s) == null) {
                    PackOverrides newOffer = new PackOverrides();
                    newOffer.card = o.card;
                    // The copy is labelled "new" when the presenter says the card id is not
                    // tradeable; otherwise the label stays at its default.
                    if (!presenter.isTradeable(o.card.id)) {
                        newOffer.label = "new";
                    }
                    newOffer.count = s;
                    opponentOffers.add(newOffer);
                    refreshOpponentOffers();
                    opponentList.smoothScrollToPosition(opponentOffers.size());
                }
            }
        }
    }


    /**
     * The presenter contract. attachView is called once at the end of setupContent; the selection
     * methods receive the current offer list; removeMyOffer takes the count value the lists use as
     * an offer id.
     */
    public interface TradePresenter {

        void attachView(Fragment tradeFragment);
        WishlistSelectionFragment getWishlistItems(List myOffers);
        SquadManager getTradeData();
        String getMyName();
        void setEmoticon(int count, Emoticon emoticon);
        long getOpponentCoins();
        void removeMyOffer(int count);
        void sendMessage(TradeMessage tradeMessage);
        void onDealFinished();
        boolean isDealUnfair();
        void acceptTrade();
        void cancelTrade();
        int getOpponentId();
        int getMyMaxOverall();
        int getOpponentMaxOverall();
        boolean isReadyToExit();
        int getOpponentTradeLevel();
        int getMyTradeLevel();
        void proposeTrade(List myOffers, long coins);
        ItemSelectionFragment getCardSelection(List myOffers);
        void addMyOffers(List newOffers);
        void setMyCoins(long coins);
        boolean isTradeable(int squadNum);
        long getMyCoins();
        void pause();
    }
}
