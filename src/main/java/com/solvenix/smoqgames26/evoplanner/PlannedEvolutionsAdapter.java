/*
 * Feeds the planned-evolutions grid, and each cell shows a card as it would look after all of its
 * planned evolutions. getView finds the base card by the entry's cardId in the SquadManager
 * collection and wraps it in a PackOverrides. It runs EvolutionUtils.simulateFullEvolution with
 * the entry's evolution ids and binds the resulting state into the cell with CardViewHelper. The
 * list is held by reference, and the fragment builds a new adapter whenever it reloads.
 */
package com.solvenix.smoqgames26.evoplanner;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.core.CardViewHelper;
import app.core.GridSizing;
import app.data.Card;
import app.evolutions.EvolutionUtils;

import com.solvenix.smoqgames26.evolutions.EvolutionsManager;
import com.smoqgames.smoqgames26.R;

import java.util.List;
import java.util.Set;

public class PlannedEvolutionsAdapter extends BaseAdapter {
	private GridView gridView;
	private EvolutionsManager evolutionsManager;
	private Activity activity;
	private LayoutInflater inflater;
	private List evolutions;
	private SquadManager cardProvider;
	private Set selectedItems = null;

	public PlannedEvolutionsAdapter(EvolutionsManager evolutionsManager, List evolutions, Activity activity, SquadManager cardProvider, GridView gridView) {
		this.cardProvider = cardProvider;
		this.evolutions = evolutions;
		this.evolutionsManager = evolutionsManager;
		this.activity = activity;
		inflater = this.activity.getLayoutInflater();

		this.gridView = gridView;
	}

	/**
	 * Only swaps the backing list. No notifyDataSetChanged is called, so the grid shows the new
	 * list only once it rebinds or gets a new adapter.
	 */
	public void setEvolutions(List evolutions) {
		this.evolutions = evolutions;
	}

	@Override
	public int getCount() {
		return evolutions.size();
	}

	@Override
	public Object getItem(int i) {
		return evolutions.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View oldView, ViewGroup parent) {
		ViewGroup viewGroup;
		// Reuses a recycled cell when the grid offers one, and only inflates a new cell when there
		// is none.
		if (oldView == null) {
			viewGroup = (ViewGroup) inflater.inflate(R.layout.cell_sb_card_selection_trade, parent, false);
		} else {
			viewGroup = (ViewGroup) oldView;
		}

		// Runs on every bind, recycled cells included, so each cell is sized against the current
		// grid.
		GridSizing.setHeightRatioSmall(viewGroup, gridView);

		PlannedEvolution plannedEvolution = (PlannedEvolution) evolutions.get(position);

		Card card = this.cardProvider.getCardCollection().getCard(plannedEvolution.cardId);
		PackOverrides cardState = new PackOverrides();
		cardState.card = card;

		// The simulated state replaces the base one, so the cell shows the card with every listed
		// evolution applied in order.
		cardState = EvolutionUtils.simulateFullEvolution(evolutionsManager,cardState, plannedEvolution.evolutionIds);

		CardViewHelper.bindSbCard(activity, cardState, viewGroup);

		return viewGroup;
	}
}
