// Stand-in for Mojang serialization's JsonOps: dynamic ops over gson's tree.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    @Override
    public DataResult<JsonElement> get(JsonElement input, String key) {
        if (input != null && input.isJsonObject() && input.getAsJsonObject().has(key))
            return DataResult.success(input.getAsJsonObject().get(key));
        return DataResult.error(() -> "No key " + key + " in " + input);
    }

    @Override
    public DataResult<String> getStringValue(JsonElement input) {
        if (input instanceof JsonPrimitive primitive && primitive.isString()) return DataResult.success(primitive.getAsString());
        return DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Number> getNumberValue(JsonElement input) {
        // A JSON boolean gives an error here, whereas Mojang's JsonOps reads true and false as the
        // numbers 1 and 0.
        if (input instanceof JsonPrimitive primitive && primitive.isNumber()) return DataResult.success(primitive.getAsNumber());
        return DataResult.error(() -> "Not a number: " + input);
    }
}
