/*
 * Builds the content views for confirmation dialogs from one shared layout, dialog_decision_new,
 * wiring its ok and cancel controls. createDecisionDialog hands the outcome to a DecisionRequester
 * and then closes the sheet or shows the returned error; createDecisionView closes the fragment
 * and then runs a caller's Runnable; createInfoDialog offers a single ok that dismisses. Each
 * method inflates without attaching, so the caller must add the returned view to contentGroup
 * itself.
 */
package app.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.smoqgames.smoqgames26.R;

import app.core.OneShotClickListener;
import app.ui.ViewHelper;

public abstract class DecisionDialogs {

    /**
     * Callback the requester invokes once its work finishes; a non-null errorMessage is shown in
     * place of the prompt.
     */
    public interface DecisionListener {
        void onResult(boolean isOk, String errorMessage);
    }

    /**
     * Performs the action behind the ok button and reports back through the given listener.
     */
    public interface DecisionRequester {
        void requestResult(DecisionListener listener);
    }

    static public ViewGroup createDecisionDialog(Activity activity,  final app.core.FullScreenDialog dialog, ViewGroup contentGroup
            , String dialogText, final DecisionRequester requester)
    {
        LayoutInflater inflater = LayoutInflater.from(activity);
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dialog_decision_new, contentGroup, false);
        TextView textView = (TextView) root.findViewById(R.id.decision_text);
        textView.setText(dialogText);
        final ViewGroup okButton = (ViewGroup)  root.findViewById(R.id.ok_button);
        okButton.setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The ok button is put into its progress state before the request starts; only an
                // error result later hides it.
                ViewHelper.showOkButtonProgress(okButton);
                requester.requestResult((boolean isOk, String errorMessage)->{
                    handleResult(textView, okButton, dialog, isOk, errorMessage);
                });
            }
            static private void handleResult(TextView textView, ViewGroup okButton, app.core.FullScreenDialog dialog, boolean isOk, String errorMessage)
            {
                // Only errorMessage decides the outcome; isOk is not read. An error replaces the
                // prompt with the message and hides ok, leaving cancel as the way out.
                if (errorMessage!=null) {
                    textView.setText(errorMessage);
                    okButton.setVisibility(View.GONE);
                }
                else {
                    dialog.hideSheet();
                }
            }
        });
        // Cancel hides the sheet without consulting the requester.
        root.findViewById(R.id.cancel_button).setOnClickListener((View v)->{
            cancelOnClick(dialog, v);
        });
        return root;
    }

    private static void cancelOnClick(app.core.FullScreenDialog dialog, View view)
    {
        dialog.hideSheet();
    }



    static public ViewGroup createDecisionView(Activity activity, final DialogFragment fragment, ViewGroup contentGroup
            , String dialogText, String okText, String cancelText, boolean showIcon, Runnable onOK, Runnable onCancel)
    {
        LayoutInflater inflater = LayoutInflater.from(activity);
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dialog_decision_new, contentGroup, false);
        TextView textView = (TextView) root.findViewById(R.id.decision_text);
        textView.setText(dialogText);
        ((TextView) root.findViewById(R.id.ok_button_text)).setText(okText);
        ((TextView) root.findViewById(R.id.cancel_button)).setText(cancelText);
        // The icon is only ever made visible here, so it keeps the layout's default when showIcon
        // is false.
        if (showIcon) {
            root.findViewById(R.id.ok_button_icon).setVisibility(View.VISIBLE);
        }
        root.findViewById(R.id.ok_button).setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The card dialog (app.core.FullScreenDialog) closes through hideSheet; any other fragment is dismissed.
                if (fragment instanceof  app.core.FullScreenDialog) {
                    ((app.core.FullScreenDialog)fragment).hideSheet();
                }
                else {
                    fragment.dismiss();
                }
                // The dialog is closed before the callback runs, and a null callback is skipped.
                if (onOK!=null) {
                    onOK.run();
                }
            }
        });
        root.findViewById(R.id.cancel_button).setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Cancel closes the same way as ok, then runs onCancel if one was given.
                if (fragment instanceof  app.core.FullScreenDialog) {
                    ((app.core.FullScreenDialog)fragment).hideSheet();
                }
                else {
                    fragment.dismiss();
                }
                if (onCancel!=null) {
                    onCancel.run();
                }
            }
        });

        return root;
    }

    /**
     * Single-button variant: cancel is hidden, and ok only dismisses the dialog.
     */
    static public ViewGroup createInfoDialog(Activity activity, final FullScreenDialog dialog, ViewGroup contentGroup
            , String dialogText)
    {
        LayoutInflater inflater = LayoutInflater.from(activity);
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dialog_decision_new, contentGroup, false);
        TextView textView = (TextView) root.findViewById(R.id.decision_text);
        textView.setText(dialogText);
        root.findViewById(R.id.cancel_button).setVisibility(View.GONE);
        root.findViewById(R.id.ok_button).setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSafeClick(View v) {
                // dismiss closes the fragment directly rather than through hideMainSheet.
                dialog.dismiss();
            }
        });
        return root;
    }

}
