// Stand-in for Cobblemon's PokemonSpecies: a few species by their lower-case id, in place of Cobblemon's species data.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.HashMap;
import java.util.Map;

public final class PokemonSpecies {
    private static final Map<String, Species> SPECIES = new HashMap<>();

    static {
        for (String name : new String[]{"charizard", "cleffa", "togepi", "buneary", "azumarill", "exeggcute", "kangaskhan",
                "mrmime", "voltorb", "smeargle", "sableye", "magikarp", "porygon", "lucario", "gallade", "dragonite",
                "aegislash", "garchomp"})
            SPECIES.put(name, new Species(name));
    }

    public static Species getByName(String name) { return SPECIES.get(name); }
}
