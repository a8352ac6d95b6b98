/*
 * Screen for bulk-selling cards by rarity and by duplicates. refreshButtons asks MultiSellService
 * for counts and coin totals, fills eight cells with them, and wires each cell that holds anything
 * to a SellClickListener. Confirming in the dialog calls startSelling, which shows a progress view
 * and runs a background task over the matching cards, or over the multisell items when the type is
 * null. The tasks sell one entry at a time, publish progress and stop early once stopRequested is
 * set. The flags and task fields are shared with the dialog classes in this package.
 */
package app.core;

import app.cardactions.CardQuickSellListener;
import app.cardactions.CardSeller;
import app.cardactions.ItemQuickSellHandler;
import app.cardactions.ItemSeller;
import app.cards.InventoryEntry;
import app.cards.PackOverrides;
import com.solvenix.smoqgames26.ui.ViewUtils;
import app.dialog.FullScreenDialog;
import app.sound.SoundPlayer;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.plattysoft.leonids.ParticleSystem;
import com.solvenix.smoqgames26.cards.MultiSellService;
import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

import java.util.List;
import java.util.Map;

public class MultisellFragment extends BaseFragment {


    /**
     * Set by MultisellFragmentProvider right after it constructs the fragment.
     */
    MultisellHost host;



    /**
     * Each of the four cells holds two sell buttons, found as button1 and button2.
     */
    ViewGroup cell1;
    ViewGroup cell2;

    TextView sellText;

    /**
     * Guards against opening a second sell dialog: SellClickListener sets it, and dismissing the
     * dialog clears it.
     */
    boolean sellInProgress = false;

    /**
     * startSelling sets one of these two, depending on whether the type is null.
     * MultisellDialogFactory nulls both when the sale finishes, which is how requestStop tells
     * whether a sale is running.
     */
    SellAllTask sellAllTask;
    SellTypeTask sellTypeTask;

    /**
     * Read by the background loops before each item; set only through requestStop and cleared when
     * a sale completes.
     */
    boolean stopRequested;
    private MultiSellService multisellService;


