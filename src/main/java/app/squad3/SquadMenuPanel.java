/*
 * Runs a slide-down menu with four actions (screenshot, save, load, restart) over a squad screen
 * and sends each one to a SquadMenuListener. The constructor looks up the panel's slots in the
 * layout, hides the first and last slots, and gives the other four their icons and labels. A
 * filters button slides the panel in. The panelVisible flag guards showPanel and hidePanel so that
 * repeated taps don't restart the animations, and a glass view behind the panel closes it on tap.
 * Save and load open full-screen dialogs through the owning fragment; restart goes through a
 * confirm dialog first.
 */
package app.squad3;

import android.animation.ObjectAnimator;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import java.util.Date;
import java.util.List;

import app.core.BaseFragment;
import app.dialog.FullScreenDialog;

public class SquadMenuPanel {

    private BaseFragment screen;
    private View screenshotButton;
    private ImageView screenshotIcon;
    private TextView screenshotLabel;
    private View saveButton;
    private ImageView saveIcon;
    private TextView saveLabel;
    private View loadButton;
    private TextView loadLabel;
    private ImageView loadIcon;
    private ViewGroup filtersPanel;
    private ImageView filtersButton;
    private View restartButton;
    private ImageView restartIcon;
    private TextView restartLabel;
    /**
     * True while the panel is slid in. showPanel and hidePanel check it, and resetPanelPosition
     * clears it without animating.
     */
    private boolean panelVisible;
    /**
     * Overlay shown while the panel is open; tapping it hides the panel.
     */
    private View glassPanel;
    private SquadMenuListener listener;

