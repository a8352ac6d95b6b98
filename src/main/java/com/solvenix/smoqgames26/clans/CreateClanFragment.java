/*
 * Screen for creating a clan or for viewing and editing an existing one, driven entirely through
 * the ClanEditor it is given. setupContent reads the starting name indices and open state, fills
 * the views, and shows the submit and edit buttons only for a new clan or to a leader or
 * co-leader. The name and open choices live in this fragment's fields and change through picker
 * dialogs, while badge and kit edits are delegated to the editor. Submitting creates or updates
 * through the editor and turns the numeric result codes into navigation or toasts.
 */
package com.solvenix.smoqgames26.clans;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames26.badgecreator.CustomBadge;
import com.solvenix.smoqgames26.kitcreator.CustomKit;
import com.shawnlin.numberpicker.NumberPicker;
import com.smoqgames.smoqgames26.R;

import app.badge.BadgeHelper;
import app.core.BaseFragment;
import app.core.MainActivity;
import app.core.OneShotClickListener;
import app.dialog.FullScreenDialog;
import app.kit.CustomKitFragment;
import app.ui.ViewHelper;

public class CreateClanFragment extends BaseFragment {

    /**
     * The four labels alternate open and closed. The picker shows all four, but the OK handler
     * reduces the chosen value modulo 2, so openIndex only ever receives 0 (open) or 1 (closed)
     * from it.
     */
    private int[] openLabels = new int[]{R.string.clan_open, R.string.closed, R.string.clan_open, R.string.closed};

    /**
     * Assigned by newInstance; every read of clan data and every action on this screen goes
     * through it.
     */
    ClanEditor editor;

    /**
     * These are the current selections, seeded in setupContent and changed by the dialogs, and
     * they are what gets sent on submit.
     */
    private int name1Index = 0;
    private int name2Index = 0;
    private TextView openView;
    private int openIndex = 0;
    private TextView name1View;
    private TextView name2View;
    /**
     * Refers to ClanHelper.clanNameParts; both name indices and the picker values index into it.
     */
    private String[] nameParts;

    public interface ClanEditor {

        public boolean isNewClan();

        public ClanInfo getClan();

        public void saveClan(ClanInfo clanInfo);

        public void openClan(ClanInfo clanInfo);

        public void createClan(int name1Index, int name2Index, int openIndex, CustomBadge customBadge, ClanService.ClanDataCallback callback);

        public void updateClan(int name1Index, int name2Index, int openIndex, ClanService.ClanUpdateCallback callback);

        public CustomBadge getBadge();

        public void editBadge();

        public CustomKit getKit();

        public void editKit();

        public int getName1Index();

        public int getName2Index();

        /**
         * Answers whether the given selections, together with the editor's badge and kit, match
         * the stored clan. The fragment only asks this for an existing clan.
         */
        public boolean isUnchanged(int name1Index, int name2Index, int openIndex);
    }

    private boolean canEditClan(ClanInfo clan) {
        // A new clan can always be edited by the player creating it; an existing clan only by a
        // leader or co-leader.
        return editor.isNewClan() || clan.getMyRole() == ClanRole.LEADER || clan.getMyRole() == ClanRole.CO_LEADER;
    }

    public static CreateClanFragment newInstance(ClanEditor clanEditor) {
        CreateClanFragment fragment = new CreateClanFragment();
        fragment.editor = clanEditor;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup root) {
        return (ViewGroup) inflater.inflate(R.layout.create_clan_fragment, root, false);
    }

