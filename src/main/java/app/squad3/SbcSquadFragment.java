/*
 * Shows a challenge-style lineup on a formation view and turns taps into select, swap, remove and
 * pick actions, handing storage and navigation to an SbcCallbacks host. setCallbacks must run
 * before setupContent, which returns early without callbacks. setupContent then builds the lineup,
 * the formation view, the pulsing action button and the optional saved-squads menu. Taps go
 * through onSlotClick, which tracks one selected slot in selectedIndex (-1 for none) and saves
 * each swap or removal through the callbacks. Static helpers render challenge requirements and the
 * chemistry dialog, and the bench fragment reuses the latter.
 */
package app.squad3;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames26.app.SquadShieldType;
import com.smoqgames.smoqgames26.R;

import app.common.AnimatorEndListener;
import app.core.BaseFragment;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.data.CardGroup;
import app.data.Player;
import app.dialog.FullScreenDialog;
import app.sbc.SbcRequirement;
import app.sbc.SbcSquadInfo;
import app.squad2.SquadFormationView;
import app.ui.Animations;

import java.util.List;

public abstract class SbcSquadFragment extends BaseFragment {


    protected Button actionButton;
    /**
     * Pulse on the action button, created in setupContent. It is null before then, so hideTimer
     * checks for it, and startTimer needs setupContent to have run first.
     */
    private ObjectAnimator timerAnimator;
    protected Button menuButton;

    private SbcCallbacks callbacks;
    private String formationName;
    protected Squad lineup;
    private View removeButton;
    private TextView playTimer;
    private SquadMenuPanel filters;
    private SquadFormationView squadManager;

    /**
     * Slot picked as the first half of a swap, or -1 when nothing is selected.
     */
    private int selectedIndex =-1;


    /**
     * Each menu action is forwarded to the callbacks. Saving passes the lineup field as it stands
     * at that moment.
     */
    private SquadMenuPanel createFilters() {
        return
           new SquadMenuPanel(this, rootView,new SquadMenuPanel.SquadMenuListener() {
                            @Override
                            public void saveSquad(String name) {
                                callbacks.saveLineupState(name, lineup);
                            }

                            @Override
                            public void deleteSquad(int slot) {
                                callbacks.removeAt(slot);
                            }

                            @Override
                            public void onRestart() {
                                 callbacks.resetFormation();
                                  }

                            @Override
                            public void onScreenshot() {
                                 callbacks.notifyChanged();
                             }

                                           @Override
                             public void loadSquad(SquadData saved) {
                                  callbacks.applyFormation(saved);
                             }

                                           @Override
                            public List getSavedSquads() {
                                   return callbacks.getSquadPlayers();
                              }
                        });
    }

                    /**
                     * Runs when the action button is tapped, after the pulse has been cancelled.
                     */
                    public abstract void onActionClick();

