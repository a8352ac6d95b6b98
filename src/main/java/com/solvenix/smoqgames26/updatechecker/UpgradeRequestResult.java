package com.solvenix.smoqgames26.updatechecker;

import com.solvenix.smoqgames26.evolutions.EvolutionObjective;
import com.solvenix.smoqgames26.evolutions.EvolutionObjectiveDeserializer;
import com.solvenix.smoqgames26.evolutions.EvolutionRequirement;

import app.evolutions.EvolutionRequirementAdapter;

import java.util.Map;

import yd.d_2;
import yd.e_2;

public class UpgradeRequestResult {
    public boolean upgrade;
    public boolean directionUp;
    public UpgradeRequestPack[] data;

    /**
     * Builds a new instance on every call, with custom handling registered for
     * EvolutionRequirement and EvolutionObjective.
     */
    public static d_2 getGsonForUpdate() {
        e_2 gsonBuilder = new e_2();
        gsonBuilder.c(EvolutionRequirement.class, new EvolutionRequirementAdapter());
        gsonBuilder.c(EvolutionObjective.class, new EvolutionObjectiveDeserializer());
        return gsonBuilder.b();
    }

    public static UpgradeRequestResult fromMap(Map<String, Object> map) {
        // A fresh instance per call means the two registered adapters always apply to the
        // conversion.
        d_2 gson = getGsonForUpdate();
        return (UpgradeRequestResult) gson.j(gson.s(map), UpgradeRequestResult.class);
    }
}
