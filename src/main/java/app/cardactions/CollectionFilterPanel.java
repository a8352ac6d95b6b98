/*
 * Drives the filter controls of the card collection screen, writing each choice into the criteria
 * object obtained from the host and calling the host back after changes. The constructor only
 * looks up views. buildFilterPanel attaches the click handlers and creates the six option
 * selectors, each bound to the FilterPanelController with a supplier of options from the host's
 * StatsListBuilder. It must therefore run before applyState, which pushes saved criteria back into
 * those selectors. A drop-down of toggle buttons slides in over a glass overlay, and the search
 * box feeds text from an autocomplete adapter into the criteria.
 */
package app.cardactions;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Parcelable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.core.MainActivity;
import app.data.Badge;
import app.data.Club;
import app.data.Nation;
import app.market.AutoCompleteAdapter;
import app.ui.ViewHelper;

import com.solvenix.smoqgames26.cards.FavouritesOption;
import com.solvenix.smoqgames26.cards.GenderOption;
import com.solvenix.smoqgames26.gamemodel.CardType;
import com.solvenix.smoqgames26.mycards.GridSortType;
import com.smoqgames.smoqgames26.R;

import java.util.List;

/**
 * Filter panel for the card collection grid view.
 */
public class CollectionFilterPanel {

    protected ViewGroup container;
    protected Activity activity;
    protected GridView gridView;
    protected GridView filterGrid;
    protected ViewGroup filterContainer;
    protected ViewGroup positionsView;

    /**
     * Shared with the host: it is the object host.getFilterState() returned at construction, and
     * the selectors and toggles write into it.
     */
    protected FilterCriteria filterState;
    /**
     * Source of the option lists; each option supplier passed to the controller reads from it.
     */
    protected StatsListBuilder filterData;
    protected FilterHost host;

    private ViewHelper helper;
    private OverallsFilterView firstSelector;
    private PositionFilterView nameSelector;
    private CardTypeFilterOption cardTypeSelector;
    private NationFilterOption setSelector;
    private LeagueFilterOption ratingSelector;
    private ClubFilterOption teamSelector;

    private View autocompleteLayout;
    private AutoCompleteTextView playerInput;
    private ImageView autocompleteClose;

    private ViewGroup additionalFilters;
    private View glassAdditionalFilters;
    private ImageView additionalFiltersButton;
    /**
     * Tracks whether the toggle drop-down is shown, so show and hide each run their animation only
     * when the state actually changes.
     */
    private boolean additionalFiltersOpen;
    private View favouritesButton;
    private ImageView favouritesImage;
    private View duplicatesButton;
    private ImageView duplicatesImage;
    private View evoButton;
    private View gridsLayout;
    private TextView evoLabel;
    private ImageView evoImage;
    private View zoomButton;
    private ImageView zoomImage;
    private View genderButton;
    private ImageView genderImage;
    private View ownedButton;
    private ImageView ownedImage;
    protected FilterPanelController filterPanel;

    /**
     * Implemented by the screen that owns the criteria. onFilterChanged follows criterion changes,
     * and onFilterCleared is called each time showGridView makes the card grid visible again.
     */
    public interface FilterHost {
        FilterCriteria getFilterState();
        StatsListBuilder getFilterData();
        void onFilterChanged();
        void onFilterCleared();
    }

