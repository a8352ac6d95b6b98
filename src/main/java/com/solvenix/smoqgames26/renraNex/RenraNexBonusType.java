/*
 * Pairs an outfield stat with a goalkeeper stat under one numeric code, from 1 to 6. Each constant
 * holds a full and a short string resource for each side, exposed through the plain and Gk
 * getters. getRenraNexBonusTypeFromNum turns a stored number back into a constant, with a fallback
 * for unknown numbers.
 */
package com.solvenix.smoqgames26.renraNex;

import com.smoqgames.smoqgames26.R;

public enum  RenraNexBonusType {

    /**
     * The argument order is full name, short name, Gk full name, Gk short name, number, which
     * differs from the field order below.
     */
    PAC_DIV(R.string.pac_desc, R.string.pac, R.string.div_desc, R.string.div, 1),
    SHO_HAN(R.string.sho_desc, R.string.sho, R.string.han_desc,R.string.han, 2),
    PAS_KIC(R.string.pas_desc, R.string.pas, R.string.kic_desc,R.string.kic, 3),
    DRI_REF(R.string.dri_desc, R.string.dri, R.string.ref_desc,R.string.ref, 4),
    DEF_SPE(R.string.def_desc, R.string.def, R.string.spe_desc,R.string.spe, 5),
    PHY_POS(R.string.phy_desc, R.string.phy, R.string.pos_desc,R.string.pos, 6);

    private int nameId;

    private int nameIdGk;

    private int num;

    private int shortNameId;

    private int shortNameIdGk;

    /**
     * The full-name resource comes first, so PAC_DIV gets nameId pac_desc and shortNameId pac.
     */
    RenraNexBonusType(int nameId, int shortNameId, int nameIdGk, int shortNameIdGk, int num) {
        this.nameId = nameId;
        this.num = num;
        this.shortNameId = shortNameId;
        this.nameIdGk = nameIdGk;
        this.shortNameIdGk = shortNameIdGk;
    }

    public int getNameId() {
        return nameId;
    }

    public int getShortNameId() {
        return shortNameId;
    }

    public int getNum() {
        return num;
    }

    public int getNameIdGk() {
        return nameIdGk;
    }

    public int getShortNameIdGk() {
        return shortNameIdGk;
    }

    /**
     * Linear scan over the six constants; 4 returns DRI_REF.
     */
    public static RenraNexBonusType getRenraNexBonusTypeFromNum(int num) {
        for (RenraNexBonusType bonusType : values()) {
            if (bonusType.getNum() == num) {
                return bonusType;
            }
        }

        // Any unmatched number, such as 0 or 7, silently falls back to PAC_DIV instead of failing.
        return PAC_DIV;
    }

}
