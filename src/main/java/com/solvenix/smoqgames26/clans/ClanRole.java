/*
 * Lists the three clan roles, each with a wire number plus name and description string ids;
 * getClanRoleFromNum maps a number back to a role.
 */
package com.solvenix.smoqgames26.clans;

import com.smoqgames.smoqgames26.R;

/**
 * Declaration order sets the ordinals 0, 1 and 2 that ClanInfo sorts members by, and these differ
 * from the wire numbers 0, 2 and 3.
 */
public enum ClanRole {
    MEMBER(0, R.string.member, R.string.member_desc),
    CO_LEADER(2, R.string.coleader, R.string.coleader_desc),
    LEADER(3, R.string.leader, R.string.leader_desc);

    int num;
    int nameResId;
    int descResId;

    ClanRole(int num, int nameResId, int descResId){
        this.num = num;
        this.nameResId = nameResId;
        this.descResId = descResId;
    }

    /**
     * Only 3 and 2 map to LEADER and CO_LEADER; any other number, 1 included, becomes MEMBER.
     */
    public static ClanRole getClanRoleFromNum(int i) {
        switch (i){
            case 3: return LEADER;
            case 2: return CO_LEADER;
        }
        return MEMBER;
    }

    public int getDescResId() {
        return descResId;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getNum() {
        return num;
    }
}
