/*
 * Online menu screen whose icons, quick-game text, player name and activity-result handling all
 * come from a MenuHost. It must be created through newInstance, because setupContent dereferences
 * the host to fill three image views and two optional texts. setupContent also wires the three
 * buttons to private click handlers. Results delivered to onActivityResult are passed to the host
 * unchanged.
 */
package signin;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import app.core.BaseFragment;

public class OnlineMenuFragment extends BaseFragment {

    /**
     * Protected and set only in newInstance; a fragment built any other way has a null host.
     */
    protected MenuHost menu;

    public interface MenuHost {
        boolean canPlay();

        boolean canInvite();

        String getQuickGameText();

        int getInviteIconRes();

        int getPlayIconRes();

        int getInvitationsIconRes();

        boolean canSeeInvitations();

        String getPlayerName();

        void handleActivityResult(int requestCode, int resultCode, Intent intent);
    }


    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.std_online_menu_layout3, container, false);
    }

    private void onQuickGameClick(View view) {
        menu.canInvite();

    }

    private void onSeeInvitationsClick(View view) {
        menu.canSeeInvitations();
    }

    private void onInviteClick(View view) {
        menu.canPlay();

    }

    public static OnlineMenuFragment newInstance(MenuHost menu) {
        OnlineMenuFragment fragment = new OnlineMenuFragment();
        fragment.menu = menu;
        return fragment;
    }

    @Override
    protected void setupContent() {
        rootView.findViewById(R.id.button_quick_game).setOnClickListener(view -> onQuickGameClick(view));
        rootView.findViewById(R.id.button_see_invitations).setOnClickListener(view -> onSeeInvitationsClick(view));
        rootView.findViewById(R.id.button_invite_players).setOnClickListener(view -> onInviteClick(view));

        ((ImageView) rootView.findViewById(R.id.play_image)).setImageResource(menu.getPlayIconRes());
        ((ImageView) rootView.findViewById(R.id.invitations_image)).setImageResource(menu.getInvitationsIconRes());
        ((ImageView) rootView.findViewById(R.id.invite_image)).setImageResource(menu.getInviteIconRes());

        String quickGameText = menu.getQuickGameText();
        // A null text leaves whatever the layout already shows.
        if (quickGameText != null) {
            TextView quickGameTextView = rootView.findViewById(R.id.quick_game_text);
            quickGameTextView.setText(quickGameText);
        }
        String playerName = menu.getPlayerName();
        if (playerName != null) {
            TextView playerNameView = rootView.findViewById(R.id.upper_name);
            playerNameView.setText(playerName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passed to the host without calling super.
        menu.handleActivityResult(requestCode, resultCode, data);
    }

}
