// Stand-in for Minecraft's GameRenderer (intermediary class_757): the background blur pass only counts its runs.
package net.minecraft;

public class class_757 {
    public int blurPasses;

    public void method_57796(float delta) { blurPasses++; }
}
