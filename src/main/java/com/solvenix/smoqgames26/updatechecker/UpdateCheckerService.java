/*
 * Fetches new card content from a cloud function and applies it. checkForUpdate records the check
 * time and reads the ad seed and direction setting. It starts a worker thread unless the static
 * checking flag shows a check already running. On that thread, fetchUpdate blocks on the request,
 * imports every returned pack and stores each under its version. onResult then runs on the UI
 * thread: it informs the callback, reacts to the result type and clears the flag.
 * showUnknownCardDialog lets the user trigger a check by hand.
 */
package com.solvenix.smoqgames26.updatechecker;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.core.BaseFragment;
import app.core.CloudFunctionsClient;
import app.core.MainActivity;
import app.core.OneShotClickListener;
import app.core.SettingsStore2;
import app.data.Card;
import app.dialog.MessagePresenter;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FirebaseStorage;
import com.smoqgames.smoqgames26.R;

import dao.AdditionalCardTypeDao;
import dao.UpgradePackDao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import token.RequestToken;

public class UpdateCheckerService {

    private MainActivity activity;
    /**
     * When set, a failed check shows a short toast; otherwise failures are only logged.
     */
    private boolean showErrors;
    /**
     * Selects the checkForCardsTest function instead of checkForCards.
     */
    private boolean testMode;

    public UpdateCheckerService(MainActivity activity, boolean showErrors) {
        this(activity, showErrors, false);
    }

    public UpdateCheckerService(MainActivity activity, boolean showErrors, boolean testMode) {
        this.activity = activity;
        this.showErrors = showErrors;
        this.testMode = testMode;
    }

    public void check() {
        checkForUpdate(null);
    }

    public void checkForUpdate(final UpdateCallback callback) {
        // The time is recorded even when a running check causes this call to be skipped.
        activity.getPlayerProgress().setLastUpdateTime(System.currentTimeMillis());
        int adId = SettingsStore2.getAdSeed(activity);
        boolean directionOn = SettingsStore2.isDirectionOn(activity);
        Log.i("onthefly", "checkForUpdate start. Seed: " + adId + " , direction: " + directionOn);

        // The flag is static, so it is shared by every instance. A call made while a check runs is
        // dropped together with its callback, which then never fires.
        if (!checking) {
            checking = true;
            new Thread(() -> runCheck(adId, directionOn, callback)).start();
        }
    }

    /**
     * Tasks.await inside fetchUpdate must not run on the main thread, hence the worker thread. The
     * result is handed back with runOnUiThread because onResult touches views.
     */
    private void runCheck(int adId, boolean directionOn, final UpdateCallback callback) {
        Log.i("onthefly", "starting...");
        UpdateCheckerService.UpdateResult updateResult = fetchUpdate(adId, directionOn);
        Log.i("onthefly", "finishing...");
        activity.runOnUiThread(() -> {
            onResult(updateResult, callback);
        });
    }

    /**
     * The callback runs before the type handling. CARD_ADDED refreshes the fragment and shows a
     * notification, FAILED may toast, UPGRADE opens the update dialog, and UP_TO_DATE does nothing
     * further. The flag is cleared last, allowing the next check.
     */
    private void onResult(UpdateCheckerService.UpdateResult updateResult, final UpdateCheckerService.UpdateCallback callback) {
        Log.i("onthefly", "checkForUpdate thread result: " + updateResult.type.name());

        if (callback != null) {
            callback.onResult(updateResult);
        }

        UpdateCheckerService.UpgradeResultType type = updateResult.type;
        if (type == UpdateCheckerService.UpgradeResultType.CARD_ADDED) {
            activity.refreshCurrentFragment();
            activity.showUpdateNotification(updateResult);
        } else if (type == UpdateCheckerService.UpgradeResultType.FAILED) {
            if (showErrors) {
                MessagePresenter.ofText(activity, "Can't update cards. Check your network.", Toast.LENGTH_SHORT).showMessage();
            }
        } else if (type == UpdateCheckerService.UpgradeResultType.UPGRADE) {
            activity.showUpdateDialog(null, false);
        }
        checking = false;
    }


