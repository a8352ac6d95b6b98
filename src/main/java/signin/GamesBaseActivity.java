/*
 * Base activity that adds Google Play Games sign-in, Firebase sign-in through Play Games,
 * leaderboards and screen-wake control on top of AdBaseActivity. The loaded Play Games player is
 * kept in currentPlayer, which isSignedIn, getPlayerId and getPlayerDisplayName read. checkSignIn,
 * signIn2 and the Firebase path fill it in once their player fetch succeeds.
 * getFirebasePlayerWithAuth chains asynchronous tasks: fetch the player, request a server auth
 * code, exchange it for a Firebase credential, then report through PlayerCallback.
 */
package signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;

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

public abstract class GamesBaseActivity extends AdBaseActivity {

    /**
     * Null until a player fetch succeeds; the sign-in state methods treat null as signed out.
     */
    private Player currentPlayer = null;


    /**
     * Receives a SignedInPlayer when Firebase sign-in is in place, or null when it can't be done.
     */
    public interface PlayerCallback {
        void onPlayerReady(SignedInPlayer player);
    }

    public interface BoolCallback {
        void onResult(boolean success);
    }

    /**
     * The outcome of the auth code request goes to onOAuthComplete, which either exchanges the
     * code or reports false.
     */
    private void requestServerAuth(GamesSignInClient playGamesSignInClient, FirebaseAuth firebaseAuth, BoolCallback callback) {
        playGamesSignInClient.requestServerSideAccess("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com", false)
                .addOnCompleteListener(authCodeTask -> onOAuthComplete(firebaseAuth, callback, authCodeTask));
    }

