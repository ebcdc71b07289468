// Stand-in for Mojang's DataFixerUpper (com.mojang.serialization), which no registry serves here: only what the parry mod calls.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.util.Optional;
import java.util.function.Predicate;

/** Reads a value of type A from JSON. */
@FunctionalInterface
public interface Codec<A> {
    Codec<Boolean> BOOL = json -> primitive(json, "a boolean", JsonPrimitive::isBoolean).getAsBoolean();
    Codec<String> STRING = json -> primitive(json, "a string", JsonPrimitive::isString).getAsString();
    Codec<Integer> INT = json -> {
        String text = primitive(json, "an integer", JsonPrimitive::isNumber).getAsString();
        try {
            return new BigDecimal(text).intValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new IllegalArgumentException("Not an integer: " + text);
        }
    };

    /** The value read from json; throws IllegalArgumentException when json has the wrong type. */
    A parse(JsonElement json);

    /** A field that may be absent (or JSON null); a present field of the wrong type is an error. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return object -> {
            JsonElement value = object.get(name);
            if (value == null || value.isJsonNull()) {
                return Optional.empty();
            }
            try {
                return Optional.of(parse(value));
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException("Field \"" + name + "\": " + e.getMessage(), e);
            }
        };
    }

    private static JsonPrimitive primitive(JsonElement json, String what, Predicate<JsonPrimitive> test) {
        if (json != null && json.isJsonPrimitive() && test.test(json.getAsJsonPrimitive())) {
            return json.getAsJsonPrimitive();
        }
        throw new IllegalArgumentException("Not " + what + ": " + json);
    }
}
