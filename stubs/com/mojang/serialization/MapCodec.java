// Stand-in for Mojang's DataFixerUpper (com.mojang.serialization), which no registry serves here: only what the parry mod calls.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

/** Reads a value of type A from (fields of) a JSON object. */
@FunctionalInterface
public interface MapCodec<A> {
    A decode(JsonObject object);

    /** This field of a record of type O, for RecordCodecBuilder.Instance.group. */
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
