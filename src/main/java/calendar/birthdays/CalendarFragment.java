/*
 * Shows one month of a birthday calendar: a seven-column day grid, a grid of cards whose birthday
 * falls on the selected day, and an OK button that grants one random card from that list. setMonth
 * must be called before the view is built, because setupContent reads month, year and selectedDay.
 * A day click refreshes the card grid, the adapter's highlight and the button, in that order. The
 * button appears only when the selected cell is the server date's day and that date is later than
 * the player's last collect time.
 */
package calendar.birthdays;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

import app.market.CardGridAdapter;
import app.cards.PackPresenter;
import app.core.BaseFragment;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.core.PlayerComparator;
import app.data.Card;
import app.ui.ArrayUtils;
import app.ui.Checksum;
import app.ui.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class CalendarFragment extends BaseFragment {
    /**
     * Placeholder values; setMonth replaces all four before setupContent runs.
     */
    private int month = 1;
    private int year = 2022;
    private int selectedDay = 1;
    private CalendarDate selectedDate = new CalendarDate(1, 1, 2022);

    private CardGridAdapter birthdayGridAdapter;
    private View buttonPanel;
    private View okButton;

    private DayAdapter dayAdapter;


    /**
     * Returns 42 cells (six weeks of seven), with 0 marking a blank cell. Example: if the 1st
     * falls on a Tuesday, DAY_OF_WEEK is 3, so two leading zeros are added; a 30-day month then
     * adds 1 to 30 for 32 cells, and 10 trailing zeros fill the grid to 42. The longest case is 6
     * leading blanks plus 31 days, which is 37, so the grid always fits.
     */
    private List buildMonthCells(int month, int year) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        System.out.println(calendar.getTime());
        // Calendar numbers Sunday as 1 whatever the locale, so the grid's first column is always
        // Sunday.
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        System.out.println(weekDay);

        List days = new ArrayList<>();
        for (int i = 0; i < weekDay - 1; i++) {
            days.add(0);
        }

        // getActualMaximum gives the real length of this month, including 29 for a leap-year
        // February.
        for (int day = 0, max = calendar.getActualMaximum(Calendar.DATE); day < max; day++) {
            days.add(day + 1);
        }

        // pad to a full 6 x 7 grid
        int size = days.size();
        // The size is read before the loop because days.size() grows as zeros are added, which
        // would stop the padding early.
        for (int i = 0; i < 42 - size; i++) {
            days.add(0);
        }

        return days;
    }


    /**
     * The highlighted day is the server's day only on the page for the server's month; every other
     * month starts on day 1.
     */
    public void setMonth(CalendarDate date, int month, int year) {
        this.month = month;
        this.year = year;
        selectedDate = date;
        selectedDay = isCurrentMonth() ? date.day : 1;
    }

    /**
     * Only the month is compared. Within the twelve consecutive pages built by
     * CalendarTabsFragment, each month number appears once.
     */
    public boolean isCurrentMonth() {
        return selectedDate.month == month;
    }


    /**
     * True only when the selected cell is the server's "today" and today is after the day of the
     * last collect. Dates are packed as year*10000 + month*100 + day, so 5 March of a year becomes
     * year*10000 + 305. A strictly greater value means nothing has been collected yet on this day.
     */
    private boolean isFutureDate() {
        if (selectedDate.month == month && selectedDate.day == selectedDay) {

            MainActivity mainActivity = (MainActivity) activity;
            long currentTime = mainActivity.getPlayerProgress().getLastCollectTime();

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime);

            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            int currentYear = calendar.get(Calendar.YEAR);
            if (selectedDate.year * 10000 + selectedDate.month * 100 + selectedDate.day
                    > currentYear * 10000 + currentMonth * 100 + currentDay) {
                return true;
            }
        }

        return false;
    }

    /**
     * Keeps every card from the full pool whose id is in that day's birthday set. Silver, gold and
     * hero-club types always pass, and any other type passes only if it is in the included pool.
     * The result is sorted with PlayerComparator. This method is used for the initial grid, for
     * each day click and again when OK is pressed.
     */
    public List getBirthdayCards(int day, int month) {
        List cards = new ArrayList<>();
        GameDataManager gameDataManager = ((MainActivity) activity).getAppComponent();

        Set cardIds = gameDataManager.getStats().getBirthdayIds(day, month);

        List pool = gameDataManager.getPlayerPool().getIncludedCards();

        List<Card> source = gameDataManager.getPlayerPool().getAllCards();
        for (Card card : source) {
            if (cardIds.contains(card.id)) {
                if (card.type == CardType.RARE_SILVER
                        ||
                        card.type == CardType.NONRARE_SILVER
                        ||
                        card.type == CardType.RARE_GOLD
                        ||
                        card.type == CardType.NONRARE_GOLD
                        ||
                        card.type == CardType.HERO_CLUB
                        ||
                        pool.contains(card)) {
                    cards.add(card);
                }
            }
        }

        Collections.sort(cards, new PlayerComparator());

        return cards;
    }


    /**
     * When the player is not eligible, the panel is hidden and the click listener is cleared, so a
     * stale listener cannot fire.
     */
    public void updateOkButton() {
        boolean enabled = isFutureDate();
        buttonPanel.setVisibility(enabled ? View.VISIBLE : View.GONE);
        okButton.setOnClickListener(
                enabled ?
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Eligibility is checked again at click time, because the collect
                                // time may have changed since the button was shown; if it has, the
                                // button is simply refreshed.
                                if (!isFutureDate()) {
                                    updateOkButton();
                                    return;
                                }

                                MainActivity mainActivity = (MainActivity) activity;
                                List<Card> skinCards = getBirthdayCards(selectedDate.day, selectedDate.month);

                                 // With no matching cards nothing happens, and the button stays
                                 // visible.
                                 if (!skinCards.isEmpty()) {
                                    Card card = (Card) ArrayUtils.randomElement(skinCards, mainActivity.random);
                                    GameDataManager gameDataManager = ((MainActivity) activity).getAppComponent();

                                    // The card is added before the pack screen is pushed. The
                                    // collect time is then stored, which makes isFutureDate false
                                    // for the rest of the day.
                                    gameDataManager.getCardManager().addCardSlot(card, true);

                                    ((MainActivity) activity).pushFragmentVariant(
                                            new PackPresenter(mainActivity, card));

                                    ((MainActivity) activity).getPlayerProgress().setLastCollectTime(Calendar.getInstance().getTimeInMillis());
                                    // Removing the listener and the panel at once blocks a second
                                    // draw before any refresh.
                                    okButton.setOnClickListener(null);
                                    buttonPanel.setVisibility(View.GONE);
                                }

                            }

                        }
                : null);

    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_calendar_tab, container, false);
    }


    @Override
    public void setupContent() {

        // These views must be found before updateOkButton, which reads them.
        okButton = rootView.findViewById(R.id.ok_button);
        buttonPanel = rootView.findViewById(R.id.button_panel);
        GridView gridView = (GridView) rootView.findViewById(R.id.gridview);

        final GameDataManager gameDataManager = ((MainActivity) activity).getAppComponent();

        View cancelButton = rootView.findViewById(R.id.cancel_button);
        cancelButton.setVisibility(View.GONE);


        TextView okButtonText = (TextView) rootView.findViewById(R.id.ok_button_text);
        okButtonText.setText(R.string.calendar_draw_player);
        updateOkButton();

        // The starting list uses selectedDay from setMonth, so it matches the day the adapter
        // highlights.
        List<Card> cards = getBirthdayCards(selectedDay, month);
        birthdayGridAdapter = new CardGridAdapter(cards, activity, gameDataManager.getCardManager(), gridView);

        gridView.setAdapter(birthdayGridAdapter);

        ViewHelper.setGridColumnsWithExtra(activity, gridView, true);

         Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.DAY_OF_MONTH, 1);

        // "LLLL" gives the stand-alone full month name in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("LLLL");
        String monthName = sdf.format(cal.getTime());
        TextView monthNameView = (TextView) rootView.findViewById(R.id.month_name);
        monthNameView.setText(activity.getString(R.string.calendar_birthdays) + " " + Checksum.format(monthName) + " " + year);

        RecyclerView calendarRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        calendarRecyclerView.setHasFixedSize(true);

        // Seven columns, one per weekday, match the Sunday-first layout of buildMonthCells.
        calendarRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));

        // The click listener reads the dayAdapter field, which is assigned on this line before any
        // click can reach it.
        dayAdapter = new DayAdapter(month, selectedDay, buildMonthCells(month, year), activity, new DayAdapter.DayClickListener() {
            @Override
            public void onDayClick(View view, int day) {

                List cards = getBirthdayCards(day, month);
                selectedDay = day;
                birthdayGridAdapter.setCards(cards);
                dayAdapter.setSelectedDay(day);

                updateOkButton();
            }
        });

        calendarRecyclerView.setAdapter(dayAdapter);

    }
}