    private void showMenuButton() {
        menuButton.setVisibility(View.VISIBLE);
        removeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Called on root layout. The filter panel is reset only when the menu exists. The entrance
     * animation runs only while the callbacks report editable, and clearing that flag stops it
     * repeating on later layout passes.
     */
    private void onActionComplete() {
        if (callbacks.hasFilters())
            filters.resetPanelPosition();
        callbacks.onReset();
        if (callbacks.isEditable()) {
            squadManager.animateIn();
            callbacks.setEditable(false);
        }
    }

    private void onReset() {
    }

    /**
     * Cancels the pulse before hiding the button, so it does not keep running on a gone view.
     */
    protected void hideTimer() {
        if (timerAnimator!=null)
            timerAnimator.cancel();
        actionButton.setVisibility(View.GONE);
    }

    /**
     * Static so the bench fragment can show the same dialog. Links are computed once up front, and
     * when there are none a toast appears instead of the dialog. The grid adapter is built over
     * that list each time the dialog creates its content.
     */
    public static void showChemistry(BaseFragment fragment, Squad myLineup, LayoutInflater inflater) {
        MainActivity activity = fragment.getMainActivity();
        final List links = myLineup.buildChemLinks();
        if (links.isEmpty()) {
            activity.showToast(activity.getString(R.string.no_players_chemistry));
            return;
        }
        fragment.showDialog(new FullScreenDialog.ContentFactory() {
                                      public View createContent(ViewGroup group, FullScreenDialog dialog) {
                                           View chemView = inflater.inflate(R.layout.dialog_chemistry, group, false);
                                            GridView grid = (GridView) chemView.findViewById(R.id.gridview);
                                           ChemistryAdapter adapter = new ChemistryAdapter(activity, links, activity.getLayoutInflater());
                                           grid.setAdapter(adapter);
                                           return chemView; }
                                  });
    }

    /**
     * A three-way state machine over selectedIndex. Tapping the selected slot again deselects it.
     * With nothing selected, an empty slot is handed to the callbacks, while a filled slot becomes
     * selected, animates and shows the remove button. With a slot already selected, a different
     * slot swaps with it: select 3, tap 7, and slots 7 and 3 swap, are saved, both redraw and the
     * index returns to -1. Every branch ends by rebinding all slots.
     */
    protected synchronized void onSlotClick(int index) {
        View cardView = squadManager.getCardView(index);

        if (this.selectedIndex == index) {
            if (cardView!=null)
                cardView.clearAnimation();
            squadManager.setHighlightedPosition(null);
            showMenuButton();
            this.selectedIndex =-1;
        }
        else
            if (this.selectedIndex ==-1) {
                if (!lineup.hasPlayerAt(index)) {
                     // The empty position's rating id is read from the team's position list and
                     // passed to the callbacks with the lineup and slot index.
                     String ratingId = (String) lineup.getTeam().positions.get(index);
                     callbacks.onItemSelected(lineup, index, ratingId);
                } else {
                    this.selectedIndex =index;
                    Animation animation = Animations.createSelectionAnimation();
                    squadManager.setHighlightedPosition(index);
                    cardView.startAnimation(animation);
                    showRemoveButton();
                }
            } else { //swap

                showMenuButton();
                Log.i("sb", "swap, idx:" + index + " , chosenIndex:" + this.selectedIndex);
                View chosenView = squadManager.getCardView(this.selectedIndex);
                if (chosenView!=null)
                    chosenView.clearAnimation();
                squadManager.setHighlightedPosition(null);
                // Swapping comes before persisting so the stored ids reflect the new order;
                // refreshSlots then redraws just the two affected slots.
                lineup.swapPlayers(index, this.selectedIndex);
                persistLineup();
                squadManager.refreshSlots(index, this.selectedIndex);
                this.selectedIndex =-1;
            }

        squadManager.bindAllSlots();
    }

    private void showRemoveButton() {
        menuButton.setVisibility(View.GONE);
        removeButton.setVisibility(View.VISIBLE);
    }

    protected void persistLineup() {
        callbacks.saveLineup(lineup);
    }

    /**
     * The selection is cleared first. The slot is emptied and saved only when its card view
     * exists; otherwise only the selection and buttons reset.
     */
    private void onRemoveClick() {
                int prevIndex = selectedIndex;
                if (prevIndex!=-1) {
                    selectedIndex=-1;
                    View chosenView = squadManager.getCardView(prevIndex);
                    showMenuButton();
                    if (chosenView!=null) {
                        chosenView.clearAnimation();

                        lineup.clearSlot(prevIndex);
                        persistLineup();
                        squadManager.refreshSlots(prevIndex);
                        onReset();
                    }
                }
    }

    /**
     * Read once in setupContent when the formation view is built.
     */
    public SquadShieldType getShieldType() {
         if (callbacks.hasChemistry()) return SquadShieldType.SBC;
          return SquadShieldType.MY_SQUAD;
    }

    /**
     * Fills seven fixed requirement rows from the list in order. Rows past the list's end are
     * hidden, and requirements past the seventh are not looked at. Each shown row gets its
     * description and, when satisfied, the done icon, while a null lineup counts as unmet. Returns
     * true only if every shown requirement is met, so an empty list gives true. Example: three
     * requirements with the second unmet hide rows 4 to 7 and return false.
     */
    public static boolean updateRequirements(Squad lineup, MainActivity activity, List liveRequirements, View container) {
        boolean allMet = true;
        int[] reqIds = {R.id.req1, R.id.req2, R.id.req3, R.id.req4, R.id.req5, R.id.req6, R.id.req7};
        for (int idx = 0; idx<7;idx++) {
            ViewGroup reqView = (ViewGroup) container.findViewById(reqIds[idx]);
            if (liveRequirements.size()<=idx) {
                reqView.setVisibility(View.GONE);
            } else {
                SbcRequirement r = (SbcRequirement) liveRequirements.get(idx);
                ((TextView) reqView.findViewById(R.id.item_txt)).setText(r.getDescription(lineup, activity));
                boolean reqMet = lineup != null ? r.isSatisfied(lineup, activity) : false;
                if (reqMet)
                    ((ImageView) reqView.findViewById(R.id.item_checkbox)).setImageResource(R.drawable.done_oval);
                else
                    allMet = false;
            }
        }
        return allMet;
    }

    /**
     * The player is written into the lineup only when the 250 ms slot animation ends, and then
     * that slot is redrawn. The second listener, added afterwards, refreshes the whole formation
     * view.
     */
    public void onPlayerAdded(final Player addedPlayer, final int targetIdx) {
                Animator slotAnim = Animations.createSlotAnimator(squadManager.getSlotView(targetIdx), 250,
                                             new AnimatorEndListener() {
                                                 @Override
                                                 public void onAnimationEnd(Animator animation)
                                                  {
                                                     lineup.setPlayer(targetIdx, addedPlayer);
                                                     squadManager.refreshSlots(targetIdx);
                                                  }
                                             });
                    slotAnim.addListener(new AnimatorEndListener()
                    {
                        @Override
                        public void onAnimationEnd(Animator animator)
                        {
                              squadManager.refresh();
                        }
                    });
                    slotAnim.start();
    }

    /**
     * The pulse repeats until hideTimer or an action tap cancels it.
     */
    protected void startTimer() {
        actionButton.setVisibility(View.VISIBLE);
          timerAnimator.start();
    }

    /**
     * Ignored until setupContent has found the timer view.
     */
    public void showTimer(String timerText) {
        if (playTimer!=null) {
            playTimer.setVisibility(View.VISIBLE);
            playTimer.setText(timerText);
        }
    }
    protected void setCallbacks(SbcCallbacks callbacks) { this.callbacks = callbacks; }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
          ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.squad_with_bench_layout, viewGroup, false);
          return rootView;
    }

    /**
     * formationName must be read before it labels the menu button and keys the bonus lookup, and
     * the lineup must exist before the formation view that draws it.
     */
    protected void setupContent() {
        if (callbacks==null) return;
        // The shared bench layout is reused, so the fifth button and, below, the substitutes
        // section are hidden.
        rootView.findViewById(R.id.button5).setVisibility(View.GONE);

         formationName = callbacks.getFormationName();
        playTimer = (TextView) rootView.findViewById(R.id.play_timer);
        rootView.findViewById(R.id.sub_and_res).setVisibility(View.GONE);
        actionButton = (Button) rootView.findViewById(R.id.action_button);

        actionButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              if (timerAnimator!=null)
                                                timerAnimator.cancel();
                                              onActionClick();
                                          }
                                      });
        // A 310 ms pulse played forward and back indefinitely; it starts only through startTimer.
        timerAnimator = Animations.createPulseAnimator(actionButton, 310);
        timerAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        timerAnimator.setRepeatMode(ValueAnimator.REVERSE);

        removeButton = rootView.findViewById(R.id.remove_button);
        removeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onRemoveClick();
            }
        });

          menuButton = (Button) rootView.findViewById(R.id.menu_button);

          menuButton.setText(formationName);
          menuButton.setOnClickListener(new View.OnClickListener()
          {
              @Override
              public void onClick(View view) {
                   callbacks.chooseFormation();
              }
          });

        List savedPlayers = callbacks.loadPlayers();
        CardGroup bonus = callbacks.getSquadState().getSquadBonuses().get(formationName);
        // Full squads build from card data, others from the club. Both flags are false here,
        // whereas BaseSquadController.createLineup passes true for the first.
        Squad lineup = callbacks.isFull() ? SquadFactory.createWithCard(bonus, savedPlayers, callbacks.getSquadState().getCardManager(), false, false, null, 0)
                                          : SquadFactory.createFromClub(bonus, savedPlayers, callbacks.getSquadState().getCardManager(), false, false);
        this.lineup = lineup;
        // Slot taps route to onSlotClick, and no role, substitute or extra data is supplied.
        SquadFormationView firstSlot = squadManager = new SquadFormationView(activity, rootView, formationName, getShieldType(), false, lineup, this::onSlotClick, null, null, null);
          // When not editable, the links are laid out now; the editable path instead gets
          // animateIn on the first layout.
          if (!callbacks.isEditable())
                firstSlot.layoutLinks();

         if (callbacks.hasFilters()) {
              filters = createFilters();
        } else {
               rootView.findViewById(R.id.additional_filters).setVisibility(View.GONE);
               rootView.findViewById(R.id.additional_filters_button).setVisibility(View.GONE);
         }

         // onActionComplete runs whenever the root lays out.
         addLayoutListenerToRoot(this::onActionComplete);

          rootView.findViewById(R.id.chemistry_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                   {
                    // Reads the lineup field at click time, not the local built above.
                    showChemistry(SbcSquadFragment.this, SbcSquadFragment.this.lineup, activity.getLayoutInflater());
                  }
                        } );
    }

     /**
      * Hands the current lineup to the callbacks each time the fragment stops, if callbacks were
      * set.
      */
     @Override
    public void onStop()
    {
        super.onStop();
        if (callbacks!=null) {
               callbacks.onLineupLoaded(lineup);
        }
    }

    protected SbcCallbacks getCallbacks() {
        return callbacks;
    }

    public Squad getLineup() {
        return lineup;
    }

    /**
     * Host contract for this fragment. isFull picks the lineup factory, hasChemistry the shield
     * type, and hasFilters whether the saved-squads menu is built. onItemSelected receives taps on
     * empty slots.
     */
    public interface SbcCallbacks {
        boolean isFull();
        void onReset();
        GameDataManager getSquadState();
        void onItemSelected(Squad lineup, int index, String ratingId);
        void onLineupLoaded(Squad lineup);
        List loadPlayers();
        void resetFormation();
        List getSquadPlayers();
        void removeAt(int index);
        void applyFormation(SquadData saved);
        void saveLineupState(String name, Squad lineup);
        boolean hasChemistry();
        SbcSquadInfo getFormationModel();
        boolean hasFilters();
        String getFormationName();
        void chooseFormation();
        void saveLineup(Squad lineup);
        boolean isEditable();
        void setEditable(boolean editable);
        void notifyChanged();

    }
}
