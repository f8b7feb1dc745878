/*
 * Holds one collection's id, texts, reward line and ordered Pokémon names, which both collection
 * screens read.
 */
package com.ralverix.customcosmetics.client.screen.collection;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public record CollectionData(String id, String title, String description, String reward, List<String> pokemons) {}
