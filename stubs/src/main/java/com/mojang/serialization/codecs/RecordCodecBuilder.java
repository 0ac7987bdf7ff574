// Stand-in for Mojang's DataFixerUpper: builds a record's codec from codecs of its fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        public <F1> Group1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new Group1<>(f1);
        }
    }

    public record Group1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        public Codec<O> apply(Instance<O> instance, Function<F1, O> constructor) {
            // This stub ignores the constructor and returns a codec with no behaviour of its own.
            // DataFixerUpper's record codec instead encodes each field through its getter and
            // decodes by calling the constructor.
            return new Codec<>() {
            };
        }
    }
}
