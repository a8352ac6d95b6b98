/*
 * Runs a sliding panel that swaps the cards grid for a grid of filter choices. Each option bound
 * with bindOption decides on tap whether to open its choices, switch from another option's
 * choices, close the panel, or clear an earlier choice. Opening and closing move both views
 * together by translationX for 500 ms, and taps are ignored until the end listener clears
 * animating. filterState records whose items are loaded, so reopening the same option skips
 * reloading. Picking an item selects it on the cell, runs onItemChosen and slides the panel
 * closed.
 */
package app.cardactions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solvenix.smoqgames26.mycards.FilterGridState;
import com.solvenix.smoqgames26.mycards.FilterState;
import com.smoqgames.smoqgames26.R;

import java.util.List;
import java.util.Map;
import java.util.Set;

import app.common.AnimatorEndListener;
import app.ui.ViewHelper;

public class FilterPanelController {
	private Activity activity;
	private GridView cardsGrid;
	private GridView filterGrid;
	private ViewGroup filtersContainer;
	private View rootView;
	/**
	 * Set as soon as a slide starts, so it reflects where the panel is heading rather than where
	 * it is.
	 */
	private boolean open;

	private boolean animating;
	/**
	 * Grid state of the option whose items were last loaded; EMPTY forces the next tap to reload.
	 */
	private FilterGridState filterState = FilterGridState.EMPTY;
	private Runnable onItemChosen;
	private Runnable onFilterOpened;
	private ViewGroup positionsView;

	public FilterPanelController(Activity activity, View rootView, Runnable onItemChosen,
			Runnable onFilterOpened) {
		this.activity = activity;
		this.cardsGrid = (GridView) rootView.findViewById(R.id.gridview);
		this.filterGrid = (GridView) rootView.findViewById(R.id.grid_view_filter);
		this.filtersContainer = (ViewGroup) rootView.findViewById(R.id.grid_container_filters);
		this.rootView = rootView;
		this.onItemChosen = onItemChosen;
		this.onFilterOpened = onFilterOpened;

		this.positionsView = rootView.findViewById(R.id.positions_view);

	}

	/**
	 * Ends every plain slide by letting taps through again.
	 */
	private Animator.AnimatorListener animationEndListener = new AnimatorEndListener() {
		@Override
		public void onAnimationEnd(Animator animation) {
			animating = false;
		}
	};

	private void slideFilters(boolean open) {
		slide(open, animationEndListener);
	}

	/**
	 * With a width of 1080, opening moves the cards from 0 to -1080 and the filters from 1080 to
	 * 0; closing moves the cards from -1080 to 0 and the filters from 0 to 1080.
	 */
	private void slide(boolean open, Animator.AnimatorListener animatorListener) {
		this.open = open;
		this.animating = true;

		int width = rootView.getWidth();

		// The filters container always sits one screen width to the right of the cards grid
		int all = 0;
		int cardsFrom = open ? all : -width;
		int cardsTo = open ? -width : all;
		int filtersFrom = cardsFrom + width;
		int filtersTo = open ? all : width;

		ObjectAnimator cards = ObjectAnimator.ofFloat(cardsGrid, "translationX",
				cardsFrom, cardsTo);
		ObjectAnimator filters = ObjectAnimator.ofFloat(filtersContainer,
				"translationX", filtersFrom, filtersTo);

		AnimatorSet set = new AnimatorSet();
		cards.setDuration(500);
		filters.setDuration(500);

		if (open) {
			set.playTogether(cards, filters);
		} else {
			set.playTogether(filters, cards);
		}

		set.setInterpolator(new AccelerateDecelerateInterpolator());
		set.addListener(animatorListener);
		set.start();

	}

