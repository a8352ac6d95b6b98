/*
 * A squad-screen variant whose finish button opens a full-screen dialog with the challenge's name,
 * reward and requirements. The inherited updateRequirements checks the current lineup against
 * those requirements. Its result decides whether an exchange button appears. That button closes
 * the sheet and asks for confirmation, and only a "yes" passes the lineup to the host's submitSbc.
 * The host is stored as the base fragment's callbacks by newInstance and cast back when needed.
 */
package app.squad3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import app.core.MainActivity;
import app.dialog.FullScreenDialog;
import app.sbc.SbcSquadInfo;

public class SbcRequirementsFragment extends SbcSquadFragment {
    private boolean isCompleted = false;

    /**
     * This cast works because newInstance stores an SbcSubmitHost as the callbacks.
     */
    protected SbcSubmitHost getSbcHost() {
        return (SbcSubmitHost)super.getCallbacks();
    }

    public static Fragment newInstance(SbcSubmitHost host) {
        SbcSquadFragment view = new SbcRequirementsFragment();
        view.setCallbacks(host);
        return view;
    }

    @Override
    public void onActionClick() {
        showDialog(new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup parentView, final FullScreenDialog dialog) {
                SbcSubmitHost host = getSbcHost();

                SbcSquadInfo sbcSquadInfo = host.getFormationModel();

                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_sbc_requirements_new, parentView, false);

                TextView reward_card = (TextView)view.findViewById(R.id.sbc_name_text);

                // The title is preferred, and the name is shown only when there is no title.
                if ( sbcSquadInfo.title != null )
                    reward_card.setText(sbcSquadInfo.title);
                else
                    reward_card.setText(sbcSquadInfo.name);

                ViewGroup rewardCard = (ViewGroup)view.findViewById(R.id.reward_sbc_card);

                sbcSquadInfo.reward.show((MainActivity)activity, rewardCard, false);

                // The returned value controls whether the exchange button is shown below.
                boolean canExchange = updateRequirements(lineup, (MainActivity)activity, sbcSquadInfo.requirements, view);

                View cancelButton = view.findViewById(R.id.cancel_button);

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog(dialog, v);
                    }
                });

                Button okButton = (Button)view.findViewById(R.id.ok_button);
                okButton.setText(R.string.sbc_exchange);

                // GONE removes the button from the layout, so only cancel remains when the lineup
                // does not meet the requirements.
                if ( !canExchange ) okButton.setVisibility(View.GONE);
                else
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.hideMainSheet();
                            // The closing sheet clears the busy flag only once it is gone, which
                            // would refuse the confirmation shown right here.
                            setBusy(false);
                            // "yes" submits the current lineup to the host, and "cancel" has no
                            // action.
                            showDecisionDialog(
                                    activity.getString(R.string.would_you_like_finish_sbc) + " " + activity.getString(R.string.sbc_massage),
                                    activity.getString(R.string.yes),
                                    activity.getString(R.string.cancel),
                                    () -> submitToHost(host), null);
                        }

                        private void submitToHost(SbcSubmitHost host) {
                            host.submitSbc(lineup, SbcRequirementsFragment.this, rootView);
                        }
                    });

                return view;
            }

            private void dismissDialog(FullScreenDialog dialog, View v) {
                dialog.hideMainSheet();
            }
        });
    }

    @Override
    protected void setupContent() {
        super.setupContent();

        // Runs after super.setupContent, which gives actionButton a value before it is used here.
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(R.string.finish);
    }

    /**
     * The host receives the lineup, this fragment and its root view when the player confirms the
     * exchange.
     */
    public interface SbcSubmitHost extends SbcCallbacks {
        void submitSbc( Squad lineup, Fragment fragment, ViewGroup rootView );
    }
}
