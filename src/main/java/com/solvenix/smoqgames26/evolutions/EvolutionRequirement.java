/*
 * Contract for evolution eligibility checks: display text built from the activity, plus a pass or
 * fail test on one card.
 */
package com.solvenix.smoqgames26.evolutions;

import app.core.MainActivity;

import app.cards.PackOverrides;

public interface EvolutionRequirement {
    String getRequirementText(MainActivity mainActivity, boolean showDetail);
    boolean isFulfilled(PackOverrides packOverrides);
}
