/*
 * Turns the bundled game data into model objects: JSON arrays become chemistry teams, clubs,
 * leagues, nations and prices, and comma-separated lines become players and player bios. Each JSON
 * parser catches any failure, including a missing key or one of its own validation errors, and
 * rethrows it wrapped in a RuntimeException, so bad data stops loading instead of giving partial
 * results. readPlayers resolves each card against club, nation and league lookups and a price
 * calculator, so all four must be built first, and it can verify a checksum summed over every
 * line. toPlayerRecord and toSquadPlayer flatten a Card, or an inventory wrapper holding one, into
 * a PlayerCard.
 */
package app.core;

import com.solvenix.smoqgames26.gamemodel.CardType;

import app.squad3.Squad;
import app.cards.PackOverrides;
import app.ui.Checksum;

import app.data.Badge;
import app.data.Card;
import app.data.CardGroup;
import app.data.ChemistryCalculator;
import app.data.Club;
import app.data.ClubLookup;
import app.data.ClubRepository;
import app.data.LeagueRepository;
import app.data.Nation;
import app.data.PlayerBio;
import app.data.Player;
import app.data.PlayerCard;
import app.data.Summary;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class DataParser {
    /**
     * Builds one CardGroup per array element, keyed by its name, so a later element with the same
     * name replaces an earlier one. Each element needs a positions array with at least 11 entries
     * and a links object keyed "1" to "11", each holding an int array.
     */
    public static Map<String, CardGroup> parseChemistryTeams(String raw) {
        Map<String, CardGroup> result = new HashMap<String, CardGroup>();

        try {
            JSONArray jArray = new JSONArray(raw);


            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);
                CardGroup chemistryTeam = new CardGroup();

                chemistryTeam.title = jObject.getString("name");

                List<String> positions = new ArrayList<>();
                {
                    JSONArray jPositions = jObject.getJSONArray("positions");
                    for (int j = 0; j < jPositions.length(); j++) {
                        positions.add(jPositions.getString(j));
                    }
                }
                chemistryTeam.positions = positions;

                List<Summary> items = new ArrayList<>();
                {
                    JSONObject jLinks = jObject.getJSONObject("links");
                    // Exactly 11 slots are read. Fewer than 11 positions makes positions.get
                    // throw, which surfaces as a RuntimeException. Positions past the eleventh
                    // stay in the positions list but get no Summary.
                    for (int j = 0; j < 11; j++) {
                        Summary position = new Summary();

                        List<Integer> clubLinks = new ArrayList<Integer>();
                        position.count = j + 1;
                        position.label = positions.get(j);
                        // Links are keyed by the 1-based slot number as text, so slot index 0
                        // reads key "1" and index 10 reads key "11".
                        JSONArray jcLinks = jLinks.getJSONArray(position.count + "");
                        for (int c = 0; c < jcLinks.length(); c++) {
                            clubLinks.add(jcLinks.getInt(c));
                        }
                        position.entries = clubLinks;
                        items.add(position);
                    }
                }

                chemistryTeam.items = items;
                result.put(chemistryTeam.title, chemistryTeam);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }


        return result;
    }

    /**
     * Returns clubs in file order. A rarity outside 0 to 5 aborts the whole parse, because the
     * error thrown here is caught below and rethrown wrapped.
     */
    public static List<Badge> parseClubs(String raw) {
        List<Badge> result = new ArrayList<>();

        try {
            JSONArray jArray = new JSONArray(raw);


            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);
                Badge club = new Badge();

                club.code = jObject.getString("code");
                // The one JSON id fills both id and clubId.
                club.id = club.clubId = jObject.getInt("id");
                club.leagueId = jObject.getInt("leagueId");

                club.rarity = jObject.getInt("rarity");
                if (club.rarity < 0 || club.rarity > 5) {
                    throw new RuntimeException("Wrong rarity for club: " + club.rarity);
                }

                club.shortName = jObject.getString("shortName");
                // A club without a "name" key falls back to its shortName.
                club.name = jObject.optString("name", club.shortName);
                club.group = club.leagueId;

                // readPlayers rejects a female card whose club never had a women league set here.
                if (jObject.has("womenLeagueId")) {
                    club.womenLeagueId = jObject.getInt("womenLeagueId");
                    club.alternateGroup = club.womenLeagueId;
                }
                result.add(club);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }


        return result;
    }

    /**
     * Returns leagues in file order. Every league must have png set to true, and one without it
     * stops the parse. women is false when the key is missing.
     */
    public static List<Club> parseLeagues(String raw) {
        List<Club> result = new ArrayList<>();

        try {
            JSONArray jArray = new JSONArray(raw);


            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);
                Club league = new Club();
                league.code = jObject.getString("code");
                league.id = jObject.getInt("id");
                league.flagId = jObject.getInt("flagId");
                league.id = jObject.getInt("id");
                league.name = jObject.getString("name");
                // The code doubles as the name of the league's string resource.
                league.nameKey = league.code;
                league.png = jObject.getBoolean("png");
                if (!league.png) {
                    throw new RuntimeException("League without png!");
                }

                if (jObject.has("women")) {
                    league.women = jObject.getBoolean("women");
                } else {
                    league.women = false;
                }

                result.add(league);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }


        return result;
    }

    public static List<Nation> parseNations(String raw) {
        List<Nation> result = new ArrayList<>();

        try {
            JSONArray jArray = new JSONArray(raw);


            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);
                Nation nation = new Nation();
                // The numeric code is kept as its decimal string, so 14 becomes "14".
                nation.code = jObject.getInt("code") + "";
                nation.name = jObject.getString("name");
                // The name of the nation's string resource.
                nation.nameKey = nation.nameId = nation.nationName = jObject.getString("key");
                nation.cup = jObject.getString("cup");
                result.add(nation);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * The slot count, card type, rarity and tier counts, and the count passed as the second
     * argument come from the inventory wrapper, while every other field comes from its card. Stats
     * use getStats(true). A null club or league gives an empty code string.
     */
    public static Player toPlayerRecord(PackOverrides inventoryCard) {
        Card p = inventoryCard.card;

        Badge club = p.club;
        Club league = p.league;

        return new PlayerCard(p.id, inventoryCard.count, p.assetId, p.nationId, p.leagueId, inventoryCard.getSlotCount(), p.position, p.extraPositions, p.clubId, p.getStats(true), inventoryCard.getCardType(), club != null ? club.code : "", league != null ? league.code : "", p.pFlag, inventoryCard.getRareCount(), inventoryCard.getLeagueCount(), inventoryCard.getGoldCount(), inventoryCard.getSilverCount(), inventoryCard.getBronzeCount(), inventoryCard.getClubCount(), p.renraNex, p.male, p.cardType);
    }

    /**
     * Unlike toPlayerRecord, this passes the given index and takes rating, card type and tier
     * counts from the card itself. showAround is handed straight to getStats.
     */
    public static Player toSquadPlayer(Card p, int ix, boolean showAround) {
        Badge club = p.club;
        Club league = p.league;

        return new PlayerCard(p.id, ix, p.assetId, p.nationId, p.leagueId, p.rating, p.position, p.extraPositions, p.clubId, p.getStats(showAround), p.cardType, club != null ? club.code : "", league != null ? league.code : "", p.pFlag, p.getRareCount(), p.getLeagueCount(), p.getGoldCount(), p.getSilverCount(), p.getBronzeCount(), p.getClubCount(), p.renraNex, p.male, p.cardType);
    }

    /**
     * Encodes the text as UTF-8 bytes and streams them through readPlayers.
     */
    public static List<Card> parsePlayers(String raw, ClubRepository clubs, ClubLookup nationLookup, LeagueRepository leagues, ChemistryCalculator prices, boolean hash) throws IOException {
        InputStream is = new ByteArrayInputStream(raw.getBytes("UTF-8"));
        List<Card> result = readPlayers(is, clubs, nationLookup, leagues, prices, hash);
        return result;
    }

    /**
     * Each line holds id, name, space-separated positions, rating, six stats, card type, asset id,
     * nation id, club id and an optional flag. Any unknown position, nation, club, league or card
     * type throws and stops loading. The result keeps file order.
     */
    public static List<Card> readPlayers(InputStream is, ClubRepository clubs, ClubLookup nationLookup, LeagueRepository leagues, ChemistryCalculator prices, boolean checkHash) throws IOException {
        List<Card> result = new ArrayList<>();

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        int hash = 0;
        String line;
        while ((line = reader.readLine()) != null) {
            // Fields are split on plain commas, so no field may contain one. String.split drops
            // trailing empty fields, which is why ps.length decides below whether the flag is
            // present.
            String[] ps = line.split(",");


            Card c = new Card();
            c.id = Integer.valueOf(ps[0]);

            // names are stored reversed
            c.name = new StringBuilder(ps[1]).reverse().toString();


            String ss = ps[2];
            List<String> extraPos = new ArrayList<String>();
            // Positions are split on runs of whitespace. The first is the main position and the
            // rest are extras, and every one must be known to Squad.indexOfPosition.
            String[] split = ss.split("\\s+");
            String mainPos = split[0];

            if (Squad.indexOfPosition(mainPos) == -1) {
                throw new RuntimeException("Unknown position: [" + mainPos + "] for id " + c.id);
            }


            for (int i = 1; i < split.length; i++) {
                String pos = split[i];

                if (Squad.indexOfPosition(pos) == -1) {
                    throw new RuntimeException("Unknown position: [" + pos + "] for id " + c.id);
                }

                extraPos.add(pos);
            }


            c.position = mainPos;
            c.extraPositions = c.altPositions = extraPos;

            c.rating = Integer.valueOf(ps[3]);
            c.overall = c.ovr = c.score = c.rating;

            int x = 4;

            // The six stat fields, at indexes 4 to 9, fill STAT_KEYS entries 0, 2, 4, 1, 3, 5 in
            // that order, so the field at index 7 fills key 1.
            c.stats = new HashMap<String, Integer>();
            c.stats.put(Card.STAT_KEYS.get(0), Integer.valueOf(ps[x++]));
            c.stats.put(Card.STAT_KEYS.get(2), Integer.valueOf(ps[x++]));
            c.stats.put(Card.STAT_KEYS.get(4), Integer.valueOf(ps[x++]));
            c.stats.put(Card.STAT_KEYS.get(1), Integer.valueOf(ps[x++]));
            c.stats.put(Card.STAT_KEYS.get(3), Integer.valueOf(ps[x++]));
            c.stats.put(Card.STAT_KEYS.get(5), Integer.valueOf(ps[x++]));

            String cardTypeS = ps[x++];

            // An empty type picks a rare tier and "NR" a non-rare tier by rating: below 65 is
            // bronze, 65 to 74 is silver and 75 or more is gold. For example, rating 74 with "NR"
            // gives NONRARE_SILVER. "IF" always gives TOTW_GOLD. Any other text must match a
            // CardType constant name exactly.
            switch (cardTypeS) {
                case "":
                    if (c.rating < 65) {
                        c.cardType = CardType.RARE_BRONZE;
                    } else if (c.rating < 75) {
                        c.cardType = CardType.RARE_SILVER;
                    } else {
                        c.cardType = CardType.RARE_GOLD;
                    }
                    break;
                case "NR":
                    if (c.rating < 65) {
                        c.cardType = CardType.NONRARE_BRONZE;
                    } else if (c.rating < 75) {
                        c.cardType = CardType.NONRARE_SILVER;
                    } else {
                        c.cardType = CardType.NONRARE_GOLD;

                    }
                    break;
                case "IF":
                    c.cardType = CardType.TOTW_GOLD;
                    break;
                default:
                    try {
                        c.cardType = CardType.valueOf(cardTypeS);
                    } catch (Exception e) {
                        throw new RuntimeException("Wrong card type: [" + cardTypeS + "]");
                    }
                    break;
            }


            c.assetId = Integer.valueOf(ps[x++]);
            c.type = c.cardType;
            c.cardId = c.id;
            c.faceKey = c.playerId = c.assetId;
            // A player's in-form versions share his face asset, so packs can swap him for one of them.
            c.groupKey = String.valueOf(c.assetId);

            c.nationId = Integer.valueOf(ps[x++]);
            c.groupId = c.cardNumber = c.nationId;
            // A nation id missing from the lookup throws with the whole line attached.
            c.nation = nationLookup.get(c.nationId);
            if (c.nation == null) {
                throw new RuntimeException("Unknown nation: [" + c.nationId + "] " + line);
            }

            int clubi = Integer.valueOf(ps[x++]);

            // "P" sets pFlag, "FP" sets pFlag and marks the card female, and "F" marks it female
            // only. Any other text, or no flag at all, leaves male as Card sets it.
            if (ps.length > x) {
                String pmfa = ps[x++];
                if ("P".equals(pmfa)) {
                    c.pFlag = true;
                } else if ("FP".equals(pmfa)) {
                    c.pFlag = true;
                    c.male = false;
                } else if ("F".equals(pmfa)) {
                    c.male = false;
                }
            }
            // "P" also marks the cards with a remote face photo, which the computer's club and nation
            // squads are built from.
            c.available = c.playable = c.remoteFace = c.pFlag;

            // Cards whose type uses club-heroes chemistry are all put on club 10000, and the club
            // field from the file is read as their league id instead.
            if (c.cardType.clubHeroesChemistry()) {
                c.clubId = 10000;

                c.club = clubs.get(c.clubId);

                if (c.club == null) {
                    throw new RuntimeException("Unknown club: [" + c.clubId + "]");
                }

                c.leagueId = clubi;
            } else {
                c.clubId = clubi;

                c.club = clubs.get(clubi);

                if (c.club == null) {
                    throw new RuntimeException("Unknown club: [" + c.clubId + "] " + c.name);
                }

                // Female cards take their club's women league and the women form of the badge from
                // Badge.toWomen. Club 112658 is excluded and keeps its normal league.
                if (!c.male && c.clubId != 112658) {
                    if (c.club.womenLeagueId == null) {
                        throw new RuntimeException("No women league for club: [" + c.clubId + "]");
                    }
                    c.leagueId = c.club.womenLeagueId;
                    c.club = Badge.toWomen(c.club);
                } else {
                    c.leagueId = c.club.leagueId;
                }
            }

            c.badgeId = c.herbId = c.kind = c.clubId;
            // leagues must hold every id reached above, including women leagues and the ids that
            // club-heroes cards carry in their club field.
            c.league = leagues.get(c.leagueId);

            if (c.league == null) {
                throw new RuntimeException("Unknown league: [" + c.leagueId + "]");
            }

            // The price is computed last, after every lookup field on the card is filled.
            c.price = prices.getPrice(c);

            result.add(c);

            // Checksum values of all lines are summed with int overflow wrapping. When checkHash
            // is set, the total is compared with a fixed constant only after every line is read,
            // and a mismatch throws.
            hash += Checksum.compute(line);
        }

        if (checkHash) {
            if (hash != 1194823011) {
                throw new RuntimeException("Hack players " + hash);
            }
        }

        reader.close();

        return result;
    }

    /**
     * Each line holds id, a day count, height and weight. The days are added to the base date, and
     * Calendar carries the result across months and years, so 3 days after 29 July gives 1 August.
     */
    public static List<PlayerBio> readStats(InputStream is) throws IOException {

        List<PlayerBio> result = new ArrayList<>();

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        String line;
        while ((line = reader.readLine()) != null) {
            String[] ps = line.split(",");

            PlayerBio player = new PlayerBio();

            player.id = Integer.parseInt(ps[0]);
            int days = Integer.parseInt(ps[1]);
            // birth dates are stored as day offsets from this base date
            Calendar bdc = new GregorianCalendar(1856, 6, 29);
            bdc.add(Calendar.DAY_OF_MONTH, days);
            player.birthDate = bdc;
            player.height = Integer.parseInt(ps[2]);
            player.weight = Integer.parseInt(ps[3]);

            result.add(player);
        }


        return result;
    }


    /**
     * Maps each rank to its stored price minus 123456, so a stored 123556 gives 100. A repeated
     * rank keeps the last entry.
     */
    public static Map<Integer, Integer> parsePrices(String raw) {
        Map<Integer, Integer> result = new HashMap<>();

        try {
            JSONArray jArray = new JSONArray(raw);

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);

                result.put(jObject.getInt("rank"), jObject.getInt("price") - 123456);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }


        return result;
    }
}
