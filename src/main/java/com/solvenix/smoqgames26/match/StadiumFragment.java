/*
 * Builds the stadium settings page: a pitch view with players hidden, grass and tifo previews, the
 * current ball image, and three colour swatches. All data comes from a StadiumCallback. getPitch
 * supplies the PitchStyle, and taps go back as showTifoPicker, showBallPicker, showGrassPicker or
 * one of three colour setters. The tifo and ball pickers open only for subscribed users; other
 * users get a toast instead. Colour picks go through a full-screen dialog, after which the pitch
 * is repainted from a freshly fetched PitchStyle.
 */
package com.solvenix.smoqgames26.match;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import app.core.BaseFragment;
import app.core.MainActivity;
import app.dialog.FullScreenDialog;
import app.kit.ColorAdapter;
import com.solvenix.smoqgames26.renraNex.RenraNexPartType;
import renranex.parts.RenraNexPartCatalog;
import com.solvenix.smoqgames26.ui.ViewUtils;
import com.smoqgames.smoqgames26.R;

public class StadiumFragment extends BaseFragment {

    StadiumCallback callback;

    /**
     * Reads the stored ball style id from the tracker's manager and finds the BALL part with that
     * id in RenraNexPartCatalog. It returns the first entry of getParts(true), which is used as a
     * drawable resource id.
     */
    public static Integer getBallImage(MainActivity activity) {
        return RenraNexPartCatalog.findPartByIdAndType(activity.getAppComponent().getTracker().getMsManager().getBallStyle(), RenraNexPartType.BALL).getParts(true).get(0);
    }

    private void applyPitchColors(PitchStyle pitchStyle, ViewGroup pitch, ImageView tifoImage) {
        pitchStyle.applyColors(activity, pitch, tifoImage);
    }

    private void onTifoClicked(View view) {
        // Only subscribed users reach the picker; for others the callback is not called.
        if (getMainActivity().isSubscribed()) {
            callback.showTifoPicker();
        } else {
            ((MainActivity) activity).showToast("You have no tifos yet");
        }
    }

    private void onGrassClicked(View view) {
        // Unlike tifo and ball, the grass picker is not gated on subscription.
        callback.showGrassPicker();
    }

    private void onBallClicked(View view) {
        if (getMainActivity().isSubscribed()) {
            callback.showBallPicker();
        } else {
            ((MainActivity) activity).showToast("You have no balls yet");
        }
    }


    public interface StadiumCallback {
        void setPrimaryColor(int color);
        void setSecondaryColor(int color);
        void setTertiaryColor(int color);
        void showTifoPicker();
        void showBallPicker();
        void showGrassPicker();
        PitchStyle getPitch();
    }

    /**
     * Swatch views, kept in step with colorButtonIds: index 0 shows lineColor, 1 shows goalColor
     * and 2 shows flagColor.
     */
    int[] colorIds = new int[] {R.id.color1, R.id.color2, R.id.color3};

    /**
     * The button order decides which callback setter a pick goes to: 0 primary, 1 secondary, 2
     * tertiary.
     */
    private int[] colorButtonIds = new int[] {R.id.colors_button1, R.id.colors_button2, R.id.colors_button3};

    public static StadiumFragment newInstance(StadiumCallback callback) {
        StadiumFragment fragment = new StadiumFragment();
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup contentFrame) {
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_my_stadium, contentFrame, false);
    }

    @Override
    public void setupContent() {
        ViewGroup stadium = (ViewGroup) rootView.findViewById(R.id.stadium);
        ViewGroup pitch = stadium.findViewById(R.id.pitch);
        ImageView tifoImage = (ImageView) stadium.findViewById(R.id.tifo_image);

        //hide players
        pitch.findViewById(R.id.players_container).setVisibility(View.INVISIBLE);
        // The PitchStyle is fetched once here for the first render. Each colour pick fetches a new
        // one instead of reusing this.
        PitchStyle pitchStyle = callback.getPitch();
        // This grass and the tifo below are the previews on the picker buttons; the pitch itself
        // is painted by applyPitchColors.
        PitchStyle.drawGrassPattern(activity, rootView.findViewById(R.id.grass_pattern).findViewById(R.id.grass), pitchStyle.style);
        TifoStyle tifoStyle = TifoCatalog.instance.entries.get(pitchStyle.tifoIndex);
        tifoStyle.draw(activity, rootView.findViewById(R.id.tifo_img));
        // The same ball drawable is shown on the ball button and on the ball inside the stadium
        // view.
        Integer ballImage = StadiumFragment.getBallImage(((MainActivity)activity));
        ((ImageView) rootView.findViewById(R.id.ball_image)).setImageResource(ballImage);
        ((ImageView) rootView.findViewById(R.id.stadium).findViewById(R.id.ball)).setImageResource(ballImage);

        // The pitch is repainted from the root layout listener instead of directly within
        // setupContent.
        addLayoutListenerToRoot(() -> applyPitchColors(pitchStyle, pitch, tifoImage));

        //set colors
        rootView.findViewById(colorIds[0]).setBackgroundColor(pitchStyle.lineColor);
        rootView.findViewById(colorIds[1]).setBackgroundColor(pitchStyle.goalColor);
        rootView.findViewById(colorIds[2]).setBackgroundColor(pitchStyle.flagColor);

        ViewUtils.clickable(rootView.findViewById(R.id.tifo)).setOnClickListener(this::onTifoClicked);

        ViewUtils.clickable(rootView.findViewById(R.id.grass_pattern))
                .setOnClickListener(this::onGrassClicked);

        ViewUtils.clickable(rootView.findViewById(R.id.ball_button)).setOnClickListener(this::onBallClicked);

        for (int i = 0;i<colorButtonIds.length; i++) {
            // Copied into a final local so the nested listeners capture this button's index, which
            // is 0, 1 or 2.
            final int index = i;
            rootView.findViewById(colorButtonIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog(new FullScreenDialog.ContentFactory() {
                        @Override
                        public View createContent(ViewGroup contentParent, FullScreenDialog dialog) {
                            ViewGroup root = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.dialog_choose_color, contentParent, false);
                            GridView gridView = root.findViewById(R.id.gridview);
                            // Seven colours per row in the picker grid.
                            gridView.setNumColumns(7);
                            ColorAdapter adapter = new ColorAdapter(activity, layoutInflater, gridView);

                            gridView.setAdapter(adapter);

                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // The adapter item is cast to int and used as the colour, and
                                    // index selects the setter. With three buttons only indices 0
                                    // to 2 occur, so the default branch is not reached.
                                    int value = (int) adapter.getItem(i);
                                    switch (index) {
                                        case 0:
                                            callback.setPrimaryColor(value);
                                            break;
                                        case 1:
                                            callback.setSecondaryColor(value);
                                            break;
                                        case 2:
                                            callback.setTertiaryColor(value);
                                            break;
                                        default:
                                            throw new RuntimeException("Nie znaleziono pos");
                                    }

                                    // Fetched again after the setter so the repaint works from
                                    // what the callback now reports, not from the style captured
                                    // in setupContent. The swatch then takes the picked value
                                    // directly.
                                    PitchStyle pitchStyle = callback.getPitch();
                                    pitchStyle.applyColors(StadiumFragment.this.activity, pitch, tifoImage);
                                    rootView.findViewById(colorIds[index]).setBackgroundColor(value);

                                    // Closing the sheet ends the dialog after a single pick.
                                    dialog.hideMainSheet();
                                }
                            });

                            return root;
                        }
                    });
                }
            });
        }
    }
}
