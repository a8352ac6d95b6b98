/*
 * Field-only record of a player's uid, name, badge id, Elo rating and form.
 */
package com.solvenix.smoqgames26.draftmaster.model;

public class DraftMasterPlayer {
    public String uid;
    public String name;
    public int badgeId;
    public int eloRating;
    public int form;
}
