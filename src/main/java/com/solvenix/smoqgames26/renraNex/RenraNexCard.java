/*
 * Holds the pro player's look and rating and converts between three forms. The first is the packed
 * longs the server stores, read by the constructor and written by getRenraNexData. The second is
 * the per-type slot map that the editors change in place. The third is a squad Card built by
 * toCard. Part ids are resolved through RenraNexPartCatalog, so a slot yields a part only when the
 * catalog has that id for the type.
 */
package com.solvenix.smoqgames26.renraNex;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.MainActivity;
import app.data.Card;
import com.solvenix.smoqgames26.gamemodel.CardType;
import app.data.ClubRepository;
import app.data.LeagueRepository;
import app.squad3.Squad;
import renranex.parts.Achievement;
import renranex.parts.PartSlotData;
import renranex.parts.RenraNexData;
import renranex.parts.RenraNexPart;
import renranex.parts.RenraNexPartCatalog;

/**
 * The pro player: rating, the part in each slot and the packed words the server keeps.
 * parts1 holds the slots of part type ids 0 to 6 and parts2 those of ids 7 to 11, one byte each
 * (part id + 1, 0 for an empty slot). infos holds the woman flag in bit 0 and the position index
 * (see Squad.ALL_POSITIONS) in bits 1 to 4.
 */
public class RenraNexCard {

    /**
     * One entry per part type; a missing key is an empty slot, and getPart then returns null.
     */
    public final Map<RenraNexPartType, PartSlotData> partSlots = new EnumMap<>(RenraNexPartType.class);
    public boolean isDefault;
    public boolean male = true;
    /**
     * Index into Squad.ALL_POSITIONS, clamped to that list by the constructor.
     */
    public int position;
    /**
     * Set equal to position by the constructor and by the look editor.
     */
    public int slot;
    /**
     * -1 unless set; toCard copies it to both id and cardId.
     */
    public int cardId = -1;
    public int ovr;
    public int sho;
    public long colors;
    public Bitmap portrait;
    public Bitmap bitmap;

    public RenraNexCard(int ovr, int sho, long colors, long parts1, long parts2, long infos) {
        this.ovr = ovr;
        this.sho = sho;
        this.colors = colors;
        unpackParts(parts1, 0);
        unpackParts(parts2, 7);
        // A set bit 0 means woman. Example: infos 23 (binary 10111) has bit 0 set, so woman, and
        // bits 1 to 4 give position 11.
        male = (infos & 1L) == 0;
        position = (int) ((infos >> 1) & 0xF);
        // Four bits allow values up to 15; any value past the last position is clamped to the last
        // one.
        if (position >= Squad.ALL_POSITIONS.size()) {
            position = Squad.ALL_POSITIONS.size() - 1;
        }
        slot = position;
    }

    private void unpackParts(long word, int firstTypeId) {
        // Each word carries seven one-byte slots, with byte i for type id firstTypeId + i.
        // Example: word 0x0300 with firstTypeId 0 has byte 1 equal to 3, so type id 1 gets part id
        // 2; byte 0 is 0, so that slot stays empty.
        for (int i = 0; i < 7; i++) {
            RenraNexPartType type = RenraNexPartType.getPartTypeFromId(firstTypeId + i);
            int value = (int) ((word >> (8 * i)) & 0xFF);
            // Type ids the enum does not know, and zero bytes, add no slot.
            if (type != null && value > 0) {
                partSlots.put(type, new PartSlotData(value - 1, new ArrayList<>()));
            }
        }
    }

    private long packParts(int firstTypeId) {
        long word = 0;
        for (int i = 0; i < 7; i++) {
            RenraNexPartType type = RenraNexPartType.getPartTypeFromId(firstTypeId + i);
            PartSlotData slotData = type == null ? null : partSlots.get(type);
            if (slotData != null) {
                // Inverse of unpackParts: part id + 1 goes into byte i, masked to eight bits;
                // types without a slot leave their byte at 0.
                word |= ((long) (slotData.partId + 1) & 0xFF) << (8 * i);
            }
        }
        return word;
    }

    /**
     * Squad card of a pro player the server sent, for example an opponent's.
     */
    public static Card build(ClubRepository clubs, LeagueRepository leagues, int ovr, int sho, long colors, long parts1, long parts2, long infos) {
        // Built without an activity, so the card's name is the fixed "Pro".
        return new RenraNexCard(ovr, sho, colors, parts1, parts2, infos).toCard(null, clubs, leagues);
    }

    public static Card buildCard(ClubRepository clubs, LeagueRepository leagues, int ovr, int sho, long colors, long parts1, long parts2, long infos) {
        // buildCard, create and createCard all end in build with the same arguments.
        return build(clubs, leagues, ovr, sho, colors, parts1, parts2, infos);
    }

    public static Card create(ClubRepository clubs, LeagueRepository leagues, int ovr, int sho, long colors, long parts1, long parts2, long infos) {
        return buildCard(clubs, leagues, ovr, sho, colors, parts1, parts2, infos);
    }

