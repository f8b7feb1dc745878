/*
 * Holds five wardrobe Locations: pos1, pos2 and three preview points. The preview clone spawns at
 * spawnPreview, and the camera zooms from viewPreview.
 */
package com.ralverix.customcosmetics.build;

public class Wardrobe {

    public Location pos1;
    public Location pos2;
    public Location spawnPreview;
    public Location viewPreview;
    public Location leftPreview;

    public Wardrobe(Location pos1, Location pos2, Location spawnPreview, Location viewPreview, Location leftPreview) {
        this.pos1 = pos1;
        this.pos2 = pos2;
        this.spawnPreview = spawnPreview;
        this.viewPreview = viewPreview;
        this.leftPreview = leftPreview;
    }
}
