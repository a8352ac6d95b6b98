/*
 * Shows the user's own lineup with a collapsible substitutes-and-reserves panel and routes taps
 * and menu actions to a BenchCallbacks host, which BaseSquadController implements. After
 * setCallbacks, setupContent takes the lineup from callbacks.createLineup, lets subclasses add
 * role, substitute and extra data through overridable hooks, and wires the formation view to
 * onBenchSlotClick. Selection works as in SbcSquadFragment: one selected slot in selectedIndex,
 * with swaps and removals saved through callbacks.saveLineup. Each root layout resets the filter
 * panel, runs the entrance animation while editable and re-applies the panel state.
 * buildPlayerStateMap turns status records into a status code for each squad id.
 */
package app.squad3;

import android.animation.Animator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.solvenix.smoqgames26.app.SquadShieldType;
import com.smoqgames.smoqgames26.R;

import app.career.EntryRow;
import app.core.BaseFragment;
import app.core.MainActivity;
import app.sbc.SbcSquadInfo;
import app.squad2.SquadFormationView;
import app.ui.Animations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class SquadBenchFragment extends BaseFragment {

    private  SquadMenuPanel filters;
    private BenchCallbacks callbacks;

    protected Button menuButton;
    protected ViewGroup removeContainer;
    protected HorizontalScrollView subScroll;

    /**
     * Slot picked for a pending swap, or -1 when none is selected.
     */
    protected int selectedIndex = -1;
    protected Squad lineup;

    /**
     * The remove control empties the selected slot through clearSelection.
     */
    private void onRemoveClick(View view) {
        clearSelection();
    }

    private void onShowSubClick(View btn) {
        toggleSubPanel(500);
    }

    /**
     * Root layout handler. After the editable-only entrance animation, it re-applies the
     * substitutes panel state through refreshSubPanel.
     */
    private void onSwapComplete() {
        if (callbacks.hasFilters()) {
            filters.resetPanelPosition();
        }
        if (callbacks.isEditable()) {
            squadManager.animateIn();
            callbacks.setEditable(false);
        }
        refreshSubPanel();
    }

    private void showRemoveButton() {
        removeContainer.setVisibility(View.VISIBLE);
        menuButton.setVisibility(View.GONE);
    }

    /**
     * Slides the panel and its toggle button by the panel's height, up when expanded and down
     * otherwise. The value stored in the callbacks is the one before the flip, and the flag flips
     * only when the button's slide ends. Example: with height 200 and subExpanded true, the shift
     * is -200, and afterwards subExpanded is false with the collapse icon.
     */
    private void toggleSubPanel(int duration) {
        // Does nothing while the fragment is not added to its activity.
        if (!isAdded())
            return;
                                         // Taps are ignored while a slide is running, so shifts
                                         // cannot stack.
                                         if (animating) return;
        animating = true;
        boolean expanded = subExpanded;
        callbacks.setSubExpanded(expanded);
        int hideShiftAmount = subAndResScroll.getHeight();
        int shiftAmount = expanded ? -1*hideShiftAmount : hideShiftAmount;
        // Both views get the same shift and duration. Only the button's animation carries the
        // listener, so its end decides when the flag flips.
        subAndResScroll.animate().translationYBy(shiftAmount).setDuration(duration).start();
        showSubButton.animate().translationYBy(shiftAmount).setDuration(duration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The panel is made visible as the slide begins.
                        subAndResScroll.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                        boolean expanded = (subExpanded=!subExpanded);
                        if (collapseExpandImage != null) {
                            collapseExpandImage.setImageResource(expanded ? R.drawable.ic_expand : R.drawable.ic_collapse);
                        }
                    }

                                                     @Override
                                                     public void onAnimationCancel(Animator animation) {

                                                     }

                                                     @Override
                                                     public void onAnimationRepeat(Animator animation) {

                                                     }
                }).start();
    }

    /**
     * squadPlayerIds needs at least 23 Integer entries, and statusRecords must hold EntryRow
     * items.
     */
    public static Map buildPlayerStateMap(List squadPlayerIds, List statusRecords) {
        Set<Integer> injured = new HashSet<>();
        Set<Integer> suspended = new HashSet<>();
        Set<Integer> yellowOne = new HashSet<>();
        Set<Integer> yellowMax = new HashSet<>();
        // A row's inventoryId is the id matched against the squad. One id can land in several sets;
        // the chain below picks one status for it.
        for (EntryRow row : (List<EntryRow>) statusRecords) {
            if (row.injury > 0) injured.add(row.inventoryId);
            if (row.red > 0) suspended.add(row.inventoryId);
            if (row.yellows == 1) yellowOne.add(row.inventoryId);
            if (row.yellows > 1) yellowMax.add(row.inventoryId);
        }
        Map result = new HashMap();
                              // The result is keyed by player id, so a duplicated id keeps one
                              // entry, and all empty slots share key 0 with status 0.
                              for (int slot = 0; slot < 23; slot++) {
            int pid = (Integer) squadPlayerIds.get(slot);
            int status = 0;
            // The order sets priority: injured gives 6, then suspended 4, then more than one
            // yellow 7, then exactly one yellow 5, else 0. Example: a row with red 1 and yellows 2
            // gives 4.
            if (pid != 0) {
                if (injured.contains(pid)) status = 6;
                else if (suspended.contains(pid)) status = 4;
                else if (yellowMax.contains(pid)) status = 7;
                else if (yellowOne.contains(pid)) status = 5;
            }
            result.put(pid, status);
        }
        return result;

    }

    /**
     * Pushes the panel down by its height. If the callbacks report expanded, it then toggles
     * instantly with duration 0 and scrolls the substitute row to an x offset equal to the stored
     * selected index.
     */
    protected void refreshSubPanel() {
        subAndResScroll.setTranslationY(subAndResScroll.getTranslationY() + subAndResScroll.getHeight());
        if (callbacks.isSubExpanded()) {
            toggleSubPanel(0);
            subScroll.scrollTo(callbacks.getSelectedIndex(), 0);
        }
    }

    /**
     * Each menu action is forwarded to the callbacks, and saving uses the lineup field as it
     * stands then.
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
     * Called when an empty slot is tapped with nothing selected.
     */
    protected abstract void onSlotPicked(int position);

    public SquadShieldType getShieldType() {
        return SquadShieldType.MY_SQUAD;
    }

    /**
     * Subclass hook; the default passes an empty list to the formation view.
     */
    protected List createExtraItems() { return new ArrayList(); }

    protected void showMenuButton() {
        menuButton.setVisibility(View.VISIBLE);
        removeContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * The same three-way tap handling as SbcSquadFragment.onSlotClick, except that an empty slot
     * goes to onSlotPicked and swaps are saved straight through callbacks.saveLineup.
     */
    public synchronized void onBenchSlotClick(int index) {
        View cardView = squadManager.getCardView(index);
        if (selectedIndex == index) {
            if (cardView!=null)
                cardView.clearAnimation();
            squadManager.setHighlightedPosition(null);
            showMenuButton();
            selectedIndex=-1;
        }
        else
            if (selectedIndex==-1) {
                if (!lineup.hasPlayerAt(index))
                    onSlotPicked(index);
                else {
                    selectedIndex=index;
                    Animation animation = Animations.createSelectionAnimation();
                    squadManager.setHighlightedPosition(index);
                    cardView.startAnimation(animation);
                    showRemoveButton();
                }
            } else { //swap

                showMenuButton();
                View chosenView = squadManager.getCardView(selectedIndex);
                if (chosenView!=null)
                    chosenView.clearAnimation();
                squadManager.setHighlightedPosition(null);
                lineup.swapPlayers(index,selectedIndex);
                callbacks.saveLineup(lineup);
                squadManager.refreshSlots(index, selectedIndex);
                selectedIndex=-1;
            }

        squadManager.bindAllSlots();
    }

    protected void setCallbacks(BenchCallbacks callbacks) {
         this.callbacks = callbacks;
    }

    /**
     * Empties the selected slot and saves it. When the card view is missing, only the selection
     * and buttons reset.
     */
    protected void clearSelection() {
            int prevIndex = selectedIndex;
            if (prevIndex!=-1) {
                selectedIndex=-1;
                View chosenView = squadManager.getCardView(prevIndex);
                showMenuButton();
                if (chosenView!=null) {
                    chosenView.clearAnimation();

                    lineup.clearSlot(prevIndex);
                    callbacks.saveLineup(lineup);
                    squadManager.refreshSlots(prevIndex);

                }
            }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.squad_with_bench_layout, viewGroup, false);
        // mainActivity is set only when callbacks were provided.
        if (callbacks == null)
            return root;
        mainActivity = (MainActivity) getActivity();
        return root;
    }

    @Override
    protected void setupContent() {
        if (callbacks == null)
            return;
        // The formation is read first because it labels the menu button and shapes the formation
        // view.
        formationName = callbacks.getFormationName();
        removeContainer = rootView.findViewById(R.id.remove_button);
        subScroll = rootView.findViewById(R.id.sub_scroll);
        removeContainer.setOnClickListener(this::onRemoveClick);

        showSubAndResButton = rootView.findViewById(R.id.show_sub_and_res_button);
        subAndResScroll = rootView.findViewById(R.id.sub_and_res_scrollview);
        showSubButton = rootView.findViewById(R.id.show_sub_and_res);
        collapseExpandImage = rootView.findViewById(R.id.collapse_expand_image);
        showSubAndResButton.setOnClickListener(this::onShowSubClick);

        menuButton = rootView.findViewById(R.id.menu_button);
        menuButton.setText(formationName);
        menuButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                callbacks.chooseFormation();
            }
        });
        // savedPlayers only feeds the role and substitute hooks. The lineup itself comes from
        // callbacks.createLineup, which chooses the factory by builder mode.
        List savedPlayers = callbacks.loadPlayers();
        Squad Lineup = callbacks.createLineup();
        this.lineup = Lineup;
        Map roleMap = createRoleMap(savedPlayers);
        Map subRoles = createSubMap(savedPlayers);
        List extraItems = createExtraItems();

        // Taps route to onBenchSlotClick, and the hook results become the view's role, substitute
        // and extra data.
        squadManager = new SquadFormationView(activity, rootView, formationName, getShieldType(), false, Lineup, this::onBenchSlotClick, roleMap, subRoles, extraItems);

        if (!callbacks.isEditable()) {
            squadManager.layoutLinks();
        }

         if (callbacks.hasFilters()) {
               filters = createFilters();
         } else {
             rootView.findViewById(R.id.additional_filters).setVisibility(View.GONE);
             rootView.findViewById(R.id.additional_filters_button).setVisibility(View.GONE);
         }

          // onSwapComplete runs on each root layout.
          addLayoutListenerToRoot(this::onSwapComplete);

          // Reuses the static dialog from SbcSquadFragment with this fragment's current lineup.
          rootView.findViewById(R.id.chemistry_button)
                  .setOnClickListener(new View.OnClickListener()
                  {
                      public void onClick(View view)
                      {
                          SbcSquadFragment.showChemistry(
                              SquadBenchFragment.this,
                              SquadBenchFragment.this.lineup,
                              SquadBenchFragment.this.activity.getLayoutInflater());
                      }
                  }
          );
    }

    protected BenchCallbacks getCallbacks() {
        return callbacks;
    }

    /**
     * Subclass hooks; both return empty maps by default.
     */
    protected Map createRoleMap(List playerRatingIds) { return new HashMap(); }
    protected Map createSubMap(List playerRatingIds) { return new HashMap(); }
    protected View showSubButton;
    /**
     * True while a panel slide runs; only the slide's end callback clears it.
     */
    protected boolean animating = false;
    protected String formationName;
    protected View showSubAndResButton;
    protected View subAndResScroll;
    protected SquadFormationView squadManager;
    protected MainActivity mainActivity;
    /**
     * Starts true and flips at the end of each toggle.
     */
    protected boolean subExpanded = true;
    protected ImageView collapseExpandImage;

    /**
     * Host contract. Besides storage and formation actions, the host holds the selected index and
     * expanded flag that refreshSubPanel reads.
     */
    public interface BenchCallbacks {
        int getSelectedIndex();
        void setSubExpanded(boolean subExpanded);
        boolean isSubExpanded();
        void setSelectedIndex(int selectedIndex);

        List loadPlayers();
        Squad createLineup();
        void resetFormation();
        List getSquadPlayers();
        void removeAt(int index);
        void applyFormation(SquadData saved);
        SbcSquadInfo getFormationModel();
        boolean hasFilters();
        String getFormationName();
        void saveLineup(Squad lineup);
        void setEditable(boolean editable);
        void saveLineupState(String name, Squad lineup);
        void swapSlots(int sourceIndex, int targetIndex);
        void chooseFormation();
        boolean isEditable();
        void notifyChanged();
    }
}