    public static Card createCard(ClubRepository clubs, LeagueRepository leagues, int ovr, int sho, long colors, long parts1, long parts2, long infos) {
        return buildCard(clubs, leagues, ovr, sho, colors, parts1, parts2, infos);
    }

    public static Builder createDefaultBuilder(boolean male) {
        return new Builder(male);
    }

    /**
     * True for the man's art, false for the woman's.
     */
    public boolean isUnlocked() {
        return male;
    }

    public long getCardInfo() {
        // Inverse of the constructor's decoding of infos: the woman flag goes in bit 0 and the
        // position from bit 1 up.
        return (male ? 0L : 1L) | ((long) position << 1);
    }

    public RenraNexData getRenraNexData() {
        RenraNexData data = new RenraNexData();
        data.colors = colors;
        data.infos = getCardInfo();
        // Type ids 0 to 6 go in parts1 and ids from 7 in parts2, matching the constructor.
        data.parts1 = packParts(0);
        data.parts2 = packParts(7);
        return data;
    }

    public RenraNexPart getPart(RenraNexPartType type) {
        PartSlotData slotData = partSlots.get(type);
        // Looks the part up in the catalog by the stored id and the type; returns null when the
        // slot is empty or the catalog has no such part.
        return slotData == null ? null : RenraNexPartCatalog.findPartByIdAndType(slotData.partId, type);
    }

    /**
     * Squad card of the pro player: each stat is the overall plus the bonuses of the equipped
     * parts, at most 99.
     */
    public Card toCard(MainActivity activity, ClubRepository clubs, LeagueRepository leagues) {
        Map<RenraNexBonusType, Integer> bonuses = new HashMap<>();
        // Bonuses of the same type are added up across all equipped parts.
        for (RenraNexPartType type : partSlots.keySet()) {
            RenraNexPart part = getPart(type);
            if (part == null) {
                continue;
            }
            for (Achievement achievement : part.getAchievements()) {
                Integer current = bonuses.get(achievement.bonusType);
                bonuses.put(achievement.bonusType, (current == null ? 0 : current) + achievement.value);
            }
        }
        // order[i] pairs with Card.STAT_KEYS.get(i); reordering either list changes which bonus
        // lands on which stat.
        RenraNexBonusType[] order = {RenraNexBonusType.PAC_DIV, RenraNexBonusType.DRI_REF, RenraNexBonusType.SHO_HAN,
                RenraNexBonusType.DEF_SPE, RenraNexBonusType.PAS_KIC, RenraNexBonusType.PHY_POS};
        Map<String, Integer> stats = new HashMap<>();
        for (int i = 0; i < order.length; i++) {
            Integer bonus = bonuses.get(order[i]);
            // Example: an overall of 80 with PAC_DIV bonuses of 10 and 15 gives 105, which is
            // capped at 99; a stat with no bonus equals the overall.
            stats.put(Card.STAT_KEYS.get(i), Math.min(99, ovr + (bonus == null ? 0 : bonus)));
        }
        Card card = new Card();
        card.id = cardId;
        card.cardId = cardId;
        card.name = activity != null ? activity.getString(com.smoqgames.smoqgames26.R.string.pro_player) : "Pro";
        card.position = Squad.getPositionName(position);
        card.rating = ovr;
        card.overall = ovr;
        card.ovr = ovr;
        card.stats = stats;
        card.male = male;
        // The tier chosen below follows the rating: 64 gives bronze, 65 to 74 silver, and 75 or
        // more gold.
        card.type = CardType.PRO;
        // Drawn as a plain card of its rating, with the pro player's own face.
        card.cardType = ovr < 65 ? CardType.NONRARE_BRONZE : ovr < 75 ? CardType.NONRARE_SILVER : CardType.NONRARE_GOLD;
        // Links back to this pro player; clearLocal uses this link to tell pro cards apart from
        // other cards.
        card.renraNex = this;
        return card;
    }

    /**
     * Starting look of a new pro player: the first part of each body type, plain kit, striker.
     */
    public static class Builder {
        private final boolean male;

        Builder(boolean male) {
            this.male = male;
        }

        public RenraNexData build() {
            // Overall 45, empty part words, and infos holding the woman flag and the last position
            // index.
            RenraNexCard card = new RenraNexCard(45, 0, 0L, 0L, 0L, (male ? 0L : 1L) | ((long) (Squad.ALL_POSITIONS.size() - 1) << 1));
            List<RenraNexPartType> defaults = java.util.Arrays.asList(RenraNexPartType.SKIN, RenraNexPartType.HAND,
                    RenraNexPartType.EYES, RenraNexPartType.EYEBROWS, RenraNexPartType.NOSE, RenraNexPartType.HAIR,
                    RenraNexPartType.JERSEY, RenraNexPartType.SHORTS, RenraNexPartType.SOCKS, RenraNexPartType.SHOES);
            for (RenraNexPartType type : defaults) {
                // Part id 0 for each listed type; no beard is in the list, so a new player starts
                // without one.
                card.partSlots.put(type, new PartSlotData(0, new ArrayList<>()));
            }
            // Only the packed form is returned; the temporary card is discarded.
            return card.getRenraNexData();
        }
    }
}
