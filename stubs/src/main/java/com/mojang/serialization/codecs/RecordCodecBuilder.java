// Stand-in for Mojang's DataFixerUpper: builds a record's codec from codecs of its fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    final MapCodec<F> field;
    final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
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
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function<F1, O> constructor) {
            return new Codec<>() {
                @Override
                public O decode(Object input) {
                    return constructor.apply(f1.field.decode((Map<String, Object>) input));
                }

                @Override
                public Object encode(O value) {
                    Map<String, Object> out = new HashMap<>();
                    f1.field.encode(f1.getter.apply(value), out);
                    return out;
                }
            };
        }
    }
}
