/*
 * Gson deserializer that reads only matchType, evolutionTaskType and total, then runs the
 * EvolutionObjective constructor. This recomputes the transient scorer, relocator and string ids
 * instead of leaving them unset.
 */
package com.solvenix.smoqgames26.evolutions;

import com.solvenix.smoqgames26.seasonsobjectives.events.MatchType;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class EvolutionObjectiveDeserializer implements JsonDeserializer<EvolutionObjective> {
    @Override
    public EvolutionObjective deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        MatchType matchType = context.deserialize(jsonObject.get("matchType"), MatchType.class);
        EvolutionTaskType evolutionTaskType = context.deserialize(jsonObject.get("evolutionTaskType"), EvolutionTaskType.class);
        // A missing "total" key makes get return null, so getAsInt throws. A zero or negative
        // total is rejected by the constructor.
        int total = jsonObject.get("total").getAsInt();
        return new EvolutionObjective(matchType, evolutionTaskType, total);

    }
}
