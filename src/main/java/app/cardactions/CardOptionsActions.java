/*
 * Static helpers that each take a CardOptionsModel and ignore it: noOp does nothing,
 * getDescription returns an empty string, and each of the four isFalse methods returns false
 * whatever the model holds.
 */
package app.cardactions;

import app.core.FullScreenDialog;

public abstract class CardOptionsActions {


    public static void noOp(CardOptionsView.CardOptionsModel model, FullScreenDialog fragment) {

    }

    public static String getDescription(CardOptionsView.CardOptionsModel model) {
        return "";
    }

    public static boolean isFalse(CardOptionsView.CardOptionsModel model) {
        return false;
    }

    public static boolean isFalse2(CardOptionsView.CardOptionsModel model) {
        return false;
    }

    public static boolean isFalse3(CardOptionsView.CardOptionsModel model) {
        return false;
    }

    public static boolean isFalse4(CardOptionsView.CardOptionsModel model) {
        return false;
    }
}
