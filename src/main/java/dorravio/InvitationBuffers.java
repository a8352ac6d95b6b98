/*
 * Byte layouts for sharing squads in invitations. Both layouts start with one length byte followed
 * by that many UTF-16 chars naming the formation, which is looked up by name among squad bonuses.
 * The snapshot layout then stores a chem style int and 23 card ids. The full layout stores 11
 * starter card ids followed by evolution records of the form slot, path, level, step count and
 * step ids. ByteBuffer defaults to big-endian on both sides, and card ids missing from the pool
 * are logged and their slots left as they were.
 */
package dorravio;

import android.util.Log;

import com.solvenix.smoqgames26.evolutions.EvolutionsManager;

import app.cards.PackOverrides;
import app.core.DataParser;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.data.Card;
import app.data.CardCollection;
import app.data.CardGroup;
import app.data.Player;
import app.evolutions.EvolutionUtils;
import app.squad3.ChemStyles;
import app.squad3.ManagerCards;
import app.squad3.Squad;
import app.ui.ArrayUtils;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class InvitationBuffers {
    /**
     * Reads records until fewer than 4 ints remain. For each slot that holds a player whose card
     * exists, it replaces the player with the result of simulating the listed steps at the stored
     * level. For example, the record [3, 7, 2, 2, 101, 102] means slot 3, level 2, steps 101 and
     * 102.
     */
    public static void applyCardUpdates(EvolutionsManager evolutionsManager,
                                        CardCollection cardCollection,
                                        IntBuffer intBuffer,
                                        Squad squad) {

        while(intBuffer.remaining() >= 4){
            int slot = intBuffer.get();
            // stored evolution path, not needed when decoding
            intBuffer.get();
            int evolutionReq = intBuffer.get();
            int stepsCount = intBuffer.get();
            // A count that is negative or larger than the ints left stops decoding every later
            // record.
            if(stepsCount < 0 || stepsCount > intBuffer.remaining()) {
                Log.w("smok", "Invalid evolution steps count: " + stepsCount);
                break;
            }
            List steps = new ArrayList();
            for(int i = 0; i < stepsCount; i++){
                int skillsId = intBuffer.get();

                steps.add(skillsId);
            }

            Player player = squad.getPlayer(slot);
            // The steps have already been consumed, so skipping an empty slot keeps the next
            // record aligned.
            if(player == null) {
                continue;
            }

            Card originalCard = cardCollection.findById(player.getCardId());
            if(originalCard == null){
                Log.w("smok", "Card id not found: " + player.getCardId());
                continue;
            }

                PackOverrides slotWithCard = new PackOverrides();
                slotWithCard.card = originalCard;
                squad.setPlayer(slot, DataParser.toPlayerRecord(EvolutionUtils.simulateEvolution(evolutionsManager, slotWithCard, steps, evolutionReq)));
        }
    }

    /**
     * Writes a record only for those of the 11 starters whose inventory key has evolution
     * progress, so the array is empty when none do. The record order matches what applyCardUpdates
     * reads.
     */
    public static int[] encodeTeamInts(Squad playerList, MainActivity activity) {
        Map progressMap = EvolutionUtils.getProgressByCard(activity);
        List dataList = new ArrayList();

        for(int i = 0; i < 11; i++){
            Player player = playerList.getPlayer(i);

            EvolutionUtils.InventoryCardEvolutions eventEvolutionState = (EvolutionUtils.InventoryCardEvolutions) progressMap.get(player.getInventoryKey());
            if(eventEvolutionState == null){
                continue;
            }

            dataList.add(i);
            dataList.add(player.getEvolutionPath());
            dataList.add(eventEvolutionState.evolutionLevel);
            dataList.add(eventEvolutionState.inventoryCardIds.size());
            for(Integer inventoryCardId : eventEvolutionState.inventoryCardIds){
                dataList.add(inventoryCardId);
            }

        }

        return ArrayUtils.toIntArray(dataList);
    }

    private static CardGroup readDeckDef(GameDataManager gameDataManager, ByteBuffer buffer) {
        // The length byte is read unsigned (0 to 255) and capped at the chars left. For example, a
        // length of 5 with 8 bytes remaining reads min(5, 4) = 4 chars.
        int nameLength = Math.min(buffer.get() & 0xFF, buffer.remaining() / 2);

        char[] charArray = new char[nameLength];

        for(int i = 0; i < nameLength; i++){
            charArray[i] = buffer.getChar();
        }
        String name = String.valueOf(charArray);
        CardGroup cardGroup = gameDataManager.getSquadBonuses().findByName(name);
        return cardGroup;
    }

    public static byte[] serializeDeck(Squad squad) {
        String formation = squad.getTeam().title;
        // The size is 1 length byte, 2 bytes per formation char, 4 for chem style and 4 for each
        // of the 23 ids. For "4-3-3" that is 1 + 10 + 4 + 92 = 107 bytes.
        ByteBuffer pack = ByteBuffer.allocate( formation.length() * 2 + 1 + 4 + 23 * 4);
        // The cast keeps the low 8 bits of the length; readDeckDef masks it back with 0xFF.
        pack.put((byte) formation.length());

        for(int i = 0; i < formation.length(); i++){
            pack.putChar(formation.charAt(i));
        }

        pack.putInt(squad.getChemStyleLevel());

        // Each of the 23 slots must hold a player, since getCardId is called on every one.
        for(int i = 0; i < 23; i++){
            pack.putInt(squad.getPlayer(i).getCardId());
        }

        return pack.array();
    }

    public static byte[] serializeDeckFull(Squad squad, MainActivity activity) {
        String formation = squad.getTeam().title;
        int[] intList = encodeTeamInts(squad, activity);
        // The size is 1 length byte, 2 bytes per char, 4 for each of the 11 starter ids and 4 per
        // evolution int; unlike serializeDeck there is no chem style field.
        ByteBuffer pack = ByteBuffer.allocate( formation.length() * 2 + 1 + 11 * 4 + intList.length * 4);
        pack.put((byte) formation.length());

        for(int i = 0; i < formation.length(); i++){
            pack.putChar(formation.charAt(i));
        }

        for(int i = 0; i < 11; i++){
            pack.putInt(squad.getPlayer(i).getCardId());
        }

        for(int dataInt : intList){
            pack.putInt(dataInt);
        }

        return pack.array();
    }

    /**
     * An id of -1 places the captain when one is given, built with -1 instead of 0. When data has
     * run out or the id is not in the pool, the slot is left unchanged.
     */
    private static void readSlot(ByteBuffer byteBuffer, GameDataManager gameDataManager, Squad playerList, int pos, Card captain) {
        if(byteBuffer.remaining() < 4) {
            Log.e("smok", "putCardFromBuffer no data for position: " + pos);
            return;
        }
        int cardId = byteBuffer.getInt();
        if(cardId == -1 && captain != null){
            playerList.setPlayer(pos, DataParser.toSquadPlayer(captain, -1, true));
            return;
        }

        Card card = gameDataManager.getPlayerPool().findById(cardId);
        if(card != null) {
            playerList.setPlayer(pos, DataParser.toSquadPlayer(card, 0, true));
        } else {
            Log.e("smok", "putCardFromBuffer cardId not found: " + cardId);
        }

    }

    /**
     * Decodes the serializeDeckFull layout. Any exception while reading the evolution tail is
     * logged, and the squad is returned with only its starters set.
     */
    public static Squad deserializeState(GameDataManager gameDataManager, byte[] data, Card captain) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);

        CardGroup cardGroup = readDeckDef(gameDataManager, byteBuffer);
        Squad playerList = new Squad(cardGroup, false);

        for(int pos = 0; pos < 11; pos++){
            readSlot(byteBuffer, gameDataManager, playerList, pos, captain);
        }

        // The capacity is remaining/4. A trailing 1 to 3 bytes make getInt throw, and the catch
        // below absorbs it, skipping every evolution update.
        IntBuffer remainingBuffer = IntBuffer.allocate(byteBuffer.remaining() / 4);

        try {
            while (byteBuffer.hasRemaining()) {
                remainingBuffer.put(byteBuffer.getInt());
            }
            // Rewinds so that applyCardUpdates reads from the first copied int.
            remainingBuffer.rewind();
            applyCardUpdates(gameDataManager.getEvolutionsManager(), gameDataManager.getPlayerPool(), remainingBuffer, playerList);
        } catch (Exception e) {
            Log.e("smok", "Buffer (probably old version problem): " + e.getMessage());
        }

        return playerList;
    }


    /**
     * Decodes the serializeDeck snapshot layout: header, chem style, then 23 ids with no captain
     * substitution.
     */
    public static Squad deserializeSnapshot(GameDataManager gameDataManager, byte[] data) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);

        CardGroup cardGroup = readDeckDef(gameDataManager, byteBuffer);
        Squad playerList = new Squad(cardGroup, true);
        playerList.setUseChemRating(true);

        int chemStyle = byteBuffer.getInt();
        playerList.setChemStyle(ChemStyles.forId(chemStyle));

        for(int pos = 0; pos < 23; pos++){
            readSlot(byteBuffer, gameDataManager, playerList, pos, null);
        }
        // Applies the chem style again now that all slots are filled; the first call ran on the
        // empty squad.
        playerList.setChemStyle(ChemStyles.forId(chemStyle));

        return playerList;
    }


}
