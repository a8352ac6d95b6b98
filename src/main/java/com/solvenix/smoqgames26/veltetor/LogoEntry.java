package com.solvenix.smoqgames26.veltetor;

import java.util.List;

/**
 * One logo of the logo quiz: the club, its name as the answer (spaces and '*' are fixed gaps), the
 * 14 letter tiles offered, an optional scratch overlay and a difficulty.
 */
public class LogoEntry {
    public int id;
    public int teamId;
    public String logoName;
    public List tiles;
    public int icon;
    public int difficulty;
    /** Set by the grid from the save store. */
    public boolean done;
    /** Set when the logo's game is loaded. */
    public boolean finished;
}
