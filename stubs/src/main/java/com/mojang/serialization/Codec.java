// Stand-in for Mojang serialization's Codec: decoding only, which is all the mod does.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

public interface Codec<A> {
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);
}
