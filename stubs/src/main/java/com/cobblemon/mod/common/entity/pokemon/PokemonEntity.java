// Stand-in for Cobblemon's PokemonEntity: a living entity of a species, with its own tick.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;

public class PokemonEntity extends class_1309 {
    private static final class_1299<PokemonEntity> TYPE = new class_1299<>("cobblemon:pokemon", 1.5f);
    private final Species species;

    public PokemonEntity(class_1937 world, Species species) {
        super(TYPE, world);
        this.species = species;
    }

    public Species getSpecies() { return species; }

    /**
     * Adds nothing to the base tick, unlike Cobblemon's.
     */
    @Override
    public void method_5773() {
        super.method_5773();
    }
}
