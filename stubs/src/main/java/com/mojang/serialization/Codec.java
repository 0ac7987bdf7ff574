// Stand-in for Mojang's DataFixerUpper (a Minecraft library): a codec turns a value into plain data and back.
package com.mojang.serialization;

import java.util.Map;
import java.util.Optional;

public interface Codec<A> {
    A decode(Object input);

    Object encode(A value);

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public Optional<A> decode(Map<String, Object> input) {
                return input.containsKey(name) ? Optional.of(self.decode(input.get(name))) : Optional.empty();
            }

            @Override
            public void encode(Optional<A> value, Map<String, Object> output) {
                value.ifPresent(v -> output.put(name, self.encode(v)));
            }
        };
    }
}
