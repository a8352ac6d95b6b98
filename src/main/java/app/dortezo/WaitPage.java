/*
 * Builds the bot team off the main thread, then replaces the current fragment with a
 * DorteZoOpponentPlayer for that team. runWhilePreparing starts a PrepareTask whose background
 * step calls loadDeck and whose completion step runs the fragment's callback, which leads to
 * onReady. The deck field is written on the worker thread and read in onReady, which is reached
 * only after the work has finished. The page is kept off the back stack.
 */
package app.dortezo;

import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.ui.TabPage;

import app.core.MainActivity;
import app.squad3.Squad;

public class WaitPage implements TabPage, WaitFragment.WaitCallbacks {
    private MainActivity activity;
    private Squad deck;
    private PackSession state;

    public WaitPage(MainActivity activity) {
        this.activity = activity;
        this.state = activity.packSession;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean addToBackStack() {
        return false;
    }

    @Override
    public Fragment createFragment() {
        return WaitFragment.newInstance(this);
    }

    @Override
    public void onReady() {
        // deck is set only after loadDeck has run, which PrepareTask guarantees before it calls
        // afterWork.
        activity.replaceFragment(new DorteZoOpponentPlayer(activity, deck));
    }

    /**
     * Runs work on the AsyncTask background thread, then afterWork on the main thread once work
     * returns.
     */
    public static class PrepareTask extends AsyncTask<Void, Void, Void> {
        private Runnable work;
        private Runnable afterWork;

        public PrepareTask(Runnable work, Runnable afterWork) {
            this.afterWork = afterWork;
            this.work = work;
        }

        @Override
        protected Void doInBackground(Void... x) {
            work.run();
            return null;
        }

        @Override
        protected void onPostExecute(Void x) {
            afterWork.run();
        }
    }

    @Override
    public void runWhilePreparing(Runnable onReady) {
        WaitPage page = this;
        new WaitPage.PrepareTask(() -> page.loadDeck(), onReady).execute();
    }

    private void loadDeck() {
        // Runs on the AsyncTask worker thread, not the main thread.
        this.deck = state.createBotTeam();
    }
}
