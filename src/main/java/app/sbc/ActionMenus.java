/*
 * Turns a squad-building challenge's reward into screens and picks its display name. openCardInfo
 * claims the reward first. It then pushes a pack screen for a card reward, finding the card in the
 * player pool by its id, or a summary screen that wraps any other reward in a one-item list.
 * resolveName picks a name in this order: the string resource stored in minRating if it is
 * nonzero, then description, then the reward card's described name, then the raw name.
 */
package app.sbc;

import java.util.Arrays;
import java.util.List;

import app.cards.PackPresenter;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.data.Card;
import game.reward.CardReward;
import game.reward.Reward;

public abstract class ActionMenus {

    public static void openCardInfo(SbcSquadInfo sbc, MainActivity activity, boolean isFodder) {
        GameDataManager gameDataManager = activity.getAppComponent();
        sbc.reward.claim(activity);

        Reward card = sbc.reward;

        if (card instanceof CardReward) {
            Card packCard = gameDataManager.getPlayerPool().get(((CardReward) sbc.reward).getCardId());
            PackPresenter objectiveVariant = new PackPresenter(activity, packCard);
            // The pack screen opens with back navigation disabled.
            objectiveVariant.setBackAllowed(false);
            activity.pushFragmentVariant(objectiveVariant);
        } else {
            List<Reward> rewards = Arrays.asList(card);
            RewardSummaryObjective objectiveVariant = new RewardSummaryObjective(activity, rewards);

            activity.pushFragmentVariant(objectiveVariant);
        }
    }

    private static String cardName(MainActivity activity, int index) {
        GameDataManager gameDataManager = activity.getAppComponent();
        Card card = gameDataManager.getPlayerPool().get(index);
        // A card id absent from the player pool throws here instead of giving a null name.
        if(card==null) throw new RuntimeException("Card not found, cardId: "+index);
        String cardUsername = card.ownerId;
        return card.describe(cardUsername);
    }

    public static String resolveName(MainActivity activity, SbcSquadInfo sbc) {
        String name;
        // minRating holds a string resource id (SbcBuilder copies nameResource into it), so
        // nonzero means a name resource was set.
        if(sbc.minRating!=0) {
            name = activity.getString(sbc.minRating);
        } else {
            if(sbc.description!=null) {
                name = sbc.description;
            } else {
                if(sbc.reward instanceof CardReward) {
                    name = cardName(activity,((CardReward) sbc.reward).getCardId());
                } else {
                    name = sbc.name;
                }
            }
        }
        return name;
    }
}
