/*
 * Screen for planning a sequence of evolutions on one card. The state lives in the EvoPlannerHost
 * as the chosen card and an ordered list of evolution ids. updateView rebuilds the widgets from
 * that state, showing the card as it would look after the planned evolutions, the planned steps in
 * order, and the evolutions that still accept the evolved card. Selection and removal handlers
 * change the host first and then call updateView, so the screen is redrawn from host state after
 * each such change. Plans are saved through PlannedEvolutionDao and loaded through the host.
 */
package com.solvenix.smoqgames26.evoplanner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames26.evolutions.EvolutionGroup;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.core.BaseFragment;
import app.core.CardViewHelper;
import app.data.Card;
import app.dialog.DecisionDialogs;
import app.dialog.FullScreenDialog;
import app.evolutions.EvolutionUtils;
import packs.ScreenUtils;
import com.solvenix.smoqgames26.packs.SpacingDecoration;

public class EvoPlannerFragment extends BaseFragment {

    protected RecyclerView evolutionsList;
    protected RecyclerView usedList;

    private RecyclerView.LayoutManager layoutManager;
    /**
     * Holds whichever adapter was set last; each setUp method overwrites it, so it does not stand
     * for either list's adapter in particular.
     */
    private RecyclerView.Adapter adapter;

    ImageView closeButton;
    ViewGroup cardView;
    ImageView emptyCardView;
    Button saveButton, loadButton;
    TextView reqText;
    TextView noEligibleText;
    TextView noUsedText;
    protected EvoPlannerHost host;
    /**
     * Created in setupContent before updateView, which uses it in the save button's listener.
     */
    PlannedEvolutionDao planStore;


    public static EvoPlannerFragment newInstance(EvoPlannerHost host) {
        EvoPlannerFragment fragment = new EvoPlannerFragment();
        fragment.host = host;
        return fragment;
    }