    public CollectionFilterPanel(Activity activity, ViewGroup container, FilterHost host) {
        this.activity = activity;
        this.helper = new ViewHelper(activity);
        this.container = container;

        gridView = (GridView) container.findViewById(R.id.gridview);
        gridsLayout = container.findViewById(R.id.gridsLayout);
        filterGrid = (GridView) container.findViewById(R.id.grid_view_filter);
        filterContainer = (ViewGroup) container.findViewById(R.id.grid_container_filters);
        positionsView = (ViewGroup) container.findViewById(R.id.positions_view);
        filterState = host.getFilterState();
        filterData = host.getFilterData();
        this.host = host;

        autocompleteLayout = container.findViewById(R.id.autocomplete_layout);
        playerInput = (AutoCompleteTextView) container.findViewById(R.id.player_autocomplete);
        autocompleteClose = (ImageView) container.findViewById(R.id.autocomplete_close);
        autocompleteClose.setImageResource(R.drawable.ic_search_black_48dp);

        additionalFilters = (ViewGroup) container.findViewById(R.id.additional_filters);
        glassAdditionalFilters = container.findViewById(R.id.glass_additional_filters);
        additionalFiltersButton = (ImageView) container.findViewById(R.id.additional_filters_button);
        additionalFiltersOpen = false;

        favouritesButton = additionalFilters.findViewById(R.id.button1);
        favouritesImage = (ImageView) favouritesButton.findViewById(R.id.image1);
        duplicatesButton = additionalFilters.findViewById(R.id.button2);
        duplicatesImage = (ImageView) duplicatesButton.findViewById(R.id.image2);

        evoButton = additionalFilters.findViewById(R.id.button3);
        evoImage = (ImageView) evoButton.findViewById(R.id.image3);
        evoLabel = (TextView) evoButton.findViewById(R.id.text3);
        zoomButton = additionalFilters.findViewById(R.id.button4);
        zoomImage = (ImageView) zoomButton.findViewById(R.id.image4);

        genderButton = additionalFilters.findViewById(R.id.button5);
        genderImage = (ImageView) genderButton.findViewById(R.id.image5);
        ownedButton = additionalFilters.findViewById(R.id.button0);
        ownedImage = (ImageView) ownedButton.findViewById(R.id.image0);

        // The controller's refresh callback only notifies the host, and its dismiss callback
        // returns to the grid view.
        filterPanel = new FilterPanelController(activity, gridsLayout, () -> refreshButtons(), () -> onPanelDismissed());

        // Sets the more-button colour and the gender label from the criteria before any handler is
        // attached; the favourites label is not set here.
        updateMoreIcon();

        updateGenderLabel(filterState.getGender());
    }

    private void refreshButtons() {
        notifyHostChanged();
    }

    private void onPanelDismissed() {
        showGridView();
    }

    /**
     * Each toggle handler calls this first, so the keyboard is hidden and the host gets
     * onFilterCleared before the criterion changes.
     */
    public void showGridView() {
        ViewHelper.hideKeyboard(activity);
        host.onFilterCleared();

        gridView.setVisibility(View.VISIBLE);
    }

    public void onStop() {

    }

    public void notifyHostChanged() {
        host.onFilterChanged();
    }