    private Task buildRequest(int currentVersion, int adId) {
        // LinkedHashMap keeps the payload keys in insertion order.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("version", currentVersion);
        data.put("seed", adId);
        String sha1 = MainActivity.getSignatureHash(activity, "SHA1");
        // A missing signature hash is sent as the text "null". Longer values are cut to their
        // first 11 characters, so a 40-character hash sends 11.
        if (sha1 == null) {
            sha1="null";
        }
        if (sha1.length() >= 11) {
            sha1 = sha1.substring(0,11);
        }
        data.put("test", sha1);
        data.put("rrr", RequestToken.get());
        // The sa value is "aa" when the launch name is missing, and "sa" for exactly the splash
        // activity class. Any other name sends its last character, so a name ending in "Activity"
        // sends "y".
        String launchActivityName = activity.getLaunchActivityName();
        String second = "aa";
        if (launchActivityName == null) {
            second = "aa";
        } else if ("com.solvenix.smoqgames26.app.SplashActivity".equals(launchActivityName)) {
            second = "sa";
        } else {
            second = ""+launchActivityName.charAt(launchActivityName.length()-1);
        }
        data.put("sa", second);

        return new CloudFunctionsClient().callFunctionWithInfo(this.activity, testMode ? "checkForCardsTest" : "checkForCards", data);
    }

    private static boolean checking;

    private UpdateCheckerService.UpdateResult fetchUpdate(int adId, boolean prevDirection) {
        int currentVersion = new UpgradePackDao(this.activity).getVersion();
        // The version never drops below 110: a stored 95 is sent as 110, while 130 stays 130.
        currentVersion = Math.max(110, currentVersion);

        Log.i("onthefly", "Current card version is: " + currentVersion);
        try {
            Task task = buildRequest(currentVersion, adId);

            UpgradeRequestResult upgradeRequestResult = UpgradeRequestResult.fromMap((Map) Tasks.await(task));

            // An upgrade answer returns at once, before any direction change or import.
            if (upgradeRequestResult.upgrade == true) {
                return new UpdateResult(UpgradeResultType.UPGRADE);
            } else {
                // The server's direction is stored only when it differs from the value read at
                // check start.
                if(upgradeRequestResult.directionUp != prevDirection){
                    Log.i("onthefly", "direction change: " + upgradeRequestResult.directionUp);
                    SettingsStore2.setDirectionOn(activity, upgradeRequestResult.directionUp);
                }
            }
            AdditionalContentImporter additionalContentImporter = new AdditionalContentImporter(activity);
            List<Card> allCards = new ArrayList<Card>();
            List<AdditionalSBC> allSBCs = new ArrayList<AdditionalSBC>();
            List<AdditionalObjective> allObjectives = new ArrayList<AdditionalObjective>();

            // A null or empty pack array means nothing new, giving UP_TO_DATE.
            if (upgradeRequestResult.data != null && upgradeRequestResult.data.length != 0) {
                Set<Integer> versions = new HashSet<>();
                //check if versions are unique:
                for (UpgradeRequestPack upgradeRequestPack : upgradeRequestResult.data) {
                    // A repeated version throws before any pack is imported. The general catch
                    // below turns that into FAILED.
                    if (!versions.add(upgradeRequestPack.version)) {
                        throw new RuntimeException("upgradeRequestPack.version two times" + upgradeRequestPack.version);
                    }
                }
                Log.i("onthefly", "Start import upgrade packs");
                boolean hasEvolutions = false;
                // Each pack is imported and saved in its own iteration. If a later pack throws,
                // earlier packs stay stored while the call still reports FAILED.
                for (UpgradeRequestPack upgradeRequestPack : upgradeRequestResult.data) {


                    Log.i("onthefly", "importing pack version: " + upgradeRequestPack.version);
                    AdditionalCardType acc = null;
                    UpgradePack upgradePack = new UpgradePack();
                    // The card type is downloaded before importPack, which receives it. It is also
                    // saved under the pack version, so packs without a card type pass null and
                    // save none.
                    if (upgradeRequestPack.cardType != null) {
                        Log.i("onthefly", "Import CardType " + upgradeRequestPack.cardType.code);
                        acc = additionalContentImporter.downloadCardType(FirebaseStorage.getInstance(), upgradeRequestPack.cardType);
                        Log.i("onthefly", "CardType processed");
                    }
                    if (upgradeRequestPack.messageImg != null) {
                        Log.i("onthefly", "MessageImg found");
                        additionalContentImporter.importMessageImage(FirebaseStorage.getInstance(), upgradeRequestPack.messageImg, upgradeRequestPack.messageLink);
                    }

                    // Only these fields reach the stored pack; the card type and message fields of
                    // the request are handled separately above.
                    upgradePack.players = upgradeRequestPack.players;
                    upgradePack.sbcs = upgradeRequestPack.sbcs;
                    upgradePack.seasonNum = upgradeRequestPack.seasonNum;
                    upgradePack.objs = upgradeRequestPack.objs;
                    upgradePack.evos = upgradeRequestPack.evos;
                    upgradePack.informs = upgradeRequestPack.informs;
                    upgradePack.version = upgradeRequestPack.version;
                    upgradePack.caption = upgradeRequestPack.caption;
                    upgradePack.mainCards = upgradeRequestPack.mainCards;
                    AdditionalContentImporter.ImportResult result = additionalContentImporter.importPack(activity.getAppComponent(), upgradePack, acc);
                    allCards.addAll(result.cards);
                    allSBCs.addAll(result.sbcs);
                    allObjectives.addAll(result.objectives);

                    AdditionalCardTypeDao additionalCardTypeDao = new AdditionalCardTypeDao(this.activity);
                    UpgradePackDao upgradePackDao = new UpgradePackDao(this.activity);
                    if (acc != null) {
                        additionalCardTypeDao.save(upgradePack.version, acc);
                    }

                    // The pack is stored as JSON made with UpgradeRequestResult's Gson, keyed by
                    // version.
                    String serialised = UpgradeRequestResult.getGsonForUpdate().toJson(upgradePack);

                    upgradePackDao.save(upgradePack.version, serialised);
                    // A single pack with a non-empty evolutions array marks the whole result as
                    // having evolutions.
                    if(upgradePack.evos != null && upgradePack.evos.length >0){
                        hasEvolutions = true;
                    }
                }
                return new UpdateResult(UpgradeResultType.CARD_ADDED, allCards, allSBCs, allObjectives,hasEvolutions);
            } else {
                return new UpdateResult(UpgradeResultType.UP_TO_DATE);
            }
        } catch (ExecutionException e) {
            // Execution and other errors only log here and fall through to the FAILED result
            // below. Interruption returns FAILED directly.
            Log.e("onthefly", "Check for update error - error: " + e);
        } catch (InterruptedException e) {
            Log.w("onthefly", "Interrupted: " + e);
            return new UpdateResult(UpgradeResultType.FAILED);
        } catch (Exception e) {
            Log.e("onthefly", "Problem during execution: " + e);
        }
        return new UpdateResult(UpgradeResultType.FAILED);
    }