    /**
     * Reads the card and plan from the host on each call and rebinds the views and listeners; this
     * is the refresh point that the other handlers call after changing the plan.
     */
    private void updateView() {
        List evolutionIds = host.getEvolutionIds();
        Card card = host.getSelectedCard();
        SquadManager collection = host.getCollection();

        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.openLoadPlan();
                // Redraws right after asking the host to open the load page.
                EvoPlannerFragment.this.updateView();
            }
        });

        if (card != null) {
            closeButton.setVisibility(View.VISIBLE);

            evolutionsList.setVisibility(View.VISIBLE);
            usedList.setVisibility(View.VISIBLE);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the planned card asks for confirmation before the whole plan is
                    // reset.
                    showDialog(new FullScreenDialog.ContentFactory() {
                        @Override
                        public View createContent(ViewGroup container, FullScreenDialog dialog) {
                            return DecisionDialogs.createDecisionView(
                                    activity,
                                    dialog,
                                    container,
                                    activity.getString(R.string.reset_evo),
                                    activity.getString(R.string.yes),
                                    activity.getString(R.string.cancel),
                                    false,
                                    () -> resetEvolution(dialog),
                                    () -> dismissDialog(dialog)
                            );
                        }

                        private void resetEvolution(FullScreenDialog dialog) {
                            // Clears both the card and the plan, so the next updateView falls back
                            // to the empty-card state.
                            host.clearSelectedCard();
                            host.setEvolutionIds(new ArrayList());
                            updateView();
                            dialog.dismiss();
                        }

                        private static void dismissDialog(FullScreenDialog dialog) {
                            dialog.dismiss();
                        }
                    });

                }
            });

            final PackOverrides evolved = new PackOverrides();
            evolved.card = card;

            PackOverrides overrides;
            // With no planned steps, the preview is the unmodified card and there is nothing to
            // save, so the save button is hidden; INVISIBLE keeps its space in the layout.
            if (evolutionIds.size() > 0) {
                // Applies the planned evolutions in list order to a wrapper around the base card,
                // giving the overrides used by the preview and the eligibility checks.
                overrides = EvolutionUtils.simulateFullEvolution(getMainActivity().getAppComponent().getEvolutionsManager(), evolved, evolutionIds);

                reqText.setVisibility(View.VISIBLE);
                noUsedText.setVisibility(View.GONE);

                saveButton.setVisibility(View.VISIBLE);
            } else {
                overrides = evolved;

                reqText.setVisibility(View.GONE);
                noUsedText.setVisibility(View.VISIBLE);


                saveButton.setVisibility(View.INVISIBLE);
            }

            Map<Integer, EvolutionGroup> evolutions = getMainActivity().getAppComponent().getEvolutionsManager().getItems();
            List used = new ArrayList();
            // Maps each planned id to its EvolutionGroup in plan order, so a row's position
            // matches its index in the host list, which onUsedCardSelected depends on.
            for (Object o : evolutionIds) {
                used.add(evolutions.get((Integer) o));
            }
            setUpUsedList(used);


            cardView.setVisibility(View.VISIBLE);
            emptyCardView.setVisibility(View.GONE);
            emptyCardView.setOnClickListener(null);
            // The preview is bound from the evolved overrides, not from the raw card.
            CardViewHelper.bindSbCard(activity, overrides, cardView);


            final List newList = new ArrayList();
            for (EvolutionGroup evolutionGroup : evolutions.values()) {
                // An evolution is offered when it accepts the card as already evolved by the plan
                // and is not yet in the plan, so a planned evolution is not offered again.
                if (evolutionGroup.isInventoryCardOk(overrides) && !evolutionIds.contains(evolutionGroup.id)) {
                    newList.add(evolutionGroup);
                }
            }

            if (newList.isEmpty()) {
                noEligibleText.setVisibility(View.VISIBLE);
            } else {
                noEligibleText.setVisibility(View.GONE);
            }
            // Receives the full plan and base card so each cell can preview its evolution as the
            // next step.
            setUpEvolutionsList(newList, card, collection, evolutionIds);

            rootView.findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves the card id with the plan list captured by this updateView call; the
                    // listener is replaced on the next call.
                    planStore.saveEntry(card.id, evolutionIds);
                    getMainActivity().showToast(activity.getString(R.string.evo_saved));
                }
            });
        } else {
            closeButton.setVisibility(View.GONE);

            evolutionsList.setVisibility(View.GONE);
            usedList.setVisibility(View.GONE);

            reqText.setVisibility(View.INVISIBLE);
            noEligibleText.setVisibility(View.VISIBLE);
            noUsedText.setVisibility(View.VISIBLE);

            saveButton.setVisibility(View.INVISIBLE);

            cardView.setVisibility(View.GONE);
            emptyCardView.setVisibility(View.VISIBLE);
            // Without a card, tapping the empty slot opens the card picker.
            emptyCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.openAllCards();
                }
            });
        }
    }

    private void onEvolutionSelected(List itemList, View view, int position) {
        // Appends the tapped evolution to the end of the plan, then redraws so previews and
        // eligibility reflect the new last step.
        EvolutionGroup item = (EvolutionGroup) itemList.get(position);
        host.addEvolutionId(item.id);

        updateView();
    }

    // Removes the clicked evolution together with all evolutions planned after it
    private void onUsedCardSelected(List itemList, View view, int position) {
        int size = itemList.size();
        // Example: with 4 planned steps and a tap on position 1, diff is 3, so the steps at
        // indexes 3, 2 and 1 are removed and only the first remains.
        int diff = size - position;
        host.removeLastEvolutions(diff);
        updateView();
    }


    public void setUpEvolutionsList(List itemList, Card card, SquadManager collection, List evolutionIds) {
        adapter = new EvolutionsAdapter(getMainActivity().getAppComponent().getEvolutionsManager(), itemList, activity, card, collection, evolutionIds, new EvolutionsAdapter.CellClickListener() {
            public void onItemClick(View view, int position) {
                onEvolutionSelected(itemList, view, position);

            }
        });
        evolutionsList.setAdapter(adapter);
    }

    public void setUpUsedList(List itemList) {
        adapter = new UsedCardsAdapter(itemList, activity, new UsedCardsAdapter.UsedCardsClickListener() {
            public void onItemClick(View view, int position) {
                onUsedCardSelected(itemList, view, position);
            }
        });
        usedList.setAdapter(adapter);
    }


    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_evo_planner, container, false);
    }

    @Override
    public void setupContent() {

        // Order matters: each view field that updateView uses is looked up before the final
        // updateView call.
        planStore = new PlannedEvolutionDao(activity);

        closeButton = rootView.findViewById(R.id.close);
        cardView = rootView.findViewById(R.id.card_view);
        emptyCardView = rootView.findViewById(R.id.empty_card_view);

        evolutionsList = rootView.findViewById(R.id.evolutions_list);

        usedList = rootView.findViewById(R.id.list);

        reqText = rootView.findViewById(R.id.req_text);
        noEligibleText = rootView.findViewById(R.id.no_eligible_text);
        noUsedText = rootView.findViewById(R.id.no_used_text);

        ViewGroup requirementsContainer = (ViewGroup) rootView.findViewById(R.id.requirements_container);

        evolutionsList.setHasFixedSize(true);


        // Eligible evolutions are shown three per row, with double the standard spacing, outer
        // edges included.
        layoutManager = new GridLayoutManager(activity, 3);
        evolutionsList.setLayoutManager(layoutManager);

        SpacingDecoration spacingDecoration = new SpacingDecoration(ScreenUtils.getSpacing(activity) * 2);
        spacingDecoration.setIncludeEdge(true);
        evolutionsList.addItemDecoration(spacingDecoration);


        usedList.setHasFixedSize(true);


        // Planned steps are shown in a single column with half the standard spacing.
        layoutManager = new GridLayoutManager(activity, 1);
        usedList.setLayoutManager(layoutManager);

        SpacingDecoration spacingDecoration2 = new SpacingDecoration(ScreenUtils.getSpacing(activity) / 2);
        spacingDecoration2.setIncludeEdge(true);
        usedList.addItemDecoration(spacingDecoration2);


        saveButton = rootView.findViewById(R.id.save_button);
        loadButton = rootView.findViewById(R.id.load_button);
        updateView();

    }


    /**
     * Holds the card and plan for the fragment; EvoPlannerPresenter implements it.
     */
    public interface EvoPlannerHost {

        SquadManager getCollection();

        void openAllCards();

        void clearSelectedCard();

        Card getSelectedCard();

        void openLoadPlan();

        void setEvolutionIds(List evolutionIds);

        void removeLastEvolutions(int diff);

        void addEvolutionId(int id);

        List getEvolutionIds();
    }
}
