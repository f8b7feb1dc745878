// Stand-in for Minecraft's InventoryScreen (intermediary class_490): the player's inventory screen.
package net.minecraft;

public class class_490 extends class_465<class_1723> {
    public class_490(class_1657 player) {
        super(player.field_7498, player.method_31548(), class_2561.method_43470("Crafting"));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Only the background is drawn, not the game's slots or player model.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) { return super.method_25402(mouseX, mouseY, button); }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) { return super.method_25406(mouseX, mouseY, button); }
}
