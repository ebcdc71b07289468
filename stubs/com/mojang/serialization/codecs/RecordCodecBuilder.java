// Stand-in for Mojang's DataFixerUpper (com.mojang.serialization), which no registry serves here: only what the parry mod calls.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

/** One field F of a record O: how to read it, and the record's getter for it. */
public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {

    /** A codec for records O read from a JSON object; any other JSON is an error. */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends MapCodec<O>> builder) {
        MapCodec<O> fields = builder.apply(new Instance<>());
        return json -> {
            if (json == null || !json.isJsonObject()) {
                throw new IllegalArgumentException("Not a JSON object: " + json);
            }
            return fields.decode(json.getAsJsonObject());
        };
    }

    public static final class Instance<O> {
        public <F1, F2, F3, F4> Group4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1,
                RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            return new Group4<>(f1, f2, f3, f4);
        }
    }

    public record Group4<O, F1, F2, F3, F4>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
            RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {

        /** Reads the four fields and builds the record with constructor. */
        public MapCodec<O> apply(Instance<O> instance, Function4<F1, F2, F3, F4, O> constructor) {
            return object -> constructor.apply(f1.field().decode(object), f2.field().decode(object),
                    f3.field().decode(object), f4.field().decode(object));
        }
    }
}