    /**
     * UPGRADE means the server asks for an app upgrade, CARD_ADDED means packs were imported,
     * UP_TO_DATE means no packs, and FAILED covers any caught error.
     */
    public enum UpgradeResultType {
        FAILED,
        UPGRADE,
        CARD_ADDED,
        UP_TO_DATE
    }

    /**
     * Called on the UI thread, once per check that actually starts.
     */
    public static interface UpdateCallback {
        public void onResult(UpdateCheckerService.UpdateResult updateResult);
    }

    /**
     * Inner, non-static class, so each result is tied to a service instance. The one-argument
     * constructor leaves the lists empty and hasEvolutions false.
     */
    public class UpdateResult {
        public UpgradeResultType type;
        public List<Card> cards = new ArrayList<Card>();
        public boolean hasEvolutions;
        public List<AdditionalSBC> sbcs = new ArrayList<AdditionalSBC>();
        public List<AdditionalObjective> objectives = new ArrayList<AdditionalObjective>();

        public UpdateResult(UpgradeResultType type) {
            this.type = type;
        }

        public UpdateResult(UpgradeResultType type, List<Card> cards, List<AdditionalSBC> sbcs,List<AdditionalObjective> objectives, boolean hasEvolutions) {
            this.type = type;
            this.cards = cards;
            this.sbcs = sbcs;
            this.objectives = objectives;
            this.hasEvolutions = hasEvolutions;
        }
    }
    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Builds the unknown-card dialog from the decision layout. Pressing OK swaps the button for a
     * progress bar and starts a check whose callback dismisses the dialog whatever the result
     * type. Cancel just dismisses it.
     */
    public void showUnknownCardDialog() {
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_decision_new, null);

        TextView decisionText = dialogView.findViewById(R.id.decision_text);
        decisionText.setText(R.string.unknown_card_text);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        final AlertDialog dialog = alertBuilder.create();
        dialog.setView(dialogView);

        final View okButton = dialogView.findViewById(R.id.ok_button);

        TextView okText = (TextView) dialogView.findViewById(R.id.ok_button_text);
        okText.setText(R.string.check_for_update);

        final View progressBar = dialogView.findViewById(R.id.progress_bar);

        okButton.setOnClickListener(new OneShotClickListener() {
            private static void dismissAfterUpdate(AlertDialog dialog, UpdateResult updateResult) {
                dialog.dismiss();
            }
            @Override
            public void onSafeClick(View v) {
                okButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                checkForUpdate((updateResult) -> dismissAfterUpdate(dialog,updateResult));
            }
        });

        dialogView.findViewById(R.id.cancel_button).setOnClickListener(
                (v) -> dismissDialog(dialog,v)
        );
        BaseFragment.applyDialogAnimation(dialog);
        dialog.show();
    }
}