    private void signInWithCredential(String authCode, FirebaseAuth firebaseAuth, BoolCallback callback) {
        // The listener is bound to this activity, so under the Tasks API it is removed when the
        // activity stops, and callback may then never run.
        firebaseAuth.signInWithCredential(PlayGamesAuthProvider.getCredential(authCode))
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

    /**
     * Null gives an empty string; otherwise three specific characters in the display name are each
     * replaced by a space.
     */
    public static String playerNameOf(Player player) {
        if (player == null) return "";
        return player.getDisplayName().replace("\u5350", " ").replace("\u534d", " ").replace("\u262d", " ");
    }

    private void showError(Exception e, String fallbackMessagePrefix) {
        // Errors that are not ApiException get status 0, which leaves message null, so no dialog
        // is shown.
        final int statusCode = e instanceof ApiException ? ((ApiException) e).getStatusCode() : 0;
        String message = null;
        switch (statusCode) {
            // Status 8 and 26506 get their own strings; any other nonzero status shows the
            // library's name for the code.
            case 8:
                message = getString(R.string.internal_error);
                break;
            case 26506:
                message = getString(R.string.network_error_operation_failed);
                break;
            case 0:
                break;

            default:
                message = getString(R.string.unexpected_status, GamesStatusCodes.getStatusCodeString(statusCode));
                break;
        }

        if (message == null) {
            return;
        }

        // The dialog text is the formatted prefix, status and exception, followed by a newline and
        // the chosen message.
        String exceptionWithStatusString = getString(R.string.status_exception_error,
                fallbackMessagePrefix, statusCode, e);
        String messageString = exceptionWithStatusString + "\n" + message;

        // Skipped while the activity is finishing, so no dialog is attached to a window that is
        // going away.
        if (!this.isFinishing()) {
            new AlertDialog.Builder(this).setTitle("Error")
                    .setMessage(messageString)
                    .setNeutralButton(android.R.string.ok, null).show();
        }
    }

    private void setCurrentPlayer(Player player) {
        this.currentPlayer = player;
    }

    /**
     * For Task failure listeners; the prefix names the failed operation in the error dialog.
     */
    public OnFailureListener createErrorListener(final String fallbackMessagePrefix) {
        return new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                showError(e, fallbackMessagePrefix);
            }
        };
    }

    public String getPlayerDisplayName() {
        // Falls back to "Player" before sign-in, whereas playerNameOf gives an empty string for
        // null.
        return currentPlayer == null ? "Player" : playerNameOf(currentPlayer);
    }

    public void getFirebasePlayer(PlayerCallback playerCallback) {
        // Uses the auth instance of the default Firebase app.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        getFirebasePlayerWithAuth(playerCallback, auth);
    }

    /**
     * Each path ends in one call of playerCallback with a player or null. The paths are auth.getCurrentUser()
     * already set, no network, a failed player fetch, or the server-auth and credential steps.
     */
    public void getFirebasePlayerWithAuth(PlayerCallback playerCallback, FirebaseAuth auth) {
        Log.i("smok", "signIn: getFirebaseMainPlayer");


        if (auth.getCurrentUser() != null) {
            Log.i("smok", "signIn: auth.getCurrentUser() != null: " + auth.getCurrentUser().getUid());
            // currentPlayer may still be null here, so the SignedInPlayer can carry a null player;
            // its getName then returns an empty string.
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
        final GamesSignInClient playGamesSignInClient = PlayGames.getGamesSignInClient(this);

        PlayersClient playersClient = PlayGames.getPlayersClient(this);
        // The result of the player fetch continues in onPlayerFetched.
        playersClient.getCurrentPlayer().addOnCompleteListener(task -> onPlayerFetched(auth, playerCallback, playGamesSignInClient, task));
    }


    public String getPlayerId() {
        // Null when no player is loaded.
        return currentPlayer != null ? currentPlayer.getPlayerId() : null;
    }

    public PlayersClient getPlayerClient() {
        return PlayGames.getPlayersClient(this);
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

    /**
     * Built but not shown; the caller decides when to show it.
     */
    public static Dialog createErrorDialog(Activity activity, String title) {
        return new AlertDialog.Builder(activity).setMessage(title).setNeutralButton(android.R.string.ok, null).create();
    }


    /**
     * Does nothing when app is null or mAuth.getCurrentUser() is null.
     */
    public static void refreshFirebaseToken(com.google.firebase.FirebaseApp app) {
        if (app == null) return;
        final FirebaseAuth mAuth = FirebaseAuth.getInstance(app);

        if (mAuth.getCurrentUser() != null) {
            Log.i("smok", "signIn: refreshIdTokenForFirestoreIfLogged");
            // getIdToken(true) forces a token refresh from the server even if the cached token is
            // still valid; the result is only logged.
            mAuth.getCurrentUser().getIdToken(true).addOnCompleteListener(new OnCompleteListener() {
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
     * message is a string resource id; the connect button starts signIn2, and cancel only
     * dismisses the dialog.
     */
    public AlertDialog showSignInDialogWithMessage(int message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.sign_in_title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.connect, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                signIn2();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    public void showLeaderboard(int leaderboardId) {
        // When not signed in, the sign-in prompt is shown instead of the leaderboard.
        if (isSignedIn()) {
            try {
                // getString throws on an unknown resource id, which lands in the outer catch; a
                // failure to start the returned intent lands in the inner one.
                PlayGames.getLeaderboardsClient(this).getLeaderboardIntent(getString(leaderboardId)).addOnSuccessListener(this, new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object intent) {
                        try {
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
     * Interactive Play Games sign-in. An authenticated result starts a player fetch that fills
     * currentPlayer; any other result shows the connect error dialog. A failed player fetch is
     * only logged and leaves currentPlayer unchanged.
     */
    public void signIn2() {
        PlayGames.getGamesSignInClient(this).signIn().addOnCompleteListener(new OnCompleteListener<AuthenticationResult>() {
            private void onPlayerLoaded(Task<Player> task) {
                Log.i("smok", "signIn: signInToGoogleGames Authenticed");
                if (task.isSuccessful()) {
                    Log.i("smok", "signInToGoogleGames ok");
                    setCurrentPlayer(task.getResult());
                }

            }

            @Override
            public void onComplete(Task<AuthenticationResult> task) {
                // The && stops before getResult() when the task failed, since getResult throws on
                // a failed task.
                boolean isAuthenticated = (task.isSuccessful()) && task.getResult().isAuthenticated();

                if (isAuthenticated) {
                    PlayersClient playersClient = PlayGames.getPlayersClient(GamesBaseActivity.this);
                    playersClient.getCurrentPlayer().addOnCompleteListener(task2 -> onPlayerLoaded(task2));
                } else {
                    showConnectError();
                }
            }
        });
    }

    /**
     * Silent check: unlike signIn2, it shows nothing when not authenticated and only logs.
     */
    public void checkSignIn() {
        GamesSignInClient signInClient = PlayGames.getGamesSignInClient(this);
        Log.i("smok", "signIn: signInToGoogleGames ");
        signInClient.isAuthenticated().addOnCompleteListener(task -> onGamesSignedIn(task));
    }

    /**
     * Success passes the server auth code on to Firebase; failure ends the chain with callback
     * false.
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

    private void onPlayerFetched(FirebaseAuth firebaseAuth, PlayerCallback playerCallback, GamesSignInClient playGamesSignInClient, Task<Player> task) {
        if (task.isSuccessful()) {
            Log.i("smok", "signIn: getCurrentPlayer task ok");

            final Player player = task.getResult();
            // Stored before the Firebase step, so isSignedIn is true even if the Firebase sign-in
            // later fails.
            setCurrentPlayer(player);
            // firebaseAuth.getCurrentUser() may have become non-null meanwhile, and the server-auth round trip
            // is then skipped.
            if (firebaseAuth.getCurrentUser() != null) {
                playerCallback.onPlayerReady(new SignedInPlayer(player, firebaseAuth));
            } else {
                Log.i("smok", "signIn: authenticateToFirestoreDatabases");
                // SignInCallback turns the Firebase outcome into a SignedInPlayer, or null, for
                // playerCallback.
                BoolCallback callback = new SignInCallback(this, playerCallback, player, firebaseAuth);
                requestServerAuth(playGamesSignInClient, firebaseAuth, callback);
            }
        } else {
            Log.i("smok", "signIn: getCurrentPlayer task failed");
            playerCallback.onPlayerReady(null);
        }
    }

    private void onGamesSignedIn(Task<AuthenticationResult> task) {
        boolean isAuthenticated = (task.isSuccessful()) && task.getResult().isAuthenticated();
        if (isAuthenticated) {
            Log.i("smok", "signIn: signInToGoogleGames Authenticed");
            PlayGames.getPlayersClient(this).getCurrentPlayer().addOnCompleteListener(task1 -> onPlayerReceived(task1));
        } else {
            Log.e("smok", "signIn: signInToGoogleGames signin Error: " + task.getException());
        }
    }

    /**
     * A raw Task, so the result needs a cast to Player.
     */
    private void onPlayerReceived(Task task) {
        if (task.isSuccessful()) {
            Log.i("smok", "player received");
            setCurrentPlayer((Player) task.getResult());
        }

    }

    public void submitScore2(String leaderboardId, long score) {
        // Scores are sent only when a player is loaded, and nothing is reported back to the
        // caller.
        if (isSignedIn()) {
            try {
                PlayGames.getLeaderboardsClient(this).submitScore(leaderboardId, score);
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
        // Clears the keep-screen-on flag on every stop, so a screen held on by keepScreenOn does
        // not stay on after the activity leaves view.
        allowScreenSleep();
        super.onStop();
    }
}
