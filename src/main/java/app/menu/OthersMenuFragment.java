/*
 * Builds the secondary menu screen and wires each tile to a handler. Whether the activity reports
 * a subscription decides which screens two of the tiles open and which icons they show; the codes,
 * help, daily reward and sound tiles behave the same either way. Many actions open a
 * FullScreenDialog whose content comes from an inline ContentFactory, or push a new fragment
 * through MainActivity.pushFragmentVariant. The mainActivity field set in createContentView is
 * shared by all handlers and by the redeem-code classes in this package, which also call
 * createRewardView. The sound dialog writes volumes through VolumeSettings and then refreshes the
 * menu's sound icon. The about dialog leads into the help, stats, update check, records and ad
 * consent flows.
 */
package app.menu;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvenix.smoqgames26.app.CodesUtils;
import com.solvenix.smoqgames26.updatechecker.UpdateCheckerService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.dailyreward.DailyRewardDialog;
import app.dialog.FullScreenDialog;
import app.ui.ViewHelper;
import com.solvenix.smoqgames26.ui.ViewUtils;
import app.cards.InventoryEntry;
import app.cards.RecordsPageHost;
import app.core.ActivityUtils;
import app.core.BaseFragment;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.core.OneShotClickListener;
import app.core.SaveState;
import app.core.StatTip;
import app.core.StatTipAdapter;
import app.squad3.DefaultFormationPresenter;
import app.squad3.MiniGamesController;
import app.sound.VolumeSettings;
import game.reward.Reward;
import memory.MemoryGameHost;
import draft.LevelRepository;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class OthersMenuFragment extends BaseFragment {
    /**
     * Package-private so that RedeemCodeDialogFactory, RedeemCodeCallback and
     * RedeemInfoClickListener can reach the activity through the fragment. It is null until
     * createContentView runs, and every handler here reads it.
     */
    MainActivity mainActivity;

    /**
     * The sound tile's icon, looked up in setupContent. updateSoundIcon writes to it, so it must
     * be assigned before the first refresh.
     */
    private ImageView soundImage;

    /**
     * Non-null only while a daily reward dialog opened by showDailyReward is up. It blocks a
     * second dialog and is cleared by onDailyRewardDismissed.
     */
    private DailyRewardDialog dailyRewardDialog;

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        mainActivity = (MainActivity) this.getActivity();

        // attachToRoot is false, so the inflated layout takes its layout params from the container
        // but is returned unattached.
        ViewGroup result = (ViewGroup) inflater.inflate(com.smoqgames.smoqgames26.R.layout.others_menu_layout, container, false);

        return result;
    }

    @Override
    protected void setupContent() {
        // Without a subscription, two tiles get other icons and open other screens: world cup
        // opens MemoryGameHost and draft master opens DefaultFormationPresenter. With a
        // subscription they open MiniGamesController and openDailyChallenge, which checks sign-in
        // first.
        if (!mainActivity.isSubscribed()) {
            ImageView codesMenuIcon = (ImageView) rootView.findViewById(com.smoqgames.smoqgames26.R.id.codes_menu_image);
            codesMenuIcon.setImageResource(com.smoqgames.smoqgames26.R.drawable.achv_reward_ultra);

            ImageView draftMasterMenuIcon = (ImageView) rootView.findViewById(com.smoqgames.smoqgames26.R.id.draft_master_menu_image);
            draftMasterMenuIcon.setImageResource(com.smoqgames.smoqgames26.R.drawable.achv_trophy_bronze);

            ViewUtils.setupClickable(rootView.findViewById(com.smoqgames.smoqgames26.R.id.menu_worldcup)).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onWorldCupSignedOut(v);
                        }
                    });
            ViewUtils.setupClickable(rootView.findViewById(com.smoqgames.smoqgames26.R.id.menu_draftmaster)).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDraftMasterSignedOut(v);
                        }
                    });
        } else {
            ViewUtils.setupClickable(rootView.findViewById(com.smoqgames.smoqgames26.R.id.menu_worldcup)).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onWorldCupSignedIn(v);
                        }
                    });
            ViewUtils.setupClickable(rootView.findViewById(com.smoqgames.smoqgames26.R.id.menu_draftmaster)).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDraftMasterSignedIn(v);
                        }
                    });
        }

        // The remaining tiles are wired the same way in both branches.
        ViewUtils.setupClickable(rootView.findViewById(com.smoqgames.smoqgames26.R.id.menu_codes)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCodesClicked(v);
                    }
                });
        ViewUtils.setupClickable(rootView.findViewById(com.smoqgames.smoqgames26.R.id.menu_help)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onHelpClicked(v);
                    }
                });

        ViewUtils.setupClickable(rootView.findViewById(com.smoqgames.smoqgames26.R.id.menu_draft_challenges)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDraftChallengesClicked(v);
            }
        });
        ViewUtils.setupClickable(rootView.findViewById(com.smoqgames.smoqgames26.R.id.menu_sound)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSoundClicked(v);
            }
        });

        // This lookup must come before updateSoundIcon below, which writes to this view. The icon
        // then matches the saved volumes as soon as the menu is built.
        soundImage = (ImageView) rootView.findViewById(com.smoqgames.smoqgames26.R.id.sound_image);

        updateSoundIcon();
    }

    /**
     * The draft challenges tile opens the daily reward flow.
     */
    private void onDraftChallengesClicked(View v) {
        showDailyReward();
    }

    private void onSoundClicked(View v) {
        showSoundDialog();
    }

    private void onWorldCupSignedIn(View v) {
        mainActivity.pushFragmentVariant(new MiniGamesController(mainActivity));
    }

    private void onWorldCupSignedOut(View v) {
        mainActivity.pushFragmentVariant(new MemoryGameHost(mainActivity));
    }

    /**
     * Unlike the other branch's handler, this path goes through openDailyChallenge, which may show
     * a sign-in prompt instead of pushing a screen.
     */
    private void onDraftMasterSignedIn(View v) {
        openDailyChallenge();
    }

    private void onDraftMasterSignedOut(View v) {
        mainActivity.pushFragmentVariant(new DefaultFormationPresenter(mainActivity));
    }

    private void onCodesClicked(View v) {
        showRedeemCodeDialog();
    }

    private void onHelpClicked(View v) {
        showAboutDialog();
    }

    /**
     * Builds the about dialog with eight entries, for ids about1 to about7 and about9. Each entry
     * gets an icon, a title and an action. Only the update entry closes the dialog by itself; best
     * pack and top 9 close it through applyDialogChoice.
     */
    private void showAboutDialog() {
        FullScreenDialog.showIn(this, new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup container, final FullScreenDialog dialog) {
                View content = layoutInflater.inflate(com.smoqgames.smoqgames26.R.layout.dialog_about, container, false);

                bindAboutItem(content, com.smoqgames.smoqgames26.R.id.about1, com.smoqgames.smoqgames26.R.drawable.icon_insta, com.smoqgames.smoqgames26.R.string.instagram_free_packs, new Runnable() {
                    @Override
                    public void run() {
                        onInstagramClick();
                    }
                });
                bindAboutItem(content, com.smoqgames.smoqgames26.R.id.about2, com.smoqgames.smoqgames26.R.drawable.help_icon, com.smoqgames.smoqgames26.R.string.action_help, new Runnable() {
                    @Override
                    public void run() {
                        onHelpClick();
                    }
                });
                bindAboutItem(content, com.smoqgames.smoqgames26.R.id.about3, com.smoqgames.smoqgames26.R.drawable.icon_stats, com.smoqgames.smoqgames26.R.string.statsistics, new Runnable() {
                    @Override
                    public void run() {
                        onStatsClick();
                    }
                });
                // Only the update entry uses the variant that dismisses the dialog before the
                // action and goes through OneShotClickListener.
                bindAboutItemWithAction(dialog, content, com.smoqgames.smoqgames26.R.id.about4, com.smoqgames.smoqgames26.R.drawable.icon_save, com.smoqgames.smoqgames26.R.string.check_for_update, new Runnable() {
                    @Override
                    public void run() {
                        onUpdateClick();
                    }
                });
                bindAboutItem(content, com.smoqgames.smoqgames26.R.id.about5, com.smoqgames.smoqgames26.R.drawable.icon_special_thanks, com.smoqgames.smoqgames26.R.string.special_thanks, new Runnable() {
                    @Override
                    public void run() {
                        onSpecialThanksClick();
                    }
                });
                bindAboutItem(content, com.smoqgames.smoqgames26.R.id.about6, com.smoqgames.smoqgames26.R.drawable.favourites_icon, com.smoqgames.smoqgames26.R.string.best_pack, new Runnable() {
                    @Override
                    public void run() {
                        onBestPackClick(dialog);
                    }
                });
                bindAboutItem(content, com.smoqgames.smoqgames26.R.id.about7, com.smoqgames.smoqgames26.R.drawable.menu_icon_2, com.smoqgames.smoqgames26.R.string.top9, new Runnable() {
                    @Override
                    public void run() {
                        onTop9Click(dialog);
                    }
                });
                // Loads and shows the UMP consent form through requestConsentInfo. A failed load
                // and a failure while the form is shown each end in a toast.
                bindAboutItem(content, com.smoqgames.smoqgames26.R.id.about9, com.smoqgames.smoqgames26.R.drawable.ad_settings, com.smoqgames.smoqgames26.R.string.ad_settings, new Runnable() {
                    @Override
                    public void run() {
                        onAdSettingsClick();
                    }
                });
                return content;
            }

            private void onInstagramClick() {
                ActivityUtils.openInstagram(mainActivity);
            }

            private void onHelpClick() {
                showHelpDialog();
            }

            private void onStatsClick() {
                showGameStatsDialog();
            }

            private void onUpdateClick() {
                checkForUpdate();
            }

            private void onSpecialThanksClick() {
                showSpecialThanksDialog();
            }

            private void onBestPackClick(FullScreenDialog dialog) {
                applyDialogChoice(true, dialog);
            }

            private void onTop9Click(FullScreenDialog dialog) {
                applyDialogChoice(false, dialog);
            }

            private void onAdSettingsClick() {
                requestConsentInfo();
            }
        });
    }

    /**
     * The redeem flow lives in RedeemCodeDialogFactory and its listeners, which reach back into
     * this fragment for mainActivity and createRewardView.
     */
    private void showRedeemCodeDialog() {
        FullScreenDialog.showIn(this, new RedeemCodeDialogFactory(this));
    }

    private void showGameStatsDialog() {
        FullScreenDialog.showIn(this, new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup container, final FullScreenDialog dialog) {
                View content = layoutInflater.inflate(com.smoqgames.smoqgames26.R.layout.dialog_game_stats, container, false);

                ListView listView = (ListView) content.findViewById(com.smoqgames.smoqgames26.R.id.striker_list);
                // The list is rebuilt each time the dialog opens, so the figures reflect progress
                // at that moment.
                listView.setAdapter(new StatTipAdapter(buildStatsItems(), (MainActivity) activity, layoutInflater, listView));

                return content;
            }
        });
    }

    /**
     * Collects current figures from the save state, the card manager and the club list and turns
     * them into eight StatTip rows, in list order. Two of the rows also carry a whole-number
     * percentage. The returned list is raw-typed and holds only StatTip objects.
     */
    public List buildStatsItems() {
        final SaveState playerProgress = mainActivity.getPlayerProgress();
        final GameDataManager appComponent = mainActivity.getAppComponent();
        final long coinsAmount = mainActivity.getCoinsAmount();
        final int allCardCount = appComponent.getCardManager().getCardCount();
        final int cardsInAlbum = appComponent.getCardManager().getSquadCards().size();
        final int openedPackCount = playerProgress.getOpenedPackCount();
        // The cards row shows the card manager's slot count, held here as duplicateCount.
        final int duplicateCount = appComponent.getCardManager().getSlotCount();
        final long scInCardsCount = appComponent.getCardManager().getTotalChemistry();
        // The best pack row displays the card manager's cached rating.
        final int bestPLayer = appComponent.getCardManager().getCachedRating();
        List inventory = appComponent.getCardManager().getClubItems();

        // distinct items among the inventory entries
        Set inventorySet = new HashSet<>();
        for (InventoryEntry next : (List<InventoryEntry>) inventory) {
            inventorySet.add(next.item.id);
        }
        int inventoryEntries = inventory.size();
        int inventorySetEntries = inventorySet.size();

        // The club count is the denominator of the unique badges row.
        int clubsSize = appComponent.getClubs().getAll().size();

        List result = new ArrayList();
        // Coins and the chemistry total are longs and go through formatCount. The int counts use
        // formatInt.
        result.add(new StatTip(com.smoqgames.smoqgames26.R.string.coins, ViewHelper.formatCount(coinsAmount), com.smoqgames.smoqgames26.R.drawable.icon_coins));
        result.add(new StatTip(com.smoqgames.smoqgames26.R.string.cards, ViewHelper.formatInt(duplicateCount), com.smoqgames.smoqgames26.R.drawable.icon_duplicates));
        // The percent is computed as a double and truncated. For example, 150 of 600 cards gives
        // "150/600" and 25, and 2 of 3 gives 66.67, which truncates to 66. If allCardCount is 0,
        // the double division gives Infinity, or NaN when both counts are 0, and the int cast
        // turns these into Integer.MAX_VALUE or 0.
        result.add(new StatTip(com.smoqgames.smoqgames26.R.string.unique_cards,
                ViewHelper.formatInt(cardsInAlbum) + "/" + ViewHelper.formatInt(allCardCount), (int) (cardsInAlbum * 100.0 / allCardCount), com.smoqgames.smoqgames26.R.drawable.menu_icon_2));
        result.add(new StatTip(com.smoqgames.smoqgames26.R.string.sc_in_cards, ViewHelper.formatCount(scInCardsCount), com.smoqgames.smoqgames26.R.drawable.icon_coins_cards));
        result.add(new StatTip(com.smoqgames.smoqgames26.R.string.opened_packs, ViewHelper.formatInt(openedPackCount), com.smoqgames.smoqgames26.R.drawable.menu_icon_1));
        result.add(new StatTip(com.smoqgames.smoqgames26.R.string.best_pack, ViewHelper.formatInt(bestPLayer), com.smoqgames.smoqgames26.R.drawable.favourites_icon));
        result.add(new StatTip(com.smoqgames.smoqgames26.R.string.badges, ViewHelper.formatInt(inventoryEntries), com.smoqgames.smoqgames26.R.drawable.icon_badges));
        // Uses the same percent arithmetic, with distinct badge ids over the club count, so the
        // same zero-denominator behaviour applies.
        result.add(new StatTip(com.smoqgames.smoqgames26.R.string.unique_badges,
                ViewHelper.formatInt(inventorySetEntries) + "/" + ViewHelper.formatInt(clubsSize), (int) (inventorySetEntries * 100.0 / clubsSize), com.smoqgames.smoqgames26.R.drawable.icon_club));

        return result;
    }

    private void showHelpDialog() {
        FullScreenDialog.showIn(this, new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup container, final FullScreenDialog dialog) {
                View content = layoutInflater.inflate(com.smoqgames.smoqgames26.R.layout.dialog_help_new, container, false);
                TextView textView = (TextView) content.findViewById(com.smoqgames.smoqgames26.R.id.info_text);

                Spanned text;
                // The two-argument fromHtml overload exists only from API 24. Older devices use
                // the one-argument form.
                if (Build.VERSION.SDK_INT >= 24) {
                    text = Html.fromHtml(getString(com.smoqgames.smoqgames26.R.string.about_app), 63);
                } else {
                    text = Html.fromHtml(getString(com.smoqgames.smoqgames26.R.string.about_app));
                }
                textView.setText(text);

                View okButton = content.findViewById(com.smoqgames.smoqgames26.R.id.ok_button);
                ViewUtils.setupClickable(okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.hideMainSheet();
                    }
                });

                return content;
            }
        });
    }

    /**
     * Two seek bars with a 0 to 100 range edit the sound and effects volumes. A value is stored
     * only when a drag ends, not on each progress change. Each store is followed by a thumb
     * refresh and a refresh of the menu's sound icon behind the dialog.
     */
    private void showSoundDialog() {
        FullScreenDialog.showIn(this, new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup container, final FullScreenDialog dialog) {
                View content = layoutInflater.inflate(com.smoqgames.smoqgames26.R.layout.dialog_sound_options, container, false);

                final SeekBar soundSeekBar = (SeekBar) content.findViewById(com.smoqgames.smoqgames26.R.id.sound_bar);
                soundSeekBar.setMax(100);
                // Starts from the stored volume, then picks the thumb, so a bar at 0 shows the off
                // thumb from the start.
                soundSeekBar.setProgress(VolumeSettings.getSoundVolume(activity));
                updateSoundThumb(activity, soundSeekBar);
                soundSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    int progress = 0;

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                        progress = progressValue;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Reads the bar's final progress at release. setSoundVolume takes a
                        // MainActivity, hence the cast.
                        updateSoundThumb(activity, seekBar);
                        VolumeSettings.setSoundVolume((MainActivity) activity, seekBar.getProgress());
                        updateSoundIcon();
                    }
                });

                // Mirrors the sound bar but reads and writes the effects volume.
                final SeekBar effectsSeekBar = (SeekBar) content.findViewById(com.smoqgames.smoqgames26.R.id.effects_bar);
                effectsSeekBar.setMax(100);
                effectsSeekBar.setProgress(VolumeSettings.getEffectsVolume(activity));
                updateSoundThumb(activity, effectsSeekBar);
                effectsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    int progress = 0;

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                        progress = progressValue;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        updateSoundThumb(activity, seekBar);
                        VolumeSettings.setEffectsVolume((MainActivity) activity, seekBar.getProgress());
                        updateSoundIcon();
                    }
                });

                View okButton = content.findViewById(com.smoqgames.smoqgames26.R.id.ok_button);
                ViewUtils.setupClickable(okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.hideMainSheet();
                    }
                });

                return content;
            }
        });
    }

    /**
     * Reuses the help layout and replaces its title with the special thanks string. The body text
     * is parsed as HTML the same way as in showHelpDialog.
     */
    private void showSpecialThanksDialog() {
        FullScreenDialog.showIn(this, new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup container, final FullScreenDialog dialog) {
                View content = layoutInflater.inflate(com.smoqgames.smoqgames26.R.layout.dialog_help_new, container, false);

                TextView titleText = (TextView) content.findViewById(com.smoqgames.smoqgames26.R.id.faq_text);
                titleText.setText(com.smoqgames.smoqgames26.R.string.special_thanks);
                TextView textView = (TextView) content.findViewById(com.smoqgames.smoqgames26.R.id.info_text);

                Spanned text;
                if (Build.VERSION.SDK_INT >= 24) {
                    text = Html.fromHtml(getString(com.smoqgames.smoqgames26.R.string.special_thanks_text), 63);
                } else {
                    text = Html.fromHtml(getString(com.smoqgames.smoqgames26.R.string.special_thanks_text));
                }
                textView.setText(text);

                View okButton = content.findViewById(com.smoqgames.smoqgames26.R.id.ok_button);
                ViewUtils.setupClickable(okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.hideMainSheet();
                    }
                });

                return content;
            }
        });
    }

    /**
     * Builds the view that RedeemCodeCallback puts into the redeem dialog after a successful code.
     * The callback passes the dialog's second content group as the parent, which only supplies
     * layout params, since the view is not attached here. The reward draws itself into
     * reward_container.
     */
    final View createRewardView(final CodesUtils.CodeEntry entry, ViewGroup okButtonHolder) {
        final View rewardView = LayoutInflater.from(mainActivity).inflate(com.smoqgames.smoqgames26.R.layout.dialog_reward, okButtonHolder, false);

        Reward reward = entry.reward;
        ViewGroup rewardContainer = (ViewGroup) rewardView.findViewById(com.smoqgames.smoqgames26.R.id.reward_container);
        reward.show(mainActivity, rewardContainer, true);

        return rewardView;
    }

    /**
     * Runs an update check through UpdateCheckerService and reacts to its callback. An available
     * upgrade opens the activity's update dialog, an up-to-date result shows a toast, and any
     * other result type shows nothing. The flag from isTestUpdateEnabled is passed on unchanged.
     */
    public void checkForUpdate() {
        boolean isTest = mainActivity.isTestUpdateEnabled();
        UpdateCheckerService updateCheckerService = new UpdateCheckerService(mainActivity, true, isTest);

        updateCheckerService.checkForUpdate(new UpdateCheckerService.UpdateCallback() {
            @Override
            public void onResult(UpdateCheckerService.UpdateResult result) {
                UpdateCheckerService.UpgradeResultType resultType = result.type;
                if (resultType == UpdateCheckerService.UpgradeResultType.UPGRADE) {
                    mainActivity.showUpdateDialog(OthersMenuFragment.this, false);
                } else if (resultType == UpdateCheckerService.UpgradeResultType.UP_TO_DATE) {
                    mainActivity.showToast(activity.getString(com.smoqgames.smoqgames26.R.string.up_to_date));
                }
            }
        });
    }

    /**
     * Hides the about sheet, then pushes RecordsPageHost. best is true for the best pack entry and
     * false for top 9.
     */
    private void applyDialogChoice(boolean best, final FullScreenDialog dialog) {
        dialog.hideMainSheet();
        mainActivity.pushFragmentVariant(new RecordsPageHost(mainActivity, best));
    }

    /**
     * Opens at most one daily reward dialog at a time and requires sign-in first. A signed-out
     * user gets the sign-in prompt with the daily reward message, and no dialog is created.
     */
    private void showDailyReward() {
        if (this.dailyRewardDialog != null) {
            return;
        }
        if (!this.mainActivity.isSignedIn()) {
            this.mainActivity.showSignInDialogWithMessage(com.smoqgames.smoqgames26.R.string.sign_in_daily_reward);
            return;
        }
        DailyRewardDialog dailyRewardDialog = new DailyRewardDialog(this.mainActivity);
        // The field is set before show(), and the dismiss action registered after show() clears
        // it. Until that action runs, the guard above makes this method return early.
        this.dailyRewardDialog = dailyRewardDialog;
        dailyRewardDialog.show();
        this.dailyRewardDialog.setOnDismissAction(() -> onDailyRewardDismissed());
    }

    /**
     * Unlike showDailyReward, this uses the plain sign-in prompt. A signed-in user gets
     * LevelRepository pushed.
     */
    private void openDailyChallenge() {
        if (!this.mainActivity.isSignedIn()) {
            this.mainActivity.showSignInDialog();
            return;
        }
        this.mainActivity.pushFragmentVariant(new LevelRepository(this.mainActivity));
    }

    private void onDailyRewardDismissed() {
        this.dailyRewardDialog = null;
    }

    /**
     * When the form closes, the callback receives a FormError or null, and onConsentResult handles
     * both cases.
     */
    private void showConsentForm(ConsentForm consentForm) {
        consentForm.show(activity, error -> onConsentResult(error));
    }

    /**
     * A failed form load is reported as a network error, which differs from the generic error
     * shown for a failure while the form is open.
     */
    private void onConsentError(FormError error) {
        mainActivity.showToast(activity.getString(com.smoqgames.smoqgames26.R.string.network_error));
    }

    private void onConsentResult(FormError error) {
        if (error != null) {
            mainActivity.showToast(activity.getString(com.smoqgames.smoqgames26.R.string.error));
        } else {
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
            consentInformation.getConsentStatus();
        }
    }

    /**
     * Fills one about row: its child icon and name views get the given drawable and string, and a
     * tap runs the action without closing the dialog. Entries that need the dialog gone close it
     * themselves, as applyDialogChoice does.
     */
    private void bindAboutItem(View content, int id, int iconId, int titleText, Runnable onClickAction) {
        ViewGroup about = (ViewGroup) content.findViewById(id);
        ImageView aboutIcon = (ImageView) about.findViewById(com.smoqgames.smoqgames26.R.id.icon);
        aboutIcon.setImageResource(iconId);
        TextView aboutName = (TextView) about.findViewById(com.smoqgames.smoqgames26.R.id.name);
        aboutName.setText(titleText);
        about.setOnClickListener(v -> runClickAction(onClickAction, v));
    }

    /**
     * Same as bindAboutItem, but the click goes through OneShotClickListener and dismisses the
     * given dialog before the action.
     */
    private void bindAboutItemWithAction(final androidx.fragment.app.DialogFragment fragment, View content, int id, int iconId, int titleText, final Runnable onClickAction) {
        ViewGroup about = (ViewGroup) content.findViewById(id);

        ImageView aboutIcon = (ImageView) about.findViewById(com.smoqgames.smoqgames26.R.id.icon);
        aboutIcon.setImageResource(iconId);
        TextView aboutName = (TextView) about.findViewById(com.smoqgames.smoqgames26.R.id.name);
        aboutName.setText(titleText);
        about.setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSafeClick(View v) {
                fragment.dismiss();
                onClickAction.run();
            }
        });
    }

    /**
     * The view is ignored; this only adapts the click lambda to a Runnable.
     */
    private static void runClickAction(Runnable action, View v) {
        action.run();
    }

    /**
     * Static, so it works with any activity and bar. A progress of 0 gives the off thumb, and any
     * other value gives the normal one. Activity.getDrawable(int) needs API 21.
     */
    public static void updateSoundThumb(Activity activity, SeekBar seekBar) {
        Drawable thumb;
        if (seekBar.getProgress() == 0) {
            thumb = activity.getDrawable(com.smoqgames.smoqgames26.R.drawable.seek_bar_thumb_off);
        } else {
            thumb = activity.getDrawable(com.smoqgames.smoqgames26.R.drawable.seek_bar_thumb);
        }
        seekBar.setThumb(thumb);
    }

    /**
     * The menu icon shows off only when both volumes are 0. Sound 0 with effects 0 gives off;
     * sound 0 with effects 40 gives on.
     */
    private void updateSoundIcon() {
        int sound = VolumeSettings.getSoundVolume(activity);
        int effects = VolumeSettings.getEffectsVolume(activity);
        int image;

        if (sound == 0 && effects == 0) {
            image = com.smoqgames.smoqgames26.R.drawable.icon_sound_off;
        } else {
            image = com.smoqgames.smoqgames26.R.drawable.icon_sound_on;
        }
        soundImage.setImageResource(image);
    }

    /**
     * Loads the UMP consent form asynchronously. On success the form goes to showConsentForm; on
     * failure, to onConsentError.
     */
    private void requestConsentInfo() {
        UserMessagingPlatform.loadConsentForm(activity, consentForm -> showConsentForm(consentForm), error -> onConsentError(error));
    }
}
