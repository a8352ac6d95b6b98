// Part of the Functions stand-in (not a real Firebase class): the table of function name -> smallest reply of the shape its caller reads, built from the call's data; checks (codes, integrity, request tokens, version) are refused. No game logic.
package com.google.firebase.functions;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class StandInReplies {
    private interface Reply {
        Object build(Map<String, Object> data);
    }

    private static final Map<String, Reply> TABLE = new HashMap<>();

    private static final Reply REFUSE = null;

    static {
        // checks: refused
        TABLE.put("checkCode", REFUSE);
        TABLE.put("sayHi", REFUSE);
        TABLE.put("checkForCards", REFUSE);
        TABLE.put("checkForCardsTest", REFUSE);
        TABLE.put("confirmAndCheckTrade", REFUSE);
        TABLE.put("buyItem", REFUSE);

        // server clock: this machine's time
        TABLE.put("getCurrentDate", d -> map("res", System.currentTimeMillis()));

        // tournaments
        TABLE.put("getTournaments", d -> map("version", d.get("version"), "secondsLeft", 0, "uid", uid(), "tournaments", list()));
        TABLE.put("getTournamentTrophies", d -> map("trophies", map()));
        TABLE.put("checkTournamentStatus", d -> res0());
        TABLE.put("addToQueueTournaments", d -> map("res", 0, "respKey", newKey()));
        TABLE.put("increaseTournamentRound", d -> res0());

        // daily reward
        TABLE.put("checkDailyRewardDay", d -> map("res", true));
        TABLE.put("claimDailyRewardDay", d -> map("res", true));
        TABLE.put("getRewardDay", d -> map("day", 1, "avail", true));

        // trade
        TABLE.put("addToQueueTrade", d -> map("res", 0, "responseKey", newKey()));
        TABLE.put("cancelAddToQueueTrade", d -> res0());
        TABLE.put("acceptTradeInvitation", d -> map("res", 0, "responseKey", newKey()));
        TABLE.put("addTradeInvitation", d -> map("res", 0, "responseKey", newKey()));
        TABLE.put("addUsedCards", d -> res0());
        TABLE.put("sendHelloMessage", d -> res0());
        TABLE.put("claimTradeLevel", d -> map("result", 0));
        TABLE.put("getTradeLevelFun", d -> map());

        // evolutions
        TABLE.put("evoCampClaimLevel", d -> res0());
        TABLE.put("evoCampGetList", d -> map("res", 0, "groups", list()));
        TABLE.put("evoCampStart", d -> res0());

        // market
        TABLE.put("putOnSale", d -> res0());
        TABLE.put("takeFromSale", d -> res0());
        TABLE.put("findPlayerItems", d -> map("data", list()));
        TABLE.put("findBestPrice", d -> res0());
        // No prices are known here: the reply holds one null for each entry of cardIds, and is
        // empty when cardIds is not a List.
        TABLE.put("checkPrices", d -> map("data", new ArrayList<>(Collections.nCopies(size(d.get("cardIds")), null))));
        TABLE.put("finalizeSell", d -> map("res", 0, "price", 0));

        // lighting rounds
        TABLE.put("checkLightingRound", d -> map("res", noLightingRound()));
        TABLE.put("checkClanLightingRound", d -> map("res", 0, "packs", noLightingRound()));

        // champions
        TABLE.put("getFutChampionsStats", d -> map());
        TABLE.put("champGetDailyClansTop100", d -> map("ranks", map("top100", list())));
        TABLE.put("champGetTop100", d -> map("ranks", list()));
        TABLE.put("addFutChampSquad", d -> res0());
        TABLE.put("addToQueueChampions", d -> map("res", 0, "responseKey", newKey(), "rand", 0));
        TABLE.put("cancelAddToQueueChampions", d -> res0());
        TABLE.put("finishChampions", d -> map());

        // pro player: the player data echoed back is the one the call sent
        TABLE.put("getRenraNexWithClan", d -> Boolean.TRUE.equals(d.get("withPro")) ? withProStats(res0(), d) : map("res", 1));
        TABLE.put("saveRenraNex", d -> withProStats(map("res", true), d));
        TABLE.put("claimTaskNew", d -> res0());
        TABLE.put("buyRenraNexItem", d -> map("res", 0, "points", 0));
        TABLE.put("sellRenraNexItem", d -> map("res", 0, "points", 0));
        TABLE.put("buyRenraNexSkillNode", d -> map("res", 0, "skillPoints", 0));
        TABLE.put("canRefreshShop", d -> map());
        TABLE.put("canRefreshTasks", d -> map());
        TABLE.put("claimRefreshShop", d -> res0());
        TABLE.put("acceptInvitation", d -> map("res", 0, "matchId", d.get("uid2")));

        // friendly and draft matches
        TABLE.put("startPreInvitation", d -> res0());
        TABLE.put("addToQueueFriendly", d -> res0());
        TABLE.put("cancelAddToQueueFriendly", d -> res0());
        TABLE.put("addToQueryDraft", d -> res0());
        TABLE.put("cancelAddToQueryDraft", d -> res0());
        TABLE.put("draftMasterStartMatch", d -> map("eloRating", 0, "form", 0));
        TABLE.put("draftMasterCancelAddToQueue", d -> res0());
        TABLE.put("draftMasterGetPlayerForm", d -> map("eloRating", 0, "form", 0));
        TABLE.put("draftMasterAddToQueue", d -> res0());
        TABLE.put("draftMasterSendSquad", d -> res0());

        // clans: the stand-in keeps no clans, so the player has none and a change to a clan finds
        // none (res 1); a new clan is the call's data
        TABLE.put("getMyClan", d -> map("res", 1));
        TABLE.put("createClan", d -> map("res", 0, "clan", newClan(d)));
        TABLE.put("upgradeClan", d -> map("res", 1));
        TABLE.put("changeClanInfo", d -> map("res", 1));
        TABLE.put("changeClanRole", d -> map("res", 1));
        TABLE.put("donatePointsToClan", d -> map("res", 1));
        TABLE.put("kickClanMember", d -> map("res", 1));
        TABLE.put("getClanOnListByClanId", d -> withAll(res0(), d));
        TABLE.put("getRandomOpenClans", d -> map("res", 0, "clans", list()));
        TABLE.put("getClanLeaderboardPage", d -> map("res", 0, "clans", list(), "pageNum", d.get("pageNum") == null ? 0 : d.get("pageNum"), "seasonNum", 1, "remainingSeconds", 0L));
        TABLE.put("getReactionsToMsg", d -> map("res", 0, "reactions", list()));
        TABLE.put("clearClanMsg", d -> res0());
        TABLE.put("joinClan", d -> res0());
        TABLE.put("leaveClan", d -> res0());
        TABLE.put("reportClanMsg", d -> res0());
        TABLE.put("setRectionToClanMsg", d -> res0());
    }

    private StandInReplies() {
    }

    static Object reply(String name, Object data) throws FirebaseFunctionsException {
        // Refused names are stored with a null reply, so it is containsKey rather than get that
        // tells an unknown name (NOT_FOUND) from a refused one (PERMISSION_DENIED).
        if (!TABLE.containsKey(name)) {
            throw new FirebaseFunctionsException("NOT_FOUND", FirebaseFunctionsException.Code.NOT_FOUND, name);
        }
        Reply reply = TABLE.get(name);
        if (reply == REFUSE) {
            throw new FirebaseFunctionsException("PERMISSION_DENIED", FirebaseFunctionsException.Code.PERMISSION_DENIED, name);
        }
        Map<String, Object> args = data instanceof Map ? (Map<String, Object>) data : new HashMap<String, Object>();
        return reply.build(args);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static List<Object> list() {
        return new ArrayList<>();
    }

    private static Map<String, Object> res0() {
        return map("res", 0);
    }

    private static Map<String, Object> noLightingRound() {
        return map("inLightingRound", false, "packs", list());
    }

    /** A new clan: the call's data with an id and the caller as its only member, the leader (role 3). */
    private static Map<String, Object> newClan(Map<String, Object> data) {
        Map<String, Object> clan = new HashMap<>(data);
        clan.put("clanId", newKey());
        List<Object> members = list();
        members.add(map("memberId", uid(), "lgn", data.get("lgn"), "me", true, "role", 3));
        clan.put("members", members);
        return clan;
    }

        private static Map<String, Object> withAll(Map<String, Object> reply, Map<String, Object> data) {
        Map<String, Object> m = new HashMap<>(data);
        m.putAll(reply);
        return m;
    }

    /** The pro player fields the call sent as decimal strings, answered as numbers. */
    private static Map<String, Object> withProStats(Map<String, Object> reply, Map<String, Object> data) {
        for (String key : new String[]{"infos", "colors", "parts1", "parts2", "inventoryParts1", "inventoryParts2"}) {
            Object value = data.get(key);
            if (value instanceof String) {
                reply.put(key, Long.parseLong((String) value));
            }
        }
        return reply;
    }

    private static int size(Object list) {
        return list instanceof List ? ((List<?>) list).size() : 0;
    }

    private static String uid() {
        return FirebaseAuth.getInstance().getUid();
    }

    private static String newKey() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 20);
    }
}
