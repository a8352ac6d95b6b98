/*
 * Lists the stats an evolution can raise. Each constant holds string resource ids for its full and
 * short name, in outfield and goalkeeper form, plus a number from 1 to 7. The number lets a stored
 * value be mapped back to a constant through getEvolutionBonusTypeFromNum. Each of the first six
 * constants pairs an outfield stat with the goalkeeper stat in the same slot.
 */
package com.solvenix.smoqgames26.evolutions;

import com.smoqgames.smoqgames26.R;

public enum EvolutionBonusType {

    PAC_DIV(R.string.pac_desc, R.string.pac,R.string.div_desc, R.string.div, 1),
    SHO_HAN(R.string.sho_desc, R.string.sho,R.string.han_desc, R.string.han,2),
    PAS_KIC(R.string.pas_desc, R.string.pas,R.string.kic_desc, R.string.kic,3),
    DRI_REF(R.string.dri_desc, R.string.dri,R.string.ref_desc, R.string.ref,4),
    DEF_SPE(R.string.def_desc, R.string.def,R.string.spe_desc, R.string.spe,5),
    PHY_POS(R.string.phy_desc, R.string.phy,R.string.pos_desc, R.string.pos,6),
    /**
     * OVERALL uses the same names for goalkeepers and outfield players.
     */
    OVERALL(R.string.overall, R.string.ovr,R.string.overall, R.string.ovr,7);

    private int nameId;
    private int shortNameId;
    private int nameIdGk;
    private int shortNameIdGk;
    private String additionalPos;
    /**
     * This number must stay unique per constant, because the lookup returns the first match.
     */
    private int num;

    EvolutionBonusType(int nameId, int shortNameId, int nameIdGk,  int shortNameIdGk,int num) {
        this.nameId = nameId;
        this.num = num;
        this.shortNameId = shortNameId;

        this.nameIdGk = nameIdGk;
        this.shortNameIdGk = shortNameIdGk;
    }

    EvolutionBonusType(String s, int i) {
        this.additionalPos=s;
    }


    public int getShortNameId() {
        return shortNameId;
    }


    public int getShortNameIdGk() {
        return shortNameIdGk;
    }

    public int getNum() {
        return num;
    }

    /**
     * Scans values() in declaration order. Any number outside 1 to 7, such as 0 or 8, falls back
     * to PAC_DIV instead of failing.
     */
    public static EvolutionBonusType getEvolutionBonusTypeFromNum(int num) {
        for(EvolutionBonusType evolutionBonusType:values()) {
            if(evolutionBonusType.getNum()==num) {
                return evolutionBonusType;
            }
        }
        return PAC_DIV;
    }


    public int getNameId() {
        return nameId;
    }

    public int getNameIdGk() {
        return nameIdGk;
    }
}
