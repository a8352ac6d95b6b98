/*
 * Runs the game's single main screen, which hosts page navigation, the coin balance label,
 * bottom-sheet messages, ad consent and background music. onCreate reads the shared game data from
 * the application object, grants first-run cases, creates the session managers and makes a
 * BottomNavigatorFragment the root of a Navigator that the push, replace and pop methods drive. Ad
 * consent runs asynchronously: each callback path of requestConsentInfo ends in initAds, which
 * sets up the banner once MobileAds has initialized. The music service is started and bound in
 * onStart, paused in onPause and onStop, resumed in onResume, and unbound and stopped in
 * onDestroy.
 */
package app.core;

import app.cardactions.FilterCriteria;
import app.cardactions.MyCardsFragment;
import app.cards.SquadManager;
import app.cards.PackTag;
import app.cases.CaseRepository;
import app.dialog.DecisionDialogs;
import app.dialog.FullScreenDialog;
import app.menu.BottomNavigatorFragment;
import app.menu.MainMenuFragment;
import app.menu.OfflineMenuFragment;
import app.menu.OnlineMenuFragment;
import app.menu.PacksMenuFragment;
import app.dortezo.PackSession;
import app.screenshot.ScreenshotHelper;
import app.squad3.TournamentsFragment;
import app.trade2.TradeSessionManager;
import app.trade2.TradeFragment;
import app.tournament2.TournamentManager;
import app.tournament2.TournamentFragment;
import app.tournament2.TournamentListFragment;
import app.tournament2.TrophiesFragment;
import app.ui.ViewHelper;
import draft.DraftMasterRepository;
import draft.DraftFragment;
import draft.DraftMasterController;
import dorravio.DraftInvitationOps;
import dorravio.QueueInvitationOps;
import game.reward.CoinReward;
import game.reward.Reward;
import messages.AdditionalMessageDao;
import navigation.Navigator;
import com.solvenix.smoqgames26.ui.TabPage;
import signin.GamesBaseActivity;
import starter.StarterPackScreen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solvenix.smoqgames26.achievements.AchievementType;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.app.OpenPackApplication;
import com.solvenix.smoqgames26.music.BackgroundSoundService;
import com.solvenix.smoqgames26.renraNex.RenraNexCloudPresenter;
import com.solvenix.smoqgames26.renraNex.RenraNexEditPresenter;
import com.solvenix.smoqgames26.updatechecker.AdditionalMessage;
import com.solvenix.smoqgames26.updatechecker.UpdateCheckerService;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.smoqgames.smoqgames26.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Fields are filled at two times: filters, random and adManager when the object is constructed,
 * and views, managers and the navigator in onCreate. Anything read before onCreate has run is
 * still null.
 */
public abstract class MainActivity extends GamesBaseActivity {
    /**
     * A SecureRandom instance shared with other screens through this public field.
     */
    public Random random = new SecureRandom();
    /** The same generator as random, under the name the duel screen reads. */
    public Random gameData = random;
    /**
     * Application-wide game data, taken from OpenPackApplication in onCreate. getAppComponent,
     * getGameManager, getGameData and getCardFactory all return this same object.
     */
    private GameDataManager appComponent;
    private Navigator navigator;
    private SaveState playerProgress;
    /**
     * Built with this activity while the activity is being constructed, before onCreate; onStop
     * forwards to it.
     */
    public TournamentManager adManager = new TournamentManager(this);

    /**
     * Eight independent filter objects that live as long as the activity, so a filter set on one
     * screen is still set when that screen is reopened. Several getters further down return the
     * same object under another name, for example getCardSource and getSortFilter.
     */
    private FilterCriteria mainFilter = new FilterCriteria();
    private FilterCriteria altFilter = new FilterCriteria();
    private FilterCriteria sortFilter = new FilterCriteria();
    private FilterCriteria ownedFilter = new FilterCriteria();
    private FilterCriteria cardFilter = new FilterCriteria();
    private FilterCriteria squadFilter = new FilterCriteria();
    private FilterCriteria tradeFilter = new FilterCriteria();
    private FilterCriteria selectFilter = new FilterCriteria();

