/*
 * Lets Gson store EvolutionRequirement subclasses polymorphically. Each value is wrapped in an
 * object whose type field holds the concrete class's full name and whose data field holds its
 * normal serialization. Reading looks that class up by name and deserializes the data as that
 * class.
 */
package app.evolutions;

import com.solvenix.smoqgames26.evolutions.EvolutionRequirement;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class EvolutionRequirementAdapter implements JsonSerializer<EvolutionRequirement>, JsonDeserializer<EvolutionRequirement> {

        @Override
        public EvolutionRequirement deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
            JsonObject jsonObject = element.getAsJsonObject();
            String type2 = jsonObject.get("type").getAsString();
            JsonElement element2 = jsonObject.get("data");
            try {
                // Stored JSON depends on class names, so after a requirement class is renamed or
                // moved, old data fails here with a RuntimeException.
                return (EvolutionRequirement) context.deserialize(element2, Class.forName(type2));
            } catch (ClassNotFoundException cnfe) {
                throw new RuntimeException(cnfe);
            }
        }

        @Override
        public JsonElement serialize(EvolutionRequirement src, Type type, JsonSerializationContext context) {
            return serializeRequirement(src, type, context);
        }

        public JsonElement serializeRequirement(EvolutionRequirement src, Type type, JsonSerializationContext context) {
            JsonObject result = new JsonObject();
            // getClass() records the runtime subclass rather than the declared type, which is the
            // class deserialize needs to load.
            result.add("type", new JsonPrimitive(src.getClass().getName()));
            result.add("data", context.serialize(src));
            return result;
        }
    }
