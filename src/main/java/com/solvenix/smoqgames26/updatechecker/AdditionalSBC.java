/*
 * Definition of an SBC delivered in update packs. It can nest child SBCs of the same type.
 */
package com.solvenix.smoqgames26.updatechecker;

public class AdditionalSBC {
    public String code;
    public String desc;
    public String name;
    public String pack;

    public String sbcSubType;
    public String sbcChildType;
    /**
     * Children use this same type, so the definitions form a tree of any depth.
     */
    public AdditionalSBC[] childrenSBCs;

    /**
     * Requirements are boxed Integers, so an absent value stays null and is not confused with a
     * requirement of 0.
     */
    public Integer clubId;
    public Integer cardId;
    public Integer nationId;
    public Integer leaguedId;
    public Integer minChemistry;
    public Integer minRating;
    public Integer minPlayersClub;
    public Integer minPlayersNation;
    public Integer minPlayersLeague;
    public Integer minPlayersTotw;
    public Integer minChemistryPerPlayer;
}