    public DraftMasterRepository draftRepository;
    public com.solvenix.smoqgames26.simulationmatch.DorraVioManager draftFriendlyManager;
    public com.solvenix.smoqgames26.simulationmatch.DorraVioManager queueFriendlyManager;
    public TradeSessionManager tradeSessionManager;
    public com.solvenix.smoqgames26.champions.ChampMatchController champMatchController;
    public PackSession packSession;
    public TextView coinsCountView;

    public BottomNavigatorFragment homeFragment;
    private TextView toastText;
    private ViewGroup activityMainView;

    private ViewGroup updateNotificationView;
    public FirebaseAnalytics analytics;

    private ConstraintLayout toastSheet;
    private BottomSheetBehavior toastSheetBehavior;

    private ConstraintLayout customSheet;
    private BottomSheetBehavior customSheetBehavior;
    private ViewGroup customSheetContent;

    /**
     * Handler returned by the latest showToast call; onBackPressed clears its queued callbacks so
     * that a pending toast does not appear over the previous page.
     */
    private Handler messageHandler;

    /**
     * Queues achievement entries for display in the top sheet created in onCreate.
     */
    private AchievementPopup toastManager;

    /**
     * Replaces whatever the custom sheet held with the single given view, then passes the 2000 ms
     * delay and the runnable to BottomSheetHelper. Clearing first keeps earlier reward views from
     * piling up in the sheet.
     */
    private void showCustomSheet(View view, Runnable runnable) {
        customSheetContent.removeAllViews();

        customSheetContent.addView(view);

        BottomSheetHelper.showLaterThen(customSheetBehavior, 2000, runnable);
    }

