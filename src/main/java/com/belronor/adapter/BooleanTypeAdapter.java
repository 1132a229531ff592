/*
 * Converts a JSON primitive into a Boolean for Gson, trying the boolean form first, then the
 * number form, then the string form.
 */
package com.belronor.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

/**
 * Reads server booleans sent as true/false, 1/0 or the strings "true"/"1".
 */
public class BooleanTypeAdapter implements JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonPrimitive value = json.getAsJsonPrimitive();
        if (value.isBoolean())
            return value.getAsBoolean();
        // Only exactly 1 counts as true; 0, 2 and -1 all give false.
        if (value.isNumber())
            return value.getAsInt() == 1;
        String text = value.getAsString();
        // Case is ignored for "true", so "TRUE" works, but "1" must match exactly. Anything else,
        // including "yes" or "0", gives false.
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }
}