    public SquadMenuPanel(BaseFragment screen, ViewGroup v, SquadMenuListener listener) {
        this.screen = screen;
        this.listener = listener;
        filtersPanel = (ViewGroup) v.findViewById(R.id.additional_filters);
        View div = filtersPanel.findViewById(R.id.top_separator);
        div.setVisibility(View.VISIBLE);
        filtersButton = (ImageView) v.findViewById(R.id.additional_filters_button);
        glassPanel = v.findViewById(R.id.glass_additional_filters);
        // Slots button0 and button5 are hidden, so only slots 1 to 4 act as menu actions.
        filtersPanel.findViewById(R.id.button0).setVisibility(View.GONE);
        filtersPanel.findViewById(R.id.button5).setVisibility(View.GONE);


        {
            screenshotButton = filtersPanel.findViewById(R.id.button1);
            screenshotIcon = screenshotButton.findViewById(R.id.image1);
            screenshotIcon.setImageResource(R.drawable.icon_screenshot);
            screenshotLabel = screenshotButton.findViewById(R.id.text1);
            screenshotLabel.setText(R.string.screenshot);
        }
        {
            saveButton = filtersPanel.findViewById(R.id.button2);
            saveIcon = saveButton.findViewById(R.id.image2);
            saveIcon.setImageResource(R.drawable.icon_save);
            saveLabel = saveButton.findViewById(R.id.text2);
            saveLabel.setText(R.string.save);
        }
        {
            loadButton = filtersPanel.findViewById(R.id.button3);
            loadIcon = loadButton.findViewById(R.id.image3);
            loadIcon.setImageResource(R.drawable.icon_load);
            loadLabel = loadButton.findViewById(R.id.text3);
            loadLabel.setText(R.string.load);
        }
        {
            restartButton = filtersPanel.findViewById(R.id.button4);
            restartIcon = restartButton.findViewById(R.id.image4);
            restartIcon.setImageResource(R.drawable.icon_undo);
            restartLabel = restartButton.findViewById(R.id.text4);
            restartLabel.setText(R.string.restart);
        }

        // Only the flag is set here; the view's translation stays as laid out until showPanel,
        // hidePanel or resetPanelPosition moves it.
        panelVisible = false;
        filtersButton.setOnClickListener(this::onFiltersButtonClick);


        screenshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the panel away at once instead of using hidePanel's 250 ms slide, so it is
                // already out of place when onScreenshot runs.
                resetPanelPosition();
                listener.onScreenshot();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
                showSaveDialog();
            }
        });


        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
                showLoadDialog();
            }
        });

        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
                showRestartDialog();
            }
        });


    }


    /**
     * Slides the panel up by its own height: a panel 300 px tall animates translationY from 0 to
     * -300 over 250 ms. getHeight is read at call time, so the panel must already be laid out. It
     * does nothing if the panel is already flagged hidden.
     */
    private void hidePanel() {
        if (panelVisible) {
            panelVisible = false;
            glassPanel.setVisibility(View.GONE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(filtersPanel, "translationY", 0f, -filtersPanel.getHeight());
            animator.setDuration(250);
            animator.start();
        }
    }

    private void onFiltersButtonClick(View v) {
        showPanel();
    }

    /**
     * Mirror of hidePanel: shows the glass overlay and animates translationY from minus the height
     * back to 0.
     */
    private void showPanel() {
        if (!panelVisible) {
            panelVisible = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(filtersPanel, "translationY", -filtersPanel.getHeight(), 0f);
            animator.setDuration(250);
            glassPanel.setVisibility(View.VISIBLE);
            animator.start();
            // Set again on every open, which replaces the earlier listener instead of adding a
            // second one.
            glassPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hidePanel();
                }
            });
        }
    }


    /**
     * Opens a naming dialog prefilled with the current date and time as a draft name. OK passes
     * the field's text, edited or not and possibly empty, to listener.saveSquad and dismisses the
     * dialog; Cancel only dismisses.
     */
    private void showSaveDialog() {
        screen.showDialog(new FullScreenDialog.ContentFactory() {
            // The close control empties the name field and leaves the dialog open.
            private static void clearText(EditText dialogNameText, View view) {
                dialogNameText.setText("");
            }

            @Override
            public View createContent(ViewGroup parent, FullScreenDialog dialog) {
                View dialogView = screen.getLayoutInflater().inflate(R.layout.dialog_squad_builder_name, parent, false);
                EditText dialogNameText = dialogView.findViewById(R.id.edit_text_field);
                dialogView.findViewById(R.id.close).setOnClickListener(view -> clearText(dialogNameText, view));

                // Combines date and time with abbreviated names and no year, formatted for the
                // device locale.
                String draftName = DateUtils.formatDateTime(screen.getContext(), new Date().getTime(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                dialogNameText.setText(draftName);
                dialogView.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.saveSquad(dialogNameText.getText().toString());
                        dialog.dismiss();
                    }
                });
                dialogView.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                return dialogView;
            }
        });
    }

    /**
     * onRestart is handed to the fragment's confirm dialog together with the message and the two
     * button labels, so the restart button never calls it directly; the last two arguments are
     * null.
     */
    private void showRestartDialog() {
        screen.showConfirmDialogThen(screen.getString(R.string.would_you_like_to_restart_squad),
                screen.getString(R.string.restart), screen.getString(R.string.cancel),
                listener::onRestart, null, null);
    }


    /**
     * Reads the saved squads once. If there are none, it shows a toast and opens no dialog.
     * Otherwise it shows them in a grid: tapping a squad loads it and closes the dialog, and
     * deleting one rereads the list and refreshes the grid in place.
     */
    private void showLoadDialog() {
        List<SquadData> squads = listener.getSavedSquads();
        if (squads.isEmpty()) {
            String text = screen.getString(R.string.no_saved_squad);
            (screen.getMainActivity()).showToast(text);
        } else {

            screen.showDialog(new FullScreenDialog.ContentFactory() {
                @Override
                public View createContent(ViewGroup parent, FullScreenDialog dialog) {
                    View v = screen.getLayoutInflater().inflate(R.layout.dialog_saved_drafts, parent, false);
                    Button okButton = (Button) v.findViewById(R.id.ok_button);
                    // The layout's OK button is relabelled Close and only dismisses.
                    okButton.setText(R.string.close);

                    okButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                    GridView gridview = (GridView) v.findViewById(R.id.gridview);
                    SavedSquadsAdapter adapter = new SavedSquadsAdapter(screen.getContext(), squads, screen.getLayoutInflater());
                    adapter.setListeners(new SavedSquadsAdapter.SquadClickListener() {
                        @Override
                        public void onSquadClicked(SquadData squadData) {
                            listener.loadSquad(squadData);
                            dialog.dismiss();
                        }
                    }, new SavedSquadsAdapter.SquadClickListener() {
                        @Override
                        public void onSquadClicked(SquadData squadData) {

                            listener.deleteSquad(squadData.id);
                            // Rereads the list instead of removing the item locally, so the grid
                            // shows whatever getSavedSquads returns now; the dialog stays open
                            // even after the last squad is deleted.
                            adapter.setSquads(listener.getSavedSquads());
                            adapter.notifyDataSetChanged();


                        }
                    });


                    gridview.setAdapter(adapter);
                    return v;
                }
            });
        }
    }

    /**
     * Instant form of hidePanel: clears the flag, hides the overlay and sets translationY to minus
     * the height, with no animation and no visibility check.
     */
    public void resetPanelPosition() {
        panelVisible = false;
        glassPanel.setVisibility(View.GONE);
        filtersPanel.setTranslationY(-filtersPanel.getHeight());
    }


    /**
     * getSavedSquads is called when the load dialog opens and again after each deleteSquad to
     * refresh the grid.
     */
    public interface SquadMenuListener {
        void saveSquad(String draftName);

        void loadSquad(SquadData squadData);

        void deleteSquad(int id);

        List<SquadData> getSavedSquads();

        void onScreenshot();

        void onRestart();

    }
}
