/*
 * Shows one season's page of logos in a grid, marks each one the player has solved, and celebrates
 * the first visit after the level is complete. setupContent reads the level's Achievement from the
 * LogosHost; if it is not yet celebrated it records the earned challenge, marks it celebrated,
 * claims its reward and queues the confetti, sound and reward dialog for after layout. It then
 * flags each logo from the season's stored solved set, fills the grid, restores the scroll state
 * the host kept from the last onPause and shows the coin count; taps go to the host by position.
 */
package com.solvenix.smoqgames26.veltetor;

import android.graphics.Color;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.List;
import java.util.Set;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import app.core.BaseFragment;
import app.core.MainActivity;
import app.progress.EarnedChallengeManager;
import app.progress.SetStorage;

public class LogosFragment  extends BaseFragment {

    private LogosHost controller;

    private GridView gridView;

    private Achievement getLevelState() {
        return controller.getState();
    }

    private int getSeason() {
        return controller.getSeason();
    }

   private KonfettiView konfettiView;

    /**
     * Runs from the root layout listener after the reward has already been claimed in
     * setupContent, so the dialog only presents it.
     */
    private void onCompleted(Achievement currentState) {
        showConfetti();
        playSound(R.raw.applause_small);
        ((MainActivity)activity).showRewardDialog(currentState.reward,null);
    }


    public static Fragment newInstance(LogoLevelPage controller) {
        LogosFragment velteTorFragment = new LogosFragment();
        velteTorFragment.controller = controller;
        return velteTorFragment;
    }



    /**
     * Streams gold rectangles in every direction from a band just above the top edge, 50 px wider
     * than the view on each side, for 2500 ms, each fading out within 2000 ms; it reads the view
     * width, which is only nonzero after layout.
     */
    private void showConfetti() {
        int color = Color.parseColor("#eede88");
        konfettiView.build()
                .addColors(color)
                .setDirection(0d, 359d)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.RECT)
                .addSizes(new Size(8, 5f))
                .setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f)
                .streamFor(100, 2500L);
    }


    @Override
    public void onPause() {
        if (gridView != null) {
            controller.saveState(gridView.onSaveInstanceState());
        }
        super.onPause();
    }




    public interface LogosHost {

        void saveState(Parcelable onSaveInstanceState);
        Achievement getState();
        int getCoins();
        Parcelable getSavedGrid();
        int getSeason();
        void onLogoSelected(int item);
    }


    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_logos, container, false);
    }

    @Override
    protected void setupContent() {
        // Without a host there is no level to show, so the content is left unset.
        if (controller == null) return;

        ((ImageView)rootView.findViewById(R.id.background)).setImageResource(R.drawable.background_maziaje2);
        konfettiView = (KonfettiView) rootView.findViewById(R.id.viewKonfetti);
        gridView = (GridView) rootView.findViewById(R.id.logo_list);

        Achievement currentState = getLevelState();
        // First visit after completing the level: record it and celebrate once the layout is ready.
        if (!currentState.celebrated) {
            new EarnedChallengeManager(activity).earn(getSeason());
            currentState.celebrated = true;
            currentState.reward.claim((MainActivity) activity);
            addLayoutListenerToRoot(() -> {
                onCompleted(currentState);
            });
        }
        ((TextView) rootView.findViewById(R.id.upper_name)).setText(activity.getString(R.string.season_level, getSeason()+1));


        // The stored set holds the indexes of solved logos for this season, matched below against
        // each entry's position in the page.
        Set solvedBin  =  new SetStorage(activity).load(getSeason());

        List<LogoEntry> logos = LogoCatalog.getPage(getSeason());
        for (int i = 0; i < logos.size();i++) {
            LogoEntry logoEntry = logos.get(i);
            // The done flag is written into the catalog's entries before the adapter is built, and
            // LogoAdapter reads it when drawing each cell.
            logoEntry.done = solvedBin.contains(i);
        }

        gridView.setAdapter(new LogoAdapter(logos, (MainActivity) activity, LayoutInflater.from(activity)));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                controller.onLogoSelected(position);
            }
        });

        if (controller.getSavedGrid() != null) {
            gridView.onRestoreInstanceState(controller.getSavedGrid());
        }



        View hintTopBar = rootView.findViewById(R.id.hint_top_bar);
        ((ImageView) hintTopBar.findViewById(R.id.suchCoinsIco)).setImageResource(R.drawable.hint_icon);
        ((TextView) hintTopBar.findViewById(R.id.suchCoinsCount)).setText(controller.getCoins() + "");


    }
}
