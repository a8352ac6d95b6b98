/*
 * Shows the mini-games menu and turns button taps into calls on a MiniGamesListener. newInstance
 * stores the listener on the new fragment, createContentView inflates the menu layout, and
 * setupContent wires each button. Every handler dereferences listener, so the fragment has to be
 * built through newInstance. Most buttons call their listener method directly. The duel button
 * instead opens a full-screen dialog, and only that dialog's play button calls onDuelStart.
 */
package app.squad3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.smoqgames.smoqgames26.R;

import app.core.BaseFragment;
import app.core.MainActivity;
import app.dialog.FullScreenDialog;
import draft.DraftMasterFragment;

public class MiniGamesFragment extends BaseFragment {
    private MiniGamesListener listener;

    public static MiniGamesFragment newInstance(MiniGamesListener listener) {
        MiniGamesFragment fragment = new MiniGamesFragment();
        // The listener is held as a plain field rather than in the fragment arguments, so only the
        // instance returned here carries it.
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the inflated view is returned unattached and parent only
        // supplies layout parameters.
        return (ViewGroup) inflater.inflate(R.layout.menu_minigames_new, parent, false);
    }

    @Override
    public void setupContent() {
        // Each button id maps to exactly one listener method; the duel button further down is the
        // only one that goes through a dialog first.
        rootView.findViewById(R.id.enter_gtp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEnterGtp();
            }
        });
        rootView.findViewById(R.id.birthdays).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBirthdays();
            }
        });
        rootView.findViewById(R.id.which_team).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWhichTeam();
            }
        });
        rootView.findViewById(R.id.club_quiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClubQuiz();
            }
        });
        rootView.findViewById(R.id.enter_2048).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.on2048();
            }
        });
        rootView.findViewById(R.id.enter_pp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPassAndPlay();
            }
        });
        rootView.findViewById(R.id.enter_duel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                showDialog(new FullScreenDialog.ContentFactory() {
                    @Override
                    public View createContent(ViewGroup parent, final FullScreenDialog dialog) {
                        View v = layoutInflater.inflate(R.layout.dialog_pack_and_play, parent, false);
                        // The form value comes from the tracker's pack-and-play manager. A form of
                        // 0 hides the whole form section; any other value is passed to
                        // DraftMasterFragment.showMatchResults to fill form_container.
                        int form = ((MainActivity) activity).getAppComponent().getTracker().getPpManager().getForm();
                        if (form == 0) {
                            v.findViewById(R.id.form_layout).setVisibility(View.GONE);
                        } else {
                            ViewGroup formContainter = v.findViewById(R.id.form_container);
                            DraftMasterFragment.showMatchResults(form, formContainter);
                        }
                        Button button = v.findViewById(R.id.ok_button);
                        // The dialog layout's ok button is relabelled with the play string.
                        button.setText(R.string.play);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The listener is notified first, then the sheet is hidden, so the
                                // new screen is requested while the dialog is still showing.
                                listener.onDuelStart();
                                dialog.hideMainSheet();
                            }
                        });
                        return v;
                    }
                });
            }
        });
        rootView.findViewById(R.id.memory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMemory();
            }
        });


    }

    /**
     * Callbacks for the menu buttons, one per button. onDuelStart is reached only through the duel
     * dialog's play button.
     */
    public interface MiniGamesListener {
        void onPassAndPlay();

        void onMemory();

        void onWhichTeam();

        void on2048();

        void onDuelStart();

        void onClubQuiz();

        void onEnterGtp();

        void onBirthdays();
    }
}
