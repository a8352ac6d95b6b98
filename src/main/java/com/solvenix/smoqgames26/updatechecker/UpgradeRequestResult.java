/*
 * Holds the result of an upgrade request: two flags and the packs it delivers, read with Gson.
 */
package com.solvenix.smoqgames26.updatechecker;

import com.solvenix.smoqgames26.evolutions.EvolutionObjective;
import com.solvenix.smoqgames26.evolutions.EvolutionObjectiveDeserializer;
import com.solvenix.smoqgames26.evolutions.EvolutionRequirement;

import app.evolutions.EvolutionRequirementAdapter;

import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class UpgradeRequestResult {
    public boolean upgrade;
    public boolean directionUp;
    public UpgradeRequestPack[] data;

    /**
     * Registers adapters for the evolution requirement and objective types.
     */
    public static Gson getGsonForUpdate() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(EvolutionRequirement.class, new EvolutionRequirementAdapter());
        gsonBuilder.registerTypeAdapter(EvolutionObjective.class, new EvolutionObjectiveDeserializer());
        return gsonBuilder.create();
    }

    /**
     * Serialises the map to JSON and parses it back, so nested maps become typed fields through
     * the same adapters.
     */
    public static UpgradeRequestResult fromMap(Map<String, Object> map) {
        Gson gson = getGsonForUpdate();
        return gson.fromJson(gson.toJson(map), UpgradeRequestResult.class);
    }
}
