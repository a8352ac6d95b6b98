/*
 * The three kinds of grouping that a chemistry row can count.
 */
package app.squad3;

public enum ChemistryType {
    CHEMISTRY_NATION, CHEMISTRY_LEAGUE, CHEMISTRY_CLUB
}