    /**
     * Digests the first signing certificate of the fixed package name with the named algorithm and
     * returns it as lowercase hex bytes joined by colons, for example bytes 0x0A and 0xFF give
     * "0a:ff". It returns null when there are no signatures or when any exception is caught and
     * logged.
     */
    public static String getSignatureHash(Context context, String algorithm)
    {
        try
        {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.smoqgames.smoqgames26", PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures.length > 0)
            {
                byte[] cert = signatures[0].toByteArray();
                MessageDigest md = MessageDigest.getInstance(algorithm);
                md.update(cert);
                byte[] publicKey = md.digest();

                StringBuilder hexString = new StringBuilder();
                for (int i = 0; i < publicKey.length; i++)
                {
                    // A colon goes before every byte except the first, so n bytes give n-1
                    // separators.
                    if (i != 0) hexString.append(":");

                    // Masking with 0xFF stops sign extension: the byte -1 would otherwise print as
                    // "ffffffff" rather than "ff".
                    String appendString = Integer.toHexString(0xFF & publicKey[i]);
                    // toHexString drops leading zeros, so 0x0A comes back as "a" and is padded
                    // here to "0a", keeping every byte two characters wide.
                    if (appendString.length() == 1) hexString.append("0");
                    hexString.append(appendString);
                }

                return hexString.toString();
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.e("name not found", e.toString());
        }
        catch (NoSuchAlgorithmException e)
        {
            Log.e("no such an algorithm", e.toString());
        }
        catch (Exception e)
        {
            Log.e("exception", e.toString());
        }

        return null;
    }

    private void initAds() {
        // The listed device IDs are marked as test devices. The configuration is set before
        // MobileAds.initialize so that it applies to ad requests made from then on.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(
                Arrays.asList("6CC2442CF71C20D93B2BB2C50F27DF80", "1E476468910B4856F07CDBD95B7364BA",
                        "C3E056D958BA6C9D0D1045E31B47A4FB", "60C080103A5B2D9C68C2C61A771E3EB5",
                        "003668F8DA01C016480DA4BCB3473BCF", "2601ADF2D872D76767453B11CE6ED311",
                        "2D0A9DF4354D67C2E4DE4E5CF8B6C367", "EAAFC9C90B098FE2570C027616E4060D",
                        "A5D266E72A1927B0DBAFEF9CE27E4DDB")).build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // The banner is set up only after the SDK reports that initialization has
                // finished.
                setupBannerAd();
            }
        });
    }

    /**
     * The form error is ignored; ads are initialized whatever the outcome of the consent form.
     */
    private void initAdsAfterConsent(FormError formError) {
        initAds();
    }

    private void showConsentForm(ConsentInformation consentInformation, ConsentForm consentForm) {
        // The form is shown only when consent is REQUIRED. In every other status, ads start at
        // once.
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            consentForm.show(this, formError -> initAdsAfterConsent(formError));
            Log.i("smok", "smok1");
        } else {
            initAds();
            Log.i("smok", "smok2");
        }
    }

    private void initAdsAfterConsentError(FormError formError) {
        Log.i("smok", "smok3");
        initAds();
    }

    private void checkConsentForm(ConsentInformation consentInformation) {
        // When no form is available, ads are initialized directly; a failure to load the form also
        // falls through to initAds.
        if (consentInformation.isConsentFormAvailable()) {
            // Loads a consent form.
            UserMessagingPlatform.loadConsentForm(this,
                    consentForm -> showConsentForm(consentInformation, consentForm),
                    formError -> initAdsAfterConsentError(formError));
        } else {
            Log.i("smok", "smok4");
            initAds();
        }
    }

    private void onConsentInfoError(FormError formError) {
        initAds();
        Log.i("smok", "smok5" + formError.getMessage() + " error Code"+ formError.getErrorCode());
    }

    /**
     * Called first in onCreate. It fetches the consent status asynchronously with debug settings
     * that include one hashed test device. Success continues in checkConsentForm and failure in
     * onConsentInfoError, and both paths reach initAds.
     */
    public void requestConsentInfo() {
        ConsentInformation consentInformation =
                UserMessagingPlatform
                .getConsentInformation(this);

        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .addTestDeviceHashedId("A5D266E72A1927B0DBAFEF9CE27E4DDB")
                .build();
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();

        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> checkConsentForm(consentInformation),
                formError -> onConsentInfoError(formError));
    }

    /**
     * The coins are credited before the label is redrawn and before the COINS achievements are
     * re-checked, so both see the new balance.
     */
    public void grantReward(int coins, CoinChangeReason reason) {
        addReward(coins, reason);
        refreshCoinsLabel();
        new AchievementTracker(this).check(AchievementType.COINS);
    }

    public void showRewardDialog(Reward reward, Runnable runnable) {
        showCustomSheet(createRewardView(reward), runnable);
    }

    /**
     * The layout is inflated against the dialog content container to get layout parameters but is
     * not attached to it. showCustomSheet attaches it to the custom sheet.
     */
    public View createRewardView(Reward reward) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_reward, getDialogContent(), false);

        reward.show(this, (ViewGroup) view.findViewById(R.id.reward_container), true);
        return view;
    }

    /**
     * Only credits the coins through the tracker's manager. Callers that also need the label and
     * achievements updated use grantReward.
     */
    public void addReward(int coins, CoinChangeReason reason) {
        appComponent.getTracker().getKsdManager().add(coins, reason);
    }

    /**
     * The returned handler is kept so that onBackPressed can cancel this toast if it is still
     * pending.
     */
    public void showToast(String msg) {
        messageHandler = BottomSheetHelper.showLaterText(toastSheetBehavior, msg, toastText, 2000);
    }

    /**
     * Always a fixed 10000 coins, shown in the toast text and credited with the MARKET_SELL
     * reason.
     */
    public void notifyMarketSale() {
        showToast(getString(R.string.you_have_received, ViewHelper.formatLong(10000L)));
        grantReward(10000, CoinChangeReason.MARKET_SELL);
    }

    /**
     * The leaderboard methods below share one pattern: a signed-in player sees the board, anyone
     * else gets the sign-in dialog.
     */
    public void showBestTop9Leaderboard() {
        if (isSignedIn()) {
            showLeaderboard(R.string.leaderboard_best_top_9_players);
        } else {
            showSignInDialog();
        }
    }

    public void showBest2048Leaderboard() {
        if (isSignedIn()) {
            showLeaderboard(R.string.leaderboard_best_2048_score);
        } else {
            showSignInDialog();
        }
    }

    public void showBestDraftLeaderboard() {
        if (isSignedIn()) {
            showLeaderboard(R.string.leaderboard_best_draft);
        } else {
            showSignInDialog();
        }
    }

    public void showBestPackLeaderboard() {
        if (isSignedIn()) {
            showLeaderboard(R.string.leaderboard_best_pack);
        } else {
            showSignInDialog();
        }
    }

    public void showBestSquadLeaderboard() {
        if (isSignedIn()) {
            showLeaderboard(R.string.leaderboard_best_squad);
        } else {
            showSignInDialog();
        }
    }

    public boolean isSubscribed() {
        return app.isSubscribed();
    }

    public Fragment getCurrentFragment() {
        return navigator.getCurrent();
    }

    /**
     * Clears the navigator before pushing, unlike pushFragmentVariant, which stacks the page on
     * top of the current one.
     */
    public void pushFragment(TabPage navigable) {
        navigator.clear();
        navigator.push(navigable);
    }

    public void addToastItem(AchievementPopup.AchievementEntry entry) {
        toastManager.enqueue(entry);
    }

    public void clearNavigator() {
        navigator.clear();
    }

    /**
     * Installed as the navigator's home listener in onCreate. Each tab fragment may not have been
     * created yet, so each one is null-checked before it is refreshed.
     */
    private void refreshHomeFragments() {
        MainMenuFragment clubFragment = homeFragment.getClubFragment();
        if (clubFragment != null) {
            clubFragment.refreshIfChanged();
            clubFragment.showSeasonPlayers();
        }

        OfflineMenuFragment squadFragment = homeFragment.getSquadFragment();
        if (squadFragment != null) {
            squadFragment.showSeasonPlayers();
        }

        OnlineMenuFragment onlineFragment = homeFragment.getOnlineFragment();
        if (onlineFragment != null) {
            onlineFragment.refreshContent();
        }

        PacksMenuFragment packsFragment = homeFragment.getPacksFragment();
        if (packsFragment != null) {
            packsFragment.refreshPacksView();
        }
    }

    public void showUpdateNotification(UpdateCheckerService.UpdateResult updateInfo) {
        new NotificationAnimator(this, updateNotificationView).show(updateInfo);
    }

    /**
     * soundService stays null until the service connection reports in, so every music call checks
     * it first.
     */
    public void muteBackgroundSound() {
        if (soundService != null) {
            soundService.mute();
        }
    }

    public void unmuteBackgroundSound() {
        if (soundService != null) {
            soundService.unmute();
        }
    }

    public FilterCriteria getSortFilter() {
        return sortFilter;
    }

    /**
     * true selects altFilter and false selects mainFilter; the two never share state.
     */
    public FilterCriteria getFilter(boolean demicard) {
        if(demicard) {
            return altFilter;
        } else {
            return mainFilter;
        }
    }

    public FilterCriteria getOwnedFilter() {
        return ownedFilter;
    }

    public FilterCriteria getCardFilter() {
        return cardFilter;
    }

    public FilterCriteria getSquadFilter() {
        return squadFilter;
    }

    public FilterCriteria getSelectFilter() {
        return selectFilter;
    }

    public FilterCriteria getTradeFilter() {
        return tradeFilter;
    }

    public void showBest2048Score(int score) {
        submitScore2(getString(R.string.leaderboard_best_2048_score), score);
    }

    /**
     * Submits the count of unique slots from the card manager as the top-9 score.
     */
    public void showBestTop9Score() {

        SquadManager leagueManager = app.getGameData().getCardManager();

        submitScore2(getString(R.string.leaderboard_best_top_9_players), leagueManager.getUniqueSlots().count);
    }

    public GameDataManager getAppComponent() {
        return appComponent;
    }

    public SaveState getPlayerProgress() {
        return playerProgress;
    }

    public ViewGroup getActivityMainView() {
        return activityMainView;
    }

    // ServiceConnection
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            String name = "BackgroundSoundService activity";
            Log.i(name, "onServiceConnected");
            BackgroundSoundService.LocalBinder binder = (BackgroundSoundService.LocalBinder) service;
            soundService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            String name = "BackgroundSoundService activity";
            Log.i(name, "onServiceDisconnected");
            soundService = null;
        }
    };

    /**
     * startService keeps the service running on its own, and bindService with flags 0 does not
     * create the service, so the start must come before the bind.
     */
    public void startBackgroundSound() {
        // start service
        try {
            Intent intent = new Intent(this, BackgroundSoundService.class);
            startService(intent);
            bindService(intent, serviceConnection, 0);
        } catch (Exception e) {
            Log.e("BackgroundSoundService activity", "Error during playBackgroundSound", e);
        }
    }

    public void stopBackgroundService() {
        // stop service
        try {
            Intent intent = new Intent(this, BackgroundSoundService.class);
            stopService(intent);
        } catch (Exception e) {
            Log.e("BackgroundSoundService activity", "Error during stopBackgroundSound", e);
        }
    }

    public void setSoundVolume(float volume){
        if (soundService != null) {
            soundService.setVolume(volume);
        } else {
            Log.i("BackgroundSoundService activity", "BackgroundSoundService null!!");
        }
    }

    private BackgroundSoundService soundService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        requestConsentInfo();

        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        analytics = mFirebaseAnalytics;

        activityMainView = findViewById(R.id.activity_main_view);
        coinsCountView = findViewById(R.id.suchCoinsCount);
        updateNotificationView = findViewById(R.id.update_notification);

        appComponent = ((OpenPackApplication) getApplicationContext()).getGameData();
        playerProgress = appComponent.getSaveGame();

        toastSheet = findViewById(R.id.toast_bottom_sheet);
        toastSheetBehavior = BottomSheetBehavior.from(toastSheet);
        // Both bottom sheets start hidden and cannot be dragged, so only code can show or dismiss
        // them.
        toastSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        toastText = toastSheet.findViewById(R.id.toast_text);
        toastSheetBehavior.setDraggable(false);

        customSheet = findViewById(R.id.custom_bottom_sheet);
        customSheetBehavior = BottomSheetBehavior.from(customSheet);
        customSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        customSheetContent = customSheet.findViewById(R.id.dialog_content);
        customSheetBehavior.setDraggable(false);

        final ViewGroup chevronTopBar = findViewById(R.id.activity_chevron_top_bar);
        View chevronLeft = chevronTopBar.findViewById(R.id.chevron_container);
        // The top bar starts fully transparent. The chevron goes back only while the bar's alpha
        // is non-zero, so taps on an invisible bar do nothing.
        chevronTopBar.setAlpha(0);
        chevronLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (chevronTopBar.getAlpha() != 0) {
                    onBackPressed();
                }
            }
        });

        // From API 35 the window draws under the system bars. The listener pads the main view by
        // the top and bottom system-bar insets so content is not covered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            ViewCompat.setOnApplyWindowInsetsListener(activityMainView,
                    new OnApplyWindowInsetsListener() {
                        @Override
                        public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                            int top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
                            int bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
                            int left = insets.getInsets(WindowInsetsCompat.Type.systemBars()).left;
                            int right = insets.getInsets(WindowInsetsCompat.Type.systemBars()).right;

                            v.setPadding(0, top, 0, bottom);
                            return insets;
                        }
                    });

            getWindow().setStatusBarColor(Color.WHITE);
        }

        // This local is the top sheet, not the bottom toastSheet field. Achievement popups use it.
        ViewGroup toastSheet = findViewById(R.id.toast_top_sheet);
        toastManager = new AchievementPopup(toastSheet, this);

        // The first-start flag is cleared before the cases are granted, so the grant happens only
        // once: two GOLD cases plus one each of ALLGOLD, PLUS_80 and PLUS_81.
        if (playerProgress.isFirstStart()) {
            playerProgress.markNotFirstStart();

            CaseRepository inventory = appComponent.getInventory();
            inventory.addCaseFrom(PackTag.GOLD);
            inventory.addCaseFrom(PackTag.GOLD);
            inventory.addCaseFrom(PackTag.ALLGOLD);
            inventory.addCaseFrom(PackTag.PLUS_80);
            inventory.addCaseFrom(PackTag.PLUS_81);
        }

        refreshCoinsLabel();

        draftRepository = new DraftMasterRepository(this);
        champMatchController = new com.solvenix.smoqgames26.champions.ChampMatchController(this);
        draftFriendlyManager = new com.solvenix.smoqgames26.simulationmatch.DorraVioManager(this, new DraftInvitationOps());
        queueFriendlyManager = new com.solvenix.smoqgames26.simulationmatch.DorraVioManager(this, new QueueInvitationOps());
        tradeSessionManager = new TradeSessionManager(this);
        packSession = new PackSession(this);

        // The home fragment goes into the main menu container, and the navigator is then built
        // over the page container and the menu container, with home as its root.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        homeFragment = new BottomNavigatorFragment();

        transaction.replace(R.id.main_menu_content_fragment, homeFragment);
        transaction.commit();

        navigator = new Navigator(this,
                R.id.fragment_container, R.id.main_menu_content_fragment);

        navigator.setRoot(homeFragment);

        // Each return to the home root refreshes the tab fragments.
        navigator.setOnHomeListener(() -> refreshHomeFragments());

        boolean testUpdate = isTestUpdateEnabled();
        new UpdateCheckerService(this, false, testUpdate).check();

        AdditionalMessageDao dao = new AdditionalMessageDao(this);
        AdditionalMessage message = dao.getMessage();
        // The message is marked seen only when its dialog is dismissed, so it appears again on a
        // later launch if the activity ends before that.
        if (message != null) {
            AdditionalMessageDialogs.show(this, message).setOnDismissListener(dialog -> dao.markSeen());
        }

        checkSignIn();

        // A subscribed player who has opened no packs yet gets the starter pack screen pushed
        // above home.
        if (isSubscribed()) {
            if (playerProgress.getOpenedPackCount() <= 0) {
                StarterPackScreen starterPackScreen = new StarterPackScreen(this);
                pushFragmentVariant(starterPackScreen);
            }
        }
    }

    private void openStorePage() {
        ActivityUtils.openStore(getPackageName(), this);
    }

    private static void doNothing() { }

    /**
     * A null fragment falls back to the home fragment. A BaseFragment shows a confirm dialog, but
     * only if it can show UI at the moment; any other fragment gets a full-screen dialog. When
     * dismissCapable is true, dismissing the dialog also pops the navigator.
     */
    public void showUpdateDialog(Fragment fragment, boolean dismissCapable) {
        if (fragment == null) {
            fragment = homeFragment;
        }
        if (fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            if (baseFragment.canShowUi()) {
                String message = getString(R.string.please_update_the_app);
                String title =  getString(R.string.draftmaster_update);
                String cancel =  getString(R.string.cancel);

                baseFragment.showConfirmDialogThen(message, title, cancel, this::openStorePage, MainActivity::doNothing, dismissCapable ? this::popNavigator : null);
            }
        }
        else {
            FullScreenDialog fullScreenDialog = FullScreenDialog.showIn(fragment, new FullScreenDialog.ContentFactory() {

                private void openStorePage() {
                    ActivityUtils.openStore(getPackageName(), MainActivity.this);
                }

                private static void doNothing() { }


                @Override
                public View createContent(ViewGroup dialogContent, FullScreenDialog dialog) {
                    return DecisionDialogs.createDecisionView(MainActivity.this, dialog, dialogContent,
                            getString(R.string.please_update_the_app),
                            getString(R.string.draftmaster_update),
                            getString(R.string.cancel),
                            false,
                            this::openStorePage, () -> doNothing());
                }
            });
            // showIn can return null, in which case no dismiss listener is attached.
            if (fullScreenDialog != null) {
                fullScreenDialog.setSecondDismissListener(dismissCapable ? this::popNavigator : null);
            }
        }
    }

    public void refreshCoinsLabel() {
        // The null check covers calls that come before onCreate has loaded the save, such as
        // onCreateOptionsMenu. A balance of 1500 is passed to ViewHelper.formatCount.
        if (playerProgress != null) {
            long coins = getCoinsAmount();
            // Implausibly large balances are shown as a placeholder.
            if (coins > 725134567314L) {
                coinsCountView.setText("...");
            } else {
                coinsCountView.setText(ViewHelper.formatCount(coins));
            }
        }
    }

    public long getCoinsAmount() {
        return appComponent.getTracker().getKsdManager().getCoinBalance();
    }

    public ViewGroup getDialogContent() {
        return findViewById(R.id.dialog_content);
    }

    public void showRenraNexDialog() {
        TabPage page;
        // The edit page is used only when the cloud data has loaded and the card manager holds a
        // RenraNex entry; otherwise the cloud page opens.
        if (RenraNexCloudPresenter.cloudLoaded && !getAppComponent().getCardManager().hasNoRenraNex()) {
            page = new RenraNexEditPresenter(this, getAppComponent().getCardManager().getRenraNex());
        } else {
            page = new RenraNexCloudPresenter(this);
        }
        pushFragmentVariant(page);
    }

    /**
     * Returns the class name of the first activity that resolves the package's launch intent, or
     * "" when the query returns null. isPrimaryVariant compares this value.
     */
    public String getLaunchActivityName() {
        PackageManager pm = getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(getPackageName());

        List<ResolveInfo> resolveInfo = pm.queryIntentActivities(launchIntent, 0);
        return (resolveInfo != null) ? resolveInfo.get(0).activityInfo.name : "";
    }

    public void pushFragmentVariant(TabPage navigable) {
        navigator.push(navigable);
    }

    public void popNavigator() {
        navigator.pop();
    }

    /**
     * The top page may consume the press first (its onBackPressed or handleBackPress).
     * The current fragment is read before popping, since pop changes it. When there is nothing to
     * pop, the default back handling runs. After a successful pop, any pending toast is cancelled,
     * the toast sheet is hidden and the balance is redrawn.
     */
    @Override
    public void onBackPressed() {
        TabPage page = navigator.getTab();
        if (page != null && (page.onBackPressed() || page.handleBackPress())) return;
        Fragment fragment = navigator.getCurrent();
        if (!navigator.pop()) {
            super.onBackPressed();
        } else if (fragment != null) {
            if (messageHandler != null) messageHandler.removeCallbacksAndMessages(null);
            toastSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            refreshCoinsLabel();
        }
    }

    /**
     * Refreshes only the club tab's progress, and only if that tab has been created.
     */
    public void refreshCurrentFragment() {
        MainMenuFragment clubFragment = homeFragment.getClubFragment();
        if (clubFragment != null) {
            clubFragment.refreshProgress();
        }
    }

    @Override
    public void onPause() {
        Log.i("smok", "onPause");
        super.onPause();
        if (soundService != null) {
            soundService.pause();
        }
    }

    @Override
    public void onStart() {
        Log.i("BackgroundSoundService activity", "onStart");
        if (soundService == null){
            Log.i("BackgroundSoundService activity", "onStart playBackgroundSound");
            startBackgroundSound();
        }
        super.onStart();
    }

    public void replaceFragment(TabPage navigable) {
        navigator.replace(navigable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        refreshCoinsLabel();
        return true;
    }

    public void grantSocialReward() {
        CoinChangeReason reason = CoinChangeReason.SOCIAL_REWARD;
        grantReward(10000, reason);
        showRewardDialog(new CoinReward(10000, reason), null);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before onCreate, so every resource looked up later uses the stored language. A
        // stored code such as "de" becomes a Locale. When nothing is stored, the system context is
        // used unchanged.
        LocaleStore localeStore = new LocaleStore(newBase);
        String language = localeStore.getLocale();
        if (language != null) {
            Locale locale = new Locale(language);

            super.attachBaseContext(LocaleContextWrapper.wrap(newBase, locale));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    /**
     * registerForActivityResult has to be called while the activity is being constructed, before
     * it reaches STARTED, which is why the launcher is a field initializer.
     */
    private final ActivityResultLauncher permissionLauncher =
            registerForActivityResult(

                    new ActivityResultContracts.RequestPermission(),

                    isGranted -> {
                    }

            );

    @Override
    public void onRestart() {
        super.onRestart();

        Fragment fragment = navigator.getCurrent();
        if (fragment != null) {
            if (fragment instanceof MyCardsFragment ||
                    fragment instanceof DraftFragment ||
                    (fragment instanceof TournamentFragment) ||
                    fragment instanceof TrophiesFragment ||
                    fragment instanceof TournamentListFragment ||
                    fragment instanceof TournamentsFragment ||
                    fragment instanceof TradeFragment
            ) {
                onBackPressed();
            } else {
                TabPage abstractPage = navigator.getTab();
                if (abstractPage != null) {
                    if (abstractPage instanceof DraftMasterController) {
                        onBackPressed();
                    }
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        String name = "BackgroundSoundService activity";
        Log.i(name, "onResume");

        super.onResume();
        if (soundService != null) {
            soundService.resume();
        }

        if (playerProgress != null && tracker.isEnabled()) {
            long lastUpdateTime = playerProgress.getLastUpdateTime();
            Log.i("smok", "Test for update. Last update: " + lastUpdateTime);

            long currentTime = System.currentTimeMillis();

            // Re-check for updates at most every two hours.
            if (currentTime < lastUpdateTime || (currentTime - lastUpdateTime) > 7200000) {
                Log.i("smok", "Test for update. Update, diff: " + (currentTime - lastUpdateTime));

                boolean testUpdate = isTestUpdateEnabled();
                new UpdateCheckerService(this, false, testUpdate).check();
            }
        }
    }

    /**
     * The TESTUPDATE setting is passed to UpdateCheckerService in both onCreate and onResume.
     */
    public boolean isTestUpdateEnabled() {
        return getAppComponent().getSettings().isEnabled("TESTUPDATE");
    }

    @Override
    public void onStop() {
        String name = "BackgroundSoundService activity";
        Log.i(name, "onStop - pause service");
        Bundle bundle = new Bundle();
        analytics.logEvent("onStop", bundle);

        adManager.onStop();
        if (soundService != null) {
            soundService.pause();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        String name = "BackgroundSoundService activity";
        Log.i(name, "onDestroy - unbindService");
        try {
            unbindService(serviceConnection);
            stopBackgroundService();
        } catch (Exception e) {
            Log.e(name, "Error during unbindService or stopBackgroundSound", e);
        }

        super.onDestroy();
    }

    /**
     * Passes the main view, the base class's banner and the direction setting to
     * ScreenshotHelper.capture.
     */
    public void updateBanner() {
        ScreenshotHelper.capture(this, activityMainView, getBannerAd(), SettingsStore2.isDirectionOn(this));
    }

    public GameDataManager getGameManager() {
        return appComponent;
    }

    public GameDataManager getGameData() {
        return appComponent;
    }

    public GameDataManager getCardFactory() {
        return appComponent;
    }

    /**
     * The app ships launcher variants (see UpdateCheckerService, which reports which one
     * started the app). The primary variant is the one launched through Main2Activity.
     */
    public boolean isPrimaryVariant() {
        return Main2Activity.class.getName().equals(getLaunchActivityName());
    }

    /**
     * The getters from here to getMarketData return the same objects as the getters above, under
     * other names: sortFilter, ownedFilter, squadFilter, selectFilter and tradeFilter.
     */
    public FilterCriteria getCardSource() {
        return sortFilter;
    }

    public FilterCriteria getCollection() {
        return ownedFilter;
    }

    public FilterCriteria getFilterCriteria() {
        return squadFilter;
    }

    public FilterCriteria getCollectionFilter() {
        return selectFilter;
    }

    public FilterCriteria getMarketData() {
        return tradeFilter;
    }

    /**
     * These methods forward directly to the leaderboard, score and player calls of the base class.
     */
    public void openLeaderboard(int leaderboardId) {
        showLeaderboard(leaderboardId);
    }

    public void submitScore(String leaderboardId, int score) {
        submitScore2(leaderboardId, score);
    }

    public void submitLeaderboardScore(String leaderboardId, long score) {
        submitScore2(leaderboardId, score);
    }

    public void requestPlayer(PlayerCallback playerCallback) {
        getFirebasePlayer(playerCallback);
    }

    public void pushPage(TabPage navigable) {
        pushFragmentVariant(navigable);
    }

    public ViewGroup getMainView() {
        return activityMainView;
    }

    public String getPlayerName() {
        return getPlayerDisplayName();
    }

    /**
     * Unlike onBackPressed, this method only pops. It does not cancel a pending toast or redraw
     * the balance.
     */
    public boolean navigateBack() {
        return navigator.pop();
    }

    /**
     * The title bar shows the coin balance.
     */
    public void refreshTitle() {
        refreshCoinsLabel();
    }

    public void onNotSignedToGames() {
        showSignInDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("smok", "Permission: " + permissions[0]
                    + "was "+ grantResults[0]);
        }
    }


}
