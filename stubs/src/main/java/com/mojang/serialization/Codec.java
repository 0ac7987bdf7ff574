// Stand-in for Mojang's DataFixerUpper (a Minecraft library): a codec turns a value into plain data and back.
package com.mojang.serialization;

import java.util.Optional;

public interface Codec<A> {
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>() {
        };
    }
}
