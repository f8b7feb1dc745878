// Stand-in for Minecraft's HandledScreen (intermediary class_465): a menu screen centred on its background.
package net.minecraft;

public class class_465<T extends class_1703> extends class_437 {
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    protected final T field_2797;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }
}