	// Slides only after the filters container has been laid out again
	private void slideWhenLaidOut(final boolean open) {
		filtersContainer.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					// The listener is removed on its first call, and this flag makes sure the
					// slide still starts only once if another layout pass arrives.
					boolean laidOut = false;

					@Override
					public void onGlobalLayout() {
						if (!laidOut) {
							laidOut = true;
							filtersContainer.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
							slideFilters(open);
						}


					}
				});
	}

	private void populateItems(final FilterCell cell, ItemsSource itemsSource) {
		filterState = cell.getGridState();
		// Position options use a fixed view of position buttons instead of the grid, so the grid
		// is hidden and the positions view is shown.
		if(cell instanceof PositionFilterView) {
			filterGrid.setVisibility(View.GONE);
			positionsView.setVisibility(View.VISIBLE);
			positionsView.requestLayout();
			final Map positionLabels = PositionFilterView.getPositionLabels();

            // Each view id from the label map gets a listener that passes the mapped label to
            // select; setOnClickListener replaces whatever listener an earlier load attached.
            for(final int positionId: (Set<Integer>)positionLabels.keySet()) {
                positionsView.findViewById(positionId).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cell.select(positionLabels.get(positionId));
                        onItemChosen.run();
                        cell.state = FilterState.CHOSEN;
                        slideFilters(false);
                    }
                });
            }
		} else {
			positionsView.setVisibility(View.GONE);
			filterGrid.setVisibility(View.VISIBLE);
			ViewHelper viewHelper = new ViewHelper(activity);
			viewHelper.pxToDp(activity, rootView.getWidth());
			// The filter grid uses one more column than ViewHelper's standard grid column count.
			int columnCount = viewHelper.getGridColumnCount() + 1;
			filterGrid.setNumColumns(columnCount);

			List items = itemsSource.getItems();

			// A new adapter is built on every load, so the grid always shows the current result of
			// getItems.
			FilterGridAdapter adapter = new FilterGridAdapter(activity, items, filterGrid, cell);

			filterGrid.setAdapter(adapter);

			filterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					CollectionCell cellItem = (CollectionCell) parent.getItemAtPosition(position);
					cell.select(cellItem.item);
					onItemChosen.run();
					cell.state = FilterState.CHOSEN;
					slideFilters(false);

				}
			});
		}
	}

	/**
	 * Taps during animation are dropped. An empty option on an open panel closes it when its own
	 * items are showing; otherwise the panel closes, the items are reloaded and it reopens after
	 * layout. On a closed panel it either opens at once or reloads first. A chosen option is
	 * cleared instead. In a switch, animating stays true from the close slide through the reopen,
	 * so no taps get through in between.
	 */
	private void onItemClicked(final FilterCell cell, final ItemsSource itemsSource) {
		if(animating) {
			return;
		}

		if(cell.state == FilterState.EMPTY) {
			if(open) {
				if(filterState != cell.getGridState()) {
					slide(false, new AnimatorEndListener() {
						@Override
						public void onAnimationEnd(Animator animation) {
							populateItems(cell, itemsSource);
							slideWhenLaidOut(true);
						}
					});
				} else {
					slideFilters(false);
				}
			} else {
				if(filterState != cell.getGridState()) {
					populateItems(cell, itemsSource);
					slideWhenLaidOut(true);
				} else {
					slideFilters(true);
				}
			}
		} else {
			// Clearing an option runs onItemChosen so the listener can redo the filtering without
			// this option.
			cell.state = FilterState.EMPTY;
			cell.reset();
			onItemChosen.run();
			if(open) {
				slideFilters(false);
			}
		}
	}


	public void bindOption(final FilterCell cell, final ItemsSource itemsSource) {
		cell.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onFilterOpened runs on every tap, including taps then dropped during animation
				// and taps that clear an option.
				onFilterOpened.run();
				onItemClicked(cell, itemsSource);
			}
		});
	}

	/**
	 * Makes the next tap on any option reload its items.
	 */
	public void reset() {
		filterState = FilterGridState.EMPTY;
	}

	/**
	 * Does nothing if the panel is already closed; otherwise it closes the panel and forgets the
	 * loaded items.
	 */
	public void hide() {
		if(open) {
			slide(false, animationEndListener);
			filterState = FilterGridState.EMPTY;
		}
	}

	public void positionOffscreen() {
		// Puts the container in its closed place, one width to the right, without animating.
		this.filtersContainer.setTranslationX(rootView.getWidth());
	}

	/**
	 * getItems is called only when a grid-based option is loaded, never for the positions view.
	 */
	public interface ItemsSource {
		List getItems();
	}
}
