package signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import c9.f_2;
import c9.g_2;
import c9.j_2;
import c9.l_2;
import c9.q_2;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PlayGamesAuthProvider;
import com.smoqgames.smoqgames26.R;

import app.core.AdBaseActivity;
import app.dialog.MessagePresenter;
import app.market.MarketActions;

/**
 * Holds the signed-in Play Games player and runs the Firebase sign-in chain. isSignedIn depends
 * only on that player, not on Firebase.
 */
public abstract class GamesBaseActivity extends AdBaseActivity {

    /**
     * Stays null until a current-player fetch succeeds. Nothing shown resets it to null.
     */
    private l_2 currentPlayer = null;


    public interface PlayerCallback {
        void onPlayerReady(SignedInPlayer player);
    }

    public interface BoolCallback {
        void onResult(boolean success);
    }

    /**
     * This is the step after the player fetch: request a server auth code, which onOAuthComplete
     * then exchanges.
     */
    private void requestServerAuth(g_2 playGamesSignInClient, FirebaseAuth firebaseAuth, BoolCallback callback) {
        playGamesSignInClient.requestServerSideAccess("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com", false)
                .addOnCompleteListener(authCodeTask -> onOAuthComplete(firebaseAuth, callback, authCodeTask));
    }

    private void signInWithCredential(String authCode, FirebaseAuth firebaseAuth, BoolCallback callback) {
        // The listener is registered with this activity, so it is removed if the activity stops
        // first, and callback then never runs.
        firebaseAuth.j(PlayGamesAuthProvider.getCredential(authCode))
                .addOnCompleteListener(this, new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        boolean success;
                        if (task.isSuccessful()) {
                            Log.i("smok", "signin: signInWithCredential success");
                            success = true;
                        } else {
                            Log.e("smok", "signin: signInWithCredential failure", task.getException());
                            success = false;
                        }
                        callback.onResult(success);
                    }
                });
    }

    public static String playerNameOf(l_2 player) {
        // A null player gives an empty name rather than an exception. The three listed characters
        // are each replaced by a space.
        if (player == null) return "";
        return player.b().replace("\u5350", " ").replace("\u534d", " ").replace("\u262d", " ");
    }

    private void showError(Exception e, String fallbackMessagePrefix) {
        // Anything other than an ApiException is treated as status 0 and, like a real 0, shows no
        // dialog.
        final int statusCode = e instanceof ApiException ? ((ApiException) e).getStatusCode() : 0;
        String message = null;
        switch (statusCode) {
            case 8:
                message = getString(R.string.internal_error);
                break;
            case 26506:
                message = getString(R.string.network_error_operation_failed);
                break;
            case 0:
                break;

            default:
                message = getString(R.string.unexpected_status, f_2.a(statusCode));
                break;
        }

        if (message == null) {
            return;
        }

        String exceptionWithStatusString = getString(R.string.status_exception_error,
                fallbackMessagePrefix, statusCode, e);
        String messageString = exceptionWithStatusString + "\n" + message;

        // No dialog is shown on a finishing activity, since its window is going away.
        if (!this.isFinishing()) {
            new AlertDialog.Builder(this).n("Error")
                    .g(messageString)
                    .i(android.R.string.ok, null).o();
        }
    }

    private void setCurrentPlayer(l_2 player) {
        this.currentPlayer = player;
    }

    public OnFailureListener createErrorListener(final String fallbackMessagePrefix) {
        return new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                showError(e, fallbackMessagePrefix);
            }
        };
    }

    public String getPlayerDisplayName() {
        // Falls back to "Player" when no player is loaded.
        return currentPlayer == null ? "Player" : playerNameOf(currentPlayer);
    }

    public void getFirebasePlayer(PlayerCallback playerCallback) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        getFirebasePlayerWithAuth(playerCallback, auth);
    }

    /**
     * Each path ends in one call of playerCallback with a player or null. The paths are auth.e()
     * already set, no network, a failed player fetch, or the server-auth and credential steps.
     */
    public void getFirebasePlayerWithAuth(PlayerCallback playerCallback, FirebaseAuth auth) {
        Log.i("smok", "signIn: getFirebaseMainPlayer");


        if (auth.e() != null) {
            Log.i("smok", "signIn: auth.getCurrentUser() != null: " + auth.e().B2());
            // currentPlayer may still be null here if no fetch has succeeded yet.
            playerCallback.onPlayerReady(new SignedInPlayer(currentPlayer, auth));
            return;
        }

        // check if we have network
        if (!MarketActions.isOnline(this)) {
            //can't sign in to firebase
            Log.i("smok", "signIn: no network");
            playerCallback.onPlayerReady(null);
            return;
        }
        final g_2 playGamesSignInClient = j_2.a(this);

        q_2 playersClient = j_2.c(this);
        // The player is fetched first so that the SignedInPlayer built later carries it.
        playersClient.getCurrentPlayer().addOnCompleteListener(task -> onPlayerFetched(auth, playerCallback, playGamesSignInClient, task));
    }


    public String getPlayerId() {
        // Returns null when no player is loaded.
        return currentPlayer != null ? currentPlayer.s() : null;
    }

    public q_2 getPlayerClient() {
        return j_2.c(this);
    }

    public boolean isSignedIn() {
        return currentPlayer != null;
    }

    public void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void showConnectError() {
        if (!isFinishing()) {
            String errorTitle = "Can't connect to Google Play Games (our game uses this app for Leaderboards and Multiplayer features).\nTry again later. If problem persists check if your 'Google Play Games' app is up to date or clear the cache of the 'Google Play Games' app.";
            createErrorDialog(this, errorTitle).show();
        }
    }

    public static Dialog createErrorDialog(Activity activity, String title) {
        return new AlertDialog.Builder(activity).g(title).i(android.R.string.ok, null).a();
    }


    /**
     * Does nothing when app is null or mAuth.e() is null.
     */
    public static void refreshFirebaseToken(cb.g_2 app) {
        if (app == null) return;
        final FirebaseAuth mAuth = FirebaseAuth.getInstance(app);

        if (mAuth.e() != null) {
            Log.i("smok", "signIn: refreshIdTokenForFirestoreIfLogged");
            mAuth.e().w2(true).addOnCompleteListener(new OnCompleteListener() {
                @Override
                public void onComplete(Task task) {
                    Log.i("smok", "signIn: refreshIdTokenForFirestoreIfLogged ok");
                }
            });
        }
    }

    public AlertDialog showSignInDialog() {
        return showSignInDialogWithMessage(R.string.sign_in);
    }


    /**
     * Returns the shown dialog so callers can dismiss it. Connect starts signIn2, and Cancel only
     * closes.
     */
    public AlertDialog showSignInDialogWithMessage(int message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.m(R.string.sign_in_title);
        builder.f(message);
        builder.k(R.string.connect, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                signIn2();
            }
        });
        builder.h(R.string.cancel, null);
        AlertDialog alertDialog = builder.a();
        alertDialog.show();
        return alertDialog;
    }

    /**
     * leaderboardId is a string resource holding the leaderboard id. When not signed in, the
     * sign-in dialog is shown instead.
     */
    public void showLeaderboard(int leaderboardId) {
        if (isSignedIn()) {
            try {
                j_2.b(this).getLeaderboardIntent(getString(leaderboardId)).addOnSuccessListener(this, new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object intent) {
                        try {
                            // Request code 9004 tags this launch. A failure here shows the same
                            // message as the outer catch.
                            startActivityForResult(((Intent) intent), 9004);
                        } catch (Exception e) {
                            MessagePresenter.ofText(GamesBaseActivity.this, "Can't show leaderboard. Problem with Google Games. Try later.", 0).showMessage();
                        }
                    }
                });
            } catch (Exception e) {
                MessagePresenter.ofText(this, "Can't show leaderboard. Problem with Google Games. Try later.", 0).showMessage();
            }
        } else {
            showSignInDialog();
        }
    }

    /**
     * On a failed task or a false a() result, the connect error dialog is shown. A failed player
     * fetch afterward leaves currentPlayer as it was.
     */
    public void signIn2() {
        j_2.a(this).signIn().addOnCompleteListener(new OnCompleteListener<c9.b_2>() {
            private void onPlayerLoaded(Task<l_2> task) {
                Log.i("smok", "signIn: signInToGoogleGames Authenticed");
                if (task.isSuccessful()) {
                    Log.i("smok", "signInToGoogleGames ok");
                    setCurrentPlayer(task.getResult());
                }

            }

            @Override
            public void onComplete(Task<c9.b_2> task) {
                boolean isAuthenticated = (task.isSuccessful()) && task.getResult().a();

                if (isAuthenticated) {
                    q_2 playersClient = j_2.c(GamesBaseActivity.this);
                    playersClient.getCurrentPlayer().addOnCompleteListener(task2 -> onPlayerLoaded(task2));
                } else {
                    showConnectError();
                }
            }
        });
    }

    /**
     * Unlike signIn2, a failure here is only logged and no dialog appears.
     */
    public void checkSignIn() {
        g_2 signInClient = j_2.a(this);
        Log.i("smok", "signIn: signInToGoogleGames ");
        signInClient.isAuthenticated().addOnCompleteListener(task -> onGamesSignedIn(task));
    }

    /**
     * Any failure to get the auth code is reported as false, with no further detail.
     */
    private void onOAuthComplete(FirebaseAuth firebaseAuth, BoolCallback callback, Task<String> task) {
        if (task.isSuccessful()) {
            String authCode = task.getResult();
            Log.i("smok", "signIn: oauth ok");
            signInWithCredential(authCode, firebaseAuth, callback);
        } else {
            Log.i("smok", "signIn: oauth failed");
            callback.onResult(false);
        }
    }

    /**
     * The player is stored before either branch, so isSignedIn is true even if Firebase sign-in
     * later fails.
     */
    private void onPlayerFetched(FirebaseAuth firebaseAuth, PlayerCallback playerCallback, g_2 playGamesSignInClient, Task<l_2> task) {
        if (task.isSuccessful()) {
            Log.i("smok", "signIn: getCurrentPlayer task ok");

            final l_2 player = task.getResult();
            setCurrentPlayer(player);
            // firebaseAuth.e() may have become non-null meanwhile, and the server-auth round trip
            // is then skipped.
            if (firebaseAuth.e() != null) {
                playerCallback.onPlayerReady(new SignedInPlayer(player, firebaseAuth));
            } else {
                Log.i("smok", "signIn: authenticateToFirestoreDatabases");
                BoolCallback callback = new SignInCallback(this, playerCallback, player, firebaseAuth);
                requestServerAuth(playGamesSignInClient, firebaseAuth, callback);
            }
        } else {
            Log.i("smok", "signIn: getCurrentPlayer task failed");
            playerCallback.onPlayerReady(null);
        }
    }

    private void onGamesSignedIn(Task<c9.b_2> task) {
        boolean isAuthenticated = (task.isSuccessful()) && task.getResult().a();
        if (isAuthenticated) {
            Log.i("smok", "signIn: signInToGoogleGames Authenticed");
            j_2.c(this).getCurrentPlayer().addOnCompleteListener(task1 -> onPlayerReceived(task1));
        } else {
            Log.e("smok", "signIn: signInToGoogleGames signin Error: " + task.getException());
        }
    }

    private void onPlayerReceived(Task task) {
        if (task.isSuccessful()) {
            Log.i("smok", "player received");
            setCurrentPlayer((l_2) task.getResult());
        }

    }

    public void submitScore2(String leaderboardId, long score) {
        // Scores are dropped silently when no player is loaded.
        if (isSignedIn()) {
            try {
                j_2.b(this).submitScore(leaderboardId, score);
            } catch (Exception e) {
            }
        }
    }

    public void allowScreenSleep() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        // Clears the flag set by keepScreenOn so the screen can sleep once the activity is no
        // longer visible.
        allowScreenSleep();
        super.onStop();
    }
}
