// Stand-in for Minecraft's Screen (intermediary class_437): size, client, text renderer and the input and render entry points.
package net.minecraft;

public class class_437 {
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {}

    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = new class_327();
        this.field_22789 = width;
        this.field_22790 = height;
        method_25426();
    }

    protected void method_25426() {}

    /** Draws the background first, as the game's Screen does; there are no widgets to draw after it. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
    }

    /** Draws the background: the blur pass, then the in-world darkening texture over the whole screen. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        field_22787.field_1773.method_57796(delta);
        context.method_25291(class_2960.method_60656("textures/gui/inworld_menu_background.png"), 0, 0, 0, 0f, 0f, field_22789, field_22790, 32, 32);
    }

    public boolean method_25402(double mouseX, double mouseY, int button) { return false; }
    public boolean method_25406(double mouseX, double mouseY, int button) { return false; }
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { return false; }
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }
    public boolean method_25400(char chr, int modifiers) { return false; }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Ignores method_25421, which the game checks before closing.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return false;
    }

    public void method_25419() { field_22787.method_1507(null); }

    public boolean method_25421() { return true; }
}