    /**
     * Returns the search box to its empty look: gray search icon, no clear handler, empty text,
     * and a null search criterion. Typing, by contrast, stores an empty string. The flag only
     * decides whether the cursor is made visible, and both callers pass true.
     */
    private void resetSearch(boolean closeKeyboard) {
        autocompleteClose.setImageResource(R.drawable.ic_search_black_48dp);
        autocompleteClose.setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.std_dark_gray, null));
        autocompleteClose.setOnClickListener(null);
        playerInput.setText("");
        setSearchText(null);
        if (closeKeyboard) {
            playerInput.setCursorVisible(true);
        }
        autocompleteLayout.setBackgroundResource(R.drawable.button_search);
        notifyHostChanged();
        showGridView();
    }

    /**
     * Wires the controls and creates the selectors, then returns the controller that was created
     * in the constructor. Must run before applyState, because applyState dereferences the
     * selectors built here.
     */
    public FilterPanelController buildFilterPanel() {

        // Each toggle handler follows the same order: show the grid, change one criterion and its
        // icon, close the drop-down, hide the panel, then notify the host. Closing the drop-down
        // after the change recolours the more-button from the new state.
        favouritesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGridView();

                // Favourites cycles through the values of FavouritesOption rather than flipping a
                // boolean.
                FavouritesOption nextFavestOption = FavouritesOption.getNextFavouritesOption(filterState.getFavourites());
                setFavouritesOption(nextFavestOption);

                hideAdditionalFilters();
                filterPanel.hide();
                notifyHostChanged();
            }
        });

        // This button flips the ownedOnly criterion and swaps the duplicates icon.
        duplicatesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGridView();

                boolean ownedOnly = !filterState.getOwnedOnly();

                toggleDuplicates(ownedOnly);


                hideAdditionalFilters();
                filterPanel.hide();
                notifyHostChanged();
            }
        });

        // Flips the squadOnly criterion, shown with the evo icon.
        evoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGridView();
                boolean squadOnly = !filterState.getSquadOnly();
                toggleEvo(squadOnly);
                hideAdditionalFilters();
                filterPanel.hide();
                notifyHostChanged();
            }
        });

        genderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGridView();

                GenderOption nextGenderOption = GenderOption.getNextGenderOption(filterState.getGender());
                setGenderOption(nextGenderOption);

                hideAdditionalFilters();
                filterPanel.hide();
                notifyHostChanged();
            }
        });

        // Flips the limited criterion.
        ownedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGridView();

                boolean limitedOnly = !filterState.getLimited();
                toggleOwned(limitedOnly);
                hideAdditionalFilters();
                filterPanel.hide();
                notifyHostChanged();
            }
        });

        // Flips hideDuplicates, showing zoom-out when it is set and zoom-in when it is cleared,
        // with the same effect as toggleZoom.
        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGridView();

                boolean zoomOut = !filterState.getHideDuplicates();
                filterState.setHideDuplicates(zoomOut);
                setToggleIcon(zoomImage, zoomOut, R.drawable.icon_zoom_out, R.drawable.icon_zoom_in);
                hideAdditionalFilters();
                filterPanel.hide();
                notifyHostChanged();
            }
        });


        // additionalFiltersOpen is false after construction, so this listener is attached on a
        // first build.
        if (!additionalFiltersOpen) {
            additionalFiltersButton.setOnClickListener(view -> CollectionFilterPanel.this.onMoreClick(view));
        }
        // A tap on the drop-down's own background closes it.
        additionalFilters.setOnClickListener(view -> CollectionFilterPanel.this.onGlassClick(view));

        firstSelector = new OverallsFilterView(container);
        // The overall-rating selector stores the chosen Integer as the ovr criterion; a reset
        // passes null and clears it.
        firstSelector.setListener(value -> applyNumberFilter((Integer) value));
        filterPanel.bindOption(firstSelector, this::getOvrOptions);

        nameSelector = new PositionFilterView(helper, container);
        // The position selector writes the chosen string into the name criterion; a reset passes
        // null and clears it.
        nameSelector.setListener(new FilterCell.ValueListener() {
            public void applyName(String positionName) { filterState.setName(positionName); }
            public void setValue(Object value) { applyName((String) value); }
        });
        filterPanel.bindOption(nameSelector, this::getNameOptions);

        cardTypeSelector = new CardTypeFilterOption(activity, container);
        cardTypeSelector.setListener(value -> applyCardTypeFilter((CardType) value));
        filterPanel.bindOption(cardTypeSelector, this::getCardTypeOptions);

        // The nation selector stores a Nation but draws its options from statsByPosition.
        setSelector = new NationFilterOption(container, helper);
        setSelector.setListener(value -> applySetFilter((Nation) value));
        filterPanel.bindOption(setSelector, this::getSetOptions);

        // The league selector stores the chosen Club as the team criterion, with options from
        // statsByNation.
        ratingSelector = new LeagueFilterOption(container, helper);
        ratingSelector.setListener(value -> applyRatingFilter((Club) value));
        filterPanel.bindOption(ratingSelector, this::getRatingOptions);

        // The club selector stores a Badge as the group criterion. Its options are computed from
        // the current team criterion, so they depend on what the league selector chose.
        teamSelector = new ClubFilterOption(container, helper);
        teamSelector.setListener(value -> applyTeamFilter((Badge) value));
        filterPanel.bindOption(teamSelector, this::getTeamOptions);

        autocompleteClose.setOnClickListener(view -> CollectionFilterPanel.this.onClearClick(view));

        return filterPanel;
    }

    /**
     * Restores the card grid's saved list state, such as its scroll position.
     */
    public void restoreListState(Parcelable savedGridState) {
        gridView.onRestoreInstanceState(savedGridState);
    }

    /**
     * Copies saved criteria into the views without notifying the host. A null search is skipped.
     * An empty search is stored but leaves the box in its empty look, while non-empty text is put
     * back without triggering autocomplete filtering (second argument false) and gets the clear
     * icon.
     */
    public void applyState() {
        if (filterState.getSearch() != null) {
            setSearchText(filterState.getSearch());
            if (!filterState.getSearch().isEmpty()) {
                playerInput.setText(filterState.getSearch(), false);
                autocompleteClose.setImageResource(R.drawable.ic_clear_black_24dp);
                autocompleteLayout.setBackgroundResource(R.drawable.button_search_on);
            }
        }
        if (filterState.getOvr() != null) {
            firstSelector.selectValue(filterState.getOvr());
        }
        if (filterState.getName() != null) {
            nameSelector.selectPosition(filterState.getName());
        }
        if (filterState.getCardType() != null) {
            cardTypeSelector.selectCard(filterState.getCardType());
        }
        if (filterState.getGroup() != null) {
            teamSelector.selectClub(filterState.getGroup());
        }
        if (filterState.getNation() != null) {
            setSelector.selectNation(filterState.getNation());
        }
        if (filterState.getTeam() != null) {
            ratingSelector.selectLeague(filterState.getTeam());
        }

        // BOTH_FAVOURITES is not applied, so the favourites button keeps whatever icon and text it
        // already shows.
        if (filterState.getFavourites() != FavouritesOption.BOTH_FAVOURITES) {
            setFavouritesOption(filterState.getFavourites());
        }
        // Boolean toggles are only pushed when true, so a false value never resets an icon set
        // earlier.
        if (filterState.getOwnedOnly()) {
            toggleDuplicates(true);
        }
        if (filterState.getSquadOnly()) {
            toggleEvo(true);
        }
        if (filterState.getLimited()) {
            toggleOwned(true);
        }
        if (filterState.getHideDuplicates()) {
            toggleZoom(true);
        }
    }

    private void applyRatingFilter(Club selectedLeague) {
        filterState.setTeam(selectedLeague);
    }

    private List getRatingOptions() {
        return filterData.statsByNation();
    }

    private void applyTeamFilter(Badge selectedClub) {
        filterState.setGroup(selectedClub);
    }

    private List getTeamOptions() {
        return filterData.statsByTeam(filterState.getTeam());
    }

    private void applySetFilter(Nation selectedNation) {
        filterState.setNation(selectedNation);
    }

    private List getSetOptions() {
        return filterData.statsByPosition();
    }

    private void applyCardTypeFilter(CardType selectedCardType) {
        filterState.setCardType(selectedCardType);
    }

    private List getCardTypeOptions() {
        return filterData.statsByType();
    }

    private void applyNumberFilter(Integer number) {
        filterState.setOvr(number);
    }

    private List getOvrOptions() {
        return filterData.statsByOvr();
    }

    private List getNameOptions() {
        return filterData.statsByName();
    }

    public void setSearchText(String searchText) {
        filterState.setSearch(searchText);
    }

    /**
     * Builds a new adapter over the given players on each call; the adapter reports typed text
     * back through onSearchTextChanged.
     */
    public void showPlayerSearch(List autocompletePlayers) {
        AutoCompleteAdapter adapter = new AutoCompleteAdapter((MainActivity) activity, autocompletePlayers, text -> CollectionFilterPanel.this.onSearchTextChanged(text));
        setPlayerAdapter(adapter);
    }

    private AutoCompleteTextView setPlayerAdapter(ArrayAdapter adapter) {
        playerInput.setAdapter(adapter);
        // A threshold of 1 opens suggestions after one typed character, and the input type turns
        // off the keyboard's own suggestions.
        playerInput.setThreshold(1);
        playerInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        return playerInput;
    }

    /**
     * Posted to the UI thread so the view changes happen there, whatever thread the adapter calls
     * from. Empty text restores the search icon and plain background and removes the clear
     * handler. Other text shows the clear icon, a highlighted background and a handler that resets
     * the search. The text is written through host.getFilterState() exactly as given, so clearing
     * by typing leaves an empty string rather than null.
     */
    private void onSearchTextChanged(final String searchText) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                autocompleteClose.setImageResource(searchText.isEmpty() ? R.drawable.ic_search_black_48dp : R.drawable.ic_clear_black_24dp);
                host.getFilterState().setSearch(searchText);
                autocompleteLayout.setBackgroundResource(searchText.isEmpty() ? R.drawable.button_search : R.drawable.button_search_on);
                notifyHostChanged();
                autocompleteClose.setOnClickListener(searchText.isEmpty() ? null : view -> clearSearch(view));
            }

            private void clearSearch(View view) {
                CollectionFilterPanel.this.resetSearch(true);
            }
        });
    }

    private void onClearClick(View v) {
        resetSearch(true);
    }

    /**
     * Slides the drop-down from one height above its place down to zero over 250 ms and shows the
     * glass overlay, whose tap closes it again. The more-button colour is not updated here.
     */
    private void showAdditionalFilters() {
        if (!additionalFiltersOpen) {
            additionalFiltersOpen = true;
            ObjectAnimator detailsAnimation = ObjectAnimator.ofFloat(additionalFilters, "translationY", -additionalFilters.getHeight(), 0);
            detailsAnimation.setDuration(250);

            glassAdditionalFilters.setVisibility(View.VISIBLE);
            detailsAnimation.start();
            glassAdditionalFilters.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideAdditionalFilters();
                }
            });
        }
    }

    /**
     * Reverses the slide, hides the overlay and recolours the more-button from the current
     * criteria; does nothing when the drop-down is already closed.
     */
    private void hideAdditionalFilters() {
        if (additionalFiltersOpen) {
            additionalFiltersOpen = false;
            updateMoreIcon();
            glassAdditionalFilters.setVisibility(View.GONE);
            ObjectAnimator detailsAnimation = ObjectAnimator.ofFloat(additionalFilters, "translationY", 0, -additionalFilters.getHeight());
            detailsAnimation.setDuration(250);
            detailsAnimation.start();
        }
    }

    private void onMoreClick(View v) {
        showAdditionalFilters();
    }

    private void onGlassClick(View v) {
        hideAdditionalFilters();
    }

    /**
     * White when every extra criterion is at its default, and green when any differs. The extra
     * criteria are hideDuplicates, a favourites value other than BOTH_FAVOURITES, ownedOnly, a
     * sort that is set and not OVR, limited, a gender other than BOTH_GENDERS, and squadOnly. For
     * example, a null sort with all the others at their defaults stays white.
     */
    private void updateMoreIcon() {
        if (!(filterState.getHideDuplicates() ||
                filterState.getFavourites() != FavouritesOption.BOTH_FAVOURITES ||
                filterState.getOwnedOnly() ||
                (filterState.getSort() != null && filterState.getSort().sortType != GridSortType.OVR) ||
                filterState.getLimited() ||
                filterState.getGender() != GenderOption.BOTH_GENDERS ||
                filterState.getSquadOnly())) {
            additionalFiltersButton.setImageResource(R.drawable.round_more_vert_white_48dp);
        } else {
            additionalFiltersButton.setImageResource(R.drawable.round_more_vert_green_48dp);
        }
    }

    private void toggleDuplicates(boolean b) {
        filterState.setOwnedOnly(b);
        setToggleIcon(duplicatesImage, b, R.drawable.icon_duplicates_filled, R.drawable.icon_duplicates);
    }

    private void setFavouritesOption(FavouritesOption option) {
        filterState.setFavourites(option);
        updateFavouritesLabel(option);
    }

    private void setGenderOption(GenderOption option) {
        filterState.setGender(option);
        updateGenderLabel(option);
    }

    private void toggleOwned(boolean b) {
        filterState.setLimited(b);
        setToggleIcon(ownedImage, b, R.drawable.menu_icon_2_filled_white, R.drawable.menu_icon_2);
    }

    private void toggleEvo(boolean b) {
        filterState.setSquadOnly(b);
        setToggleIcon(evoImage, b, R.drawable.icon_evo_filled, R.drawable.icon_evo);
    }

    private void setToggleIcon(ImageView imageView, boolean selected, int selectedRes, int normalRes) {
        if (selected) {
            imageView.setImageResource(selectedRes);
        } else {
            imageView.setImageResource(normalRes);
        }
    }

    /**
     * Sets the icon and text for each of the three favourites options; any other value leaves the
     * button unchanged.
     */
    private void updateFavouritesLabel(FavouritesOption option) {
        TextView textView = (TextView) favouritesButton.findViewById(R.id.text1);
        if (option == FavouritesOption.BOTH_FAVOURITES) {
            favouritesImage.setImageResource(R.drawable.favourites_icon);
            textView.setText(R.string.all);
        } else if (option == FavouritesOption.ONLY_FAVOURITES) {
            favouritesImage.setImageResource(R.drawable.favourites_icon_filled);
            textView.setText(R.string.favourites);
        } else if (option == FavouritesOption.NOT_FAVOURITES) {
            favouritesImage.setImageResource(R.drawable.favourites_icon_filled_not);
            textView.setText(R.string.non_favourites);
        }
    }

    /**
     * Follows the same scheme as updateFavouritesLabel, for the three gender options.
     */
    private void updateGenderLabel(GenderOption option) {
        TextView textView = (TextView) genderButton.findViewById(R.id.text5);
        if (option == GenderOption.BOTH_GENDERS) {
            genderImage.setImageResource(R.drawable.icon_male_female);
            textView.setText(R.string.men_and_women);
        } else if (option == GenderOption.ONLY_MEN) {
            genderImage.setImageResource(R.drawable.icon_male);
            textView.setText(R.string.men);
        } else if (option == GenderOption.ONLY_WOMEN) {
            genderImage.setImageResource(R.drawable.icon_female);
            textView.setText(R.string.women);
        }
    }

    private void toggleZoom(boolean b) {
        filterState.setHideDuplicates(b);
        setToggleIcon(zoomImage, b, R.drawable.icon_zoom_out, R.drawable.icon_zoom_in);
    }

    /**
     * Moves the controller's panel offscreen and parks the drop-down one height above its place
     * without animation.
     */
    public void resetPanel() {
        filterPanel.positionOffscreen();
        additionalFilters.setTranslationY(-additionalFilters.getHeight());
    }
}
