// Stand-in for Cobblemon's PokemonProperties: the species to make an entity of.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Species;

import net.minecraft.class_1937;

public class PokemonProperties {
    private String species;

    public void setSpecies(String species) { this.species = species; }

    public PokemonEntity createEntity(class_1937 world) {
        Species found = species == null ? null : PokemonSpecies.getByName(species);
        return found == null ? null : new PokemonEntity(world, found);
    }
}
