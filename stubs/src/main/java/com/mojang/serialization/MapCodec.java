// Stand-in for Mojang's DataFixerUpper: a codec for one or more named fields of a map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract A decode(Map<String, Object> input);

    public abstract void encode(A value, Map<String, Object> output);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
