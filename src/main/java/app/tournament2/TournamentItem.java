/*
 * A plain mutable record for one tournament, read by the list, adapter and trophy screens. Status
 * starts as READY_TO_ADD, and every other field keeps its Java default until set.
 */
package app.tournament2;

import com.solvenix.smoqgames26.cards.GenderOption;
import com.solvenix.smoqgames26.tournaments.TournamentStatus;

import app.sbc.SbcRequirement;

import java.util.List;

public class TournamentItem {
    public int id;
    public String imageKey;
    public String title;
    public String subtitle;
    public SbcRequirement descriptor;
    public TournamentStatus status = TournamentStatus.READY_TO_ADD;
    public List cards;
    public boolean locked;
    public GenderOption gender;
}