    @Override
    public void setupContent() {
        ClanInfo clan = editor.getClan();
        nameParts = ClanHelper.clanNameParts;

        final ViewGroup badgeContainer = rootView.findViewById(R.id.badge);
        name1View = rootView.findViewById(R.id.name1);
        name2View = rootView.findViewById(R.id.name2);
        openView = rootView.findViewById(R.id.open1);
        final Button createButton = rootView.findViewById(R.id.create);

        TextView title = rootView.findViewById(R.id.title_container).findViewById(R.id.upper_name);

        // A new clan takes its name indices from the editor and starts open. An existing clan
        // shows its stored indices and open state.
        if (editor.isNewClan()) {
            name1Index = editor.getName1Index();
            name2Index = editor.getName2Index();
            openIndex = 0;
            createButton.setText(activity.getString(R.string.create));
            title.setText(activity.getString(R.string.create_clan));
        } else {
            name1Index = clan.name1;
            name2Index = clan.name2;
            openIndex = clan.open;
            createButton.setText(activity.getString(R.string.save));
            // The title reads as customizing only when the player may edit.
            title.setText(activity.getString(canEditClan(clan) ? R.string.customize_clan : R.string.clan));
        }

        name1View.setText(nameParts[name1Index]);
        name2View.setText(nameParts[name2Index]);

        // An openIndex of 0 shows as open, and any other value shows as closed.
        openView.setText(activity.getString(openIndex == 0 ? R.string.clan_open : R.string.closed));

        createButton.setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Submitting an unchanged existing clan skips the network call and only shows a
                // toast.
                if (!editor.isNewClan() && editor.isUnchanged(name1Index, name2Index, openIndex)) {
                    getMainActivity().showToast(activity.getString(R.string.clan_no_changes));
                    reset();
                } else {
                    // The progress panel stays visible until a callback hides it.
                    final ViewGroup progressPanel = rootView.findViewById(R.id.progress_indicator_panel);
                    progressPanel.setVisibility(View.VISIBLE);
                    ImageView progressImage = progressPanel.findViewById(R.id.progress_indicator);
                    ViewHelper.startProgressAnimation(progressImage);
                    if (editor.isNewClan()) {
                        editor.createClan(name1Index, name2Index, openIndex, editor.getBadge(),
                                new ClanService.ClanDataCallback() {
                            @Override
                            public void onResult(Integer result, ClanData clanData) {
                                // The callback can arrive after this fragment can no longer show
                                // UI, and canShowUi then stops all view and navigation work.
                                if (!canShowUi())
                                    return;
                                reset();
                                progressPanel.setVisibility(View.GONE);
                                // A null result is treated as a network failure. For creation, 0
                                // is success, 1 and 2 have their own messages, and any other code
                                // is shown with its number.
                                if (result != null) {
                                    if (result == 0 ) {
                                        // The server's data becomes a ClanInfo that is saved and
                                        // then opened, which clears the navigator.
                                        ClanInfo newClan = new ClanInfo(clanData);
                                        editor.saveClan(newClan);
                                        editor.openClan(newClan);
                                    } else if (result== 1) {
                                        getMainActivity().showToast(activity.getString(R.string.leave_your_clan_to_create_clan));
                                    } else if (result == 2) {
                                        getMainActivity().showToast(activity.getString(R.string.clan_create_limit));
                                    } else {
                                        getMainActivity().showToast(activity.getString(R.string.clan_unknown_error, result));
                                    }
                                } else {
                                    getMainActivity().showToast(activity.getString(R.string.network_error));
                                }
                            }
                        }
                        );
                    } else {
                        editor.updateClan(name1Index, name2Index, openIndex,
                                new ClanService.ClanUpdateCallback() {
                            @Override
                            public void onResult(Integer result, ClanData clanData) {
                                if (!canShowUi())
                                    return;
                                reset();
                                progressPanel.setVisibility(View.GONE);
                                if (result != null) {
                                    if (result == 0) {
                                        // After a successful update the server data is saved into
                                        // the original clan and the editor page is popped.
                                        ClanInfo newClan = new ClanInfo(clanData);
                                        editor.saveClan(newClan);
                                        getMainActivity().popNavigator();
                                    } else if (result == 1 || result == 3 || result == 4 || result == 5 || result == 10 ) {
                                        getMainActivity().showToast(activity.getString(R.string.clan_do_not_have_permission));
                                    } else if (result == 11) {
                                        getMainActivity().showToast(activity.getString(R.string.clan_update_limit));
                                    } else {
                                        getMainActivity().showToast(activity.getString(R.string.clan_unknown_error, result));
                                    }
                                } else {
                                    getMainActivity().showToast(activity.getString(R.string.network_error));
                                }
                            }
                        }
                        );
                    }

                }
            }
        });

        Button changeBadgeButton = rootView.findViewById(R.id.change_badge_button);
        Button changeKitButton = rootView.findViewById(R.id.change_kit_button);
        Button changeNameButton = rootView.findViewById(R.id.change_name_button);
        Button changeOpenButton = rootView.findViewById(R.id.change_open_button);

        // Without edit rights the page is read-only, with the submit and all four change buttons
        // hidden.
        if (canEditClan(clan)) {
            createButton.setVisibility(View.VISIBLE);
            changeBadgeButton.setVisibility(View.VISIBLE);
            changeKitButton.setVisibility(View.VISIBLE);
            changeNameButton.setVisibility(View.VISIBLE);
            changeOpenButton.setVisibility(View.VISIBLE);
            changeBadgeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.editBadge();
                }
            });

            changeKitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.editKit();
                }
            });

            changeNameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNameDialog();
                }
            });

            changeOpenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOpenDialog();
                }
            });
        } else {
            createButton.setVisibility(View.GONE);
            changeBadgeButton.setVisibility(View.GONE);
            changeKitButton.setVisibility(View.GONE);
            changeNameButton.setVisibility(View.GONE);
            changeOpenButton.setVisibility(View.GONE);
        }

        final ViewGroup kitContainer = rootView.findViewById(R.id.kit);

        // Drawing waits for the root view's layout pass so the containers have sizes. Badge and
        // kit are read from the editor at draw time, not captured here.
        final BaseFragment.OnLayoutListener onLayoutListener = new BaseFragment.OnLayoutListener() {
            @Override
            public void onGlobalLayout() {
                BadgeHelper.drawBadge(editor.getBadge(), badgeContainer);
                CustomKitFragment.drawKitWithBadge(editor.getKit(), kitContainer, (MainActivity) activity, editor.getBadge());
                // Draw the kit again once the kit container has been laid out
                addGlobalLayoutListener(kitContainer, new BaseFragment.OnLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        CustomKitFragment.drawKitWithBadge(editor.getKit(), kitContainer, (MainActivity) activity, editor.getBadge());
                    }
                });
            }
        };

        addGlobalLayoutListener(rootView, onLayoutListener);
    }

    private void showNameDialog() {
        // Both pickers span every name part, start at the current indices and display the part
        // text instead of the number.
        showDialog(new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup mainContent, final FullScreenDialog dialog) {
                ViewGroup content = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.dialog_clan_name, mainContent, false);

                final TextView nameView = (TextView) content.findViewById(R.id.member_name);

                final NumberPicker numberPicker1 = content.findViewById(R.id.numberPicker1);
                numberPicker1.setMinValue(0);
                numberPicker1.setMaxValue(nameParts.length - 1);
                numberPicker1.setValue(name1Index);
                numberPicker1.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int i) {
                        return nameParts[i];
                    }
                });

                final NumberPicker numberPicker2 = content.findViewById(R.id.numberPicker2);
                numberPicker2.setMinValue(0);
                numberPicker2.setMaxValue(nameParts.length - 1);
                numberPicker2.setValue(name2Index);
                numberPicker2.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int i) {
                        return nameParts[i];
                    }
                });

                ViewGroup buttonsContainer = content.findViewById(R.id.buttons_container);
                Button okButton = (Button) buttonsContainer.findViewById(R.id.ok_button);

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.hideMainSheet();
                        // Only OK commits the choices. Picker values stay within 0..length-1, so
                        // indexing nameParts stays in range, and Cancel leaves both indices as
                        // they were.
                        name1Index = numberPicker1.getValue();
                        name2Index = numberPicker2.getValue();

                        name1View.setText(nameParts[name1Index]);
                        name2View.setText(nameParts[name2Index]);
                    }
                });

                Button cancelButton = (Button) buttonsContainer.findViewById(R.id.cancel_button);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.hideMainSheet();
                    }
                });

                return content;
            }
        });
    }

    private void showOpenDialog() {
        showDialog(new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup mainContent, final FullScreenDialog dialog) {
                ViewGroup content = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.dialog_clan_recruitment, mainContent, false);

                final NumberPicker numberPicker = content.findViewById(R.id.numberPicker1);
                numberPicker.setMinValue(0);
                // The picker spans all four labels, 0 to 3.
                numberPicker.setMaxValue(openLabels.length - 1);
                numberPicker.setValue(openIndex);
                numberPicker.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int i) {
                        return activity.getString(openLabels[i]);
                    }
                });

                ViewGroup buttonsContainer = content.findViewById(R.id.buttons_container);
                Button okButton = (Button) buttonsContainer.findViewById(R.id.ok_button);

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.hideMainSheet();
                        // For example, picking position 3 gives 3 % 2 = 1, which is shown as
                        // closed, and position 2 gives 0, which is shown as open.
                        openIndex = numberPicker.getValue() % 2;
                        openView.setText(activity.getString(openLabels[openIndex]));
                    }
                });

                Button cancelButton = (Button) buttonsContainer.findViewById(R.id.cancel_button);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.hideMainSheet();
                    }
                });

                return content;
            }
        });
    }
}