    /**
     * The dialog SellClickListener is currently showing; startSelling swaps its dismiss listener
     * so that closing it mid-sale stops the task.
     */
    FullScreenDialog dialog;
    /**
     * Seller for typed sales in SellTypeTask; cardStorageAlt serves the null-type path in
     * SellAllTask.
     */
    private CardSeller cardStorage;
    private ItemSeller cardStorageAlt;
    ViewGroup cell3;
    ViewGroup cell4;
    ViewGroup bronzeButton;
    ViewGroup bronzeDupsButton;
    ViewGroup silverButton;
    ViewGroup silverDupsButton;
    ViewGroup goldButton;
    ViewGroup goldDupsButton;
    ViewGroup badgeDupsButton;
    ViewGroup specialDupsButton;

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_multisell_new, parent, false);
    }


    /**
     * The sellers and the service need the host activity to be a MainActivity. refreshButtons
     * comes last because it reads the buttons found above.
     */
    @Override
    protected void setupContent() {

        cardStorage = new CardQuickSellListener((MainActivity) activity);
        cardStorageAlt = new ItemQuickSellHandler((MainActivity) activity);

        cell1 = rootView.findViewById(R.id.cell1);
        cell2 = rootView.findViewById(R.id.cell2);
        cell3 = rootView.findViewById(R.id.cell3);
        cell4 = rootView.findViewById(R.id.cell4);


        bronzeButton = cell1.findViewById(R.id.button1);
        bronzeDupsButton = cell1.findViewById(R.id.button2);

        silverButton = cell2.findViewById(R.id.button1);
        silverDupsButton = cell2.findViewById(R.id.button2);

        goldButton = cell3.findViewById(R.id.button1);
        goldDupsButton = cell3.findViewById(R.id.button2);

        badgeDupsButton = cell4.findViewById(R.id.button1);
        specialDupsButton = cell4.findViewById(R.id.button2);


        multisellService = new MultiSellService(((MainActivity) activity).getAppComponent().getCardManager());

        refreshButtons();
    }


    /**
     * A cell with nothing to sell gets a plain listener, without the touch effect, that only shows
     * a toast. Otherwise a tap opens the sell dialog with this cell's count, coins and type.
     */
    private void setupSellButton(ViewGroup cell, MultiSellService.MultisellType type,
                                 int amount, long coins) {
        if (amount > 0) {
            ViewUtils.addTouchEffect(cell)
                    .setOnClickListener(new SellClickListener(this, amount, coins, type));
        } else {
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) activity).showToast(getString(R.string.no_cards_multisell));
                }
            });
        }
    }

    /**
     * Integer division truncates: 2,500 gives "2k", 1,999,999 gives "1m", and 999 stays "999".
     */
    private static String formatCoins(long coins) {
        if (coins >= 1000000) {
            return coins / 1000000 + "m";
        } else if (coins >= 1000) {
            return coins / 1000 + "k";
        }
        return String.valueOf(coins);
    }

    private void bindMultisellCell(ViewGroup cell, Map<MultiSellService.MultisellType, MultiSellService.CardSummary> summaries,
                                   MultiSellService.MultisellType type, int nameRes, int iconRes) {
        // Precondition: the map holds an entry for every type that refreshButtons binds.
        MultiSellService.CardSummary summary = summaries.get(type);
        int amount = summary.count;
        long coins = summary.total;
        setupSellButton(cell, type, amount, coins);
        ViewGroup cardCell = cell.findViewById(R.id.card);
        TextView nameText = cell.findViewById(R.id.name);
        TextView cardsText = cell.findViewById(R.id.cards_text);
        TextView coinsText = cell.findViewById(R.id.coins_text);
        ImageView miniCard = cell.findViewById(R.id.mini_card);
        nameText.setText(activity.getString(nameRes));
        miniCard.setImageResource(iconRes);
        String coinsValue = formatCoins(coins);
        cardsText.setText(String.valueOf(amount));
        coinsText.setText(coinsValue);


        // Cleared first so that repeated refreshes do not stack card views. The first card is
        // shown when there is one, and a default image for the type otherwise.
        cardCell.removeAllViews();
        if (amount > 0 && summary.firstCard != null) {
            CardViewHelper.addSbCardOpened(activity, ((MainActivity) activity).getAppComponent().getCardManager(),
                    summary.firstCard.card, cardCell, false, false);
        } else {
            CardViewHelper.addSbCardImage(activity, type.defaultCardType, cardCell);
        }
    }

    /**
     * Same layout as bindMultisellCell, but driven by the multisell summary; passing a null type
     * makes a tap run SellAllTask.
     */
    private void bindBadgeCell(ViewGroup cell, int nameRes, int iconRes,
                               MultiSellService.MultisellSummary summary) {
        int amount = summary.count;
        long coins = summary.total;
        setupSellButton(cell, null, amount, coins);
        ViewGroup cardCell = cell.findViewById(R.id.card);
        TextView nameText = cell.findViewById(R.id.name);
        TextView cardsText = cell.findViewById(R.id.cards_text);
        TextView coinsText = cell.findViewById(R.id.coins_text);
        ImageView miniCard = cell.findViewById(R.id.mini_card);
        nameText.setText(activity.getString(nameRes));
        miniCard.setImageResource(iconRes);
        String coinsValue = formatCoins(coins);
        cardsText.setText(String.valueOf(amount));
        coinsText.setText(coinsValue);


        cardCell.removeAllViews();
        if (amount > 0 && summary.firstItem != null) {
            CardViewHelper.addSbBadgeOpened(activity, cardCell,
                    summary.firstItem.item, false);
        } else {
            CardViewHelper.addSbCardImage(activity, CardType.RARE_GOLD, cardCell);
        }
    }

    /**
     * Runs again after every finished sale. The badge cell uses buildMultisellSummary, while the
     * other seven cells share one buildAllSummaries map.
     */
    final void refreshButtons() {


        Map<MultiSellService.MultisellType, MultiSellService.CardSummary> summaries = multisellService.buildAllSummaries();


        bindMultisellCell(bronzeButton, summaries, MultiSellService.MultisellType.BRONZE, R.string.bronze_cards, R.drawable.mini_rare_bronze);
        bindMultisellCell(bronzeDupsButton, summaries, MultiSellService.MultisellType.BRONZE_DUPS, R.string.bronze_duplicates, R.drawable.mini_rare_bronze);
        bindMultisellCell(silverButton, summaries, MultiSellService.MultisellType.SILVER, R.string.silver_cards, R.drawable.mini_rare_silver);
        bindMultisellCell(silverDupsButton, summaries, MultiSellService.MultisellType.SILVER_DUPS, R.string.silver_duplicates, R.drawable.mini_rare_silver);
        bindMultisellCell(goldButton, summaries, MultiSellService.MultisellType.GOLD, R.string.gold_cards, R.drawable.mini_rare_gold);
        bindMultisellCell(goldDupsButton, summaries, MultiSellService.MultisellType.GOLD_DUPS, R.string.gold_duplicates, R.drawable.mini_rare_gold);
        bindBadgeCell(badgeDupsButton, R.string.badge_duplicates, R.drawable.mini_rare_gold, multisellService.buildMultisellSummary());
        bindMultisellCell(specialDupsButton, summaries, MultiSellService.MultisellType.SPECIAL_DUPS, R.string.special_duplicates, R.drawable.mini_icon);
    }


    /**
     * The thresholds are strict: 100,000 plays money1, 100,001 plays money2, and anything above
     * 1,000,000 plays money_3.
     */
    public static void playMoneySound(Activity activity, long value) {
        int moneySound = R.raw.money1;
        if (value > 100000) {
            moneySound = R.raw.money2;
        }
        if (value > 1000000) {
            moneySound = R.raw.money_3;
        }

        SoundPlayer.playSound(activity, moneySound);
    }

    interface MultisellHost {
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Sells the null-type entries through cardStorageAlt off the main thread; execute takes the
     * total used for progress.
     */
    class SellAllTask extends AsyncTask<Integer, Integer, Void> {

        private int lastProgress = 0;

        private OnSellFinishedListener listener;
        private List<InventoryEntry> entries;

        public SellAllTask(OnSellFinishedListener listener, List<InventoryEntry> cardsToDestroy) {
            this.listener = listener;
            this.entries = cardsToDestroy;
        }


        @Override
        protected Void doInBackground(Integer... integers) {
            // Progress is measured against the count passed to execute, which is the count shown
            // on the cell, rather than against entries.size().
            int total = integers[0];
            int i = 0;

            for (InventoryEntry entry : entries) {
                // Checked before each item, so a stop takes effect after the current sale, and
                // onPostExecute still runs.
                if (stopRequested) {
                    break;
                }
                cardStorageAlt.sellItem(entry);

                i++;

                // Float division keeps the result from truncating to 0: with a total of 250, item
                // 3 gives 1.2, which is cast to 1.
                int progress = (int) ((i / (float) total) * 100);

                publishProgress(progress, i, total);
            }

            return null;
        }

        protected void onProgressUpdate(Integer... progress) {
            int p = progress[0];
            int i = progress[1];
            int total = progress[2];


            // Refreshes the seller only when the percentage changes, so 1,000 items trigger about
            // 100 refreshes instead of 1,000.
            if (p != lastProgress) {
                cardStorageAlt.refresh();
                lastProgress = p;
            }
            if (progressBar != null) {
                progressBar.setProgress(p);
                progressCounter.setText(i + "/" + total);
            }
        }

        /**
         * This final refresh covers items sold after the last percentage change; the listener then
         * resets the fragment.
         */
        protected void onPostExecute(Void v) {
            cardStorageAlt.refresh();
            listener.onSellComplete();
        }
    }

    /**
     * Shared by both tasks and assigned in startSelling before either task starts.
     */
    private ProgressBar progressBar;
    private TextView progressCounter;

    /**
     * Same loop as SellAllTask, but it sells the PackOverrides entries of one type through
     * cardStorage.
     */
    class SellTypeTask extends AsyncTask<Integer, Integer, Void> {

        private int lastProgress = 0;
        private OnSellFinishedListener listener;
        private List<PackOverrides> overrides;

        public SellTypeTask(OnSellFinishedListener listener, List<PackOverrides> cardStoragesToDestroy) {
            this.listener = listener;
            this.overrides = cardStoragesToDestroy;
        }


        @Override
        protected Void doInBackground(Integer... integers) {
            int total = integers[0];
            int i = 0;
            for (PackOverrides overridesToMulti : overrides) {
                if (stopRequested) {
                    break;
                }
                cardStorage.sellCard(overridesToMulti);

                i++;

                int progress = (int) ((i / (float) total) * 100);

                publishProgress(progress, i, total);
            }

            return null;
        }

        protected void onProgressUpdate(Integer... progress) {
            int p = progress[0];
            int i = progress[1];
            int total = progress[2];

            if (p != lastProgress) {
                cardStorage.refresh();
                lastProgress = p;
            }

            if (progressBar != null) {
                progressBar.setProgress(p);
                progressCounter.setText(i + "/" + total);
            }
        }

        protected void onPostExecute(Void v) {
            cardStorage.refresh();
            listener.onSellComplete();
        }
    }

    public interface OnSellFinishedListener {
        void onSellComplete();
    }

    /**
     * Fires a single burst of 40 particles from the view with the given id, spread between the
     * start and end angles. MultisellDialogFactory fires two bursts with adjoining ranges, 40–90
     * and 90–140.
     */
    final ParticleSystem createEmitter(int id, int res, int start, int end) {
        ParticleSystem emitter = new ParticleSystem(activity, 100, res, 4000L);
        emitter.setScaleRange(SPEED_MIN, SPEED_MAX);
        emitter.setSpeedRange(SCALE_MIN, SCALE_MAX);
        emitter.setAcceleration(0.00001f, 0);
        emitter.setRotationSpeedRange(ROTATION_MIN, ROTATION_MAX);
        emitter.setSpeedModuleAndAngleRange(ENDSCALE_MIN, ENDSCALE_MAX, start, end);
        emitter.setFadeOut(ROTATEDURATION,
                new AccelerateInterpolator());
        int numParticles = 40;
        emitter.oneShot(rootView.findViewById(id), numParticles);
        return emitter;
    }

    private final static float SPEED_MIN = 0.4f;
    private final static float SPEED_MAX = 0.9f;

    private final static float SCALE_MIN = 0.1f;
    private final static float SCALE_MAX = 0.25f;

    private final static float ROTATION_MIN = 90f;
    private final static float ROTATION_MAX = 180f;

    private final static float ENDSCALE_MIN = SCALE_MIN;
    private final static float ENDSCALE_MAX = SCALE_MAX;

    private final static long ROTATEDURATION = 300;

    /**
     * Sets the flag only while a task reference exists, so dismissing an idle dialog leaves
     * stopRequested false.
     */
    public void requestStop() {
        if (sellTypeTask != null || sellAllTask != null) {
            stopRequested = true;
        }
    }

    /**
     * Precondition: dialog and sellText are set, which SellClickListener and the dialog factory do
     * before the OK tap. It swaps the dialog's text for the progress view and makes cancel just
     * dismiss the dialog. It replaces the dismiss listener so that closing the dialog stops the
     * task and clears sellInProgress. It then picks the task by type and starts it with amount as
     * the total.
     */
    public void startSelling(OnSellFinishedListener finishedListener, int amount, ViewGroup v,
                             MultiSellService.MultisellType type) {
        View waitLayout = v.findViewById(R.id.selling_progress_container);
        waitLayout.setVisibility(View.VISIBLE);

        sellText.setVisibility(View.INVISIBLE);
        View cancel = v.findViewById(R.id.cancel_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Replaces the DismissCallback that SellClickListener installed.
        dialog.setDismissListener(new Runnable() {
            @Override
            public void run() {
                requestStop();

                sellInProgress = false;
            }
        });

        // Looked up before execute so that the first progress update finds the views.
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        progressCounter = (TextView) v.findViewById(R.id.progress_card_counter);

        if (type == null) {
            sellAllTask = new SellAllTask(finishedListener, multisellService.getMultisellCards());
            sellAllTask.execute(amount);

        } else {
            sellTypeTask = new SellTypeTask(finishedListener, multisellService.getMatchingCards(type));
            sellTypeTask.execute(amount);
        }
    }

}
