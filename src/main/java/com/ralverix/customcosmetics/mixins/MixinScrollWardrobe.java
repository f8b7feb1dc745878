package com.ralverix.customcosmetics.mixins;

import com.ralverix.customcosmetics.build.WardrobePreviewPlayer;
import com.ralverix.customcosmetics.menu.MainMenu;
import com.ralverix.customcosmetics.utils.WardrobeRegistry;

import net.minecraft.class_1268;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2824;
import net.minecraft.class_2868;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_747;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public class MixinScrollWardrobe {

    @Shadow
    public class_3222 field_14140;

    /**
     * Per-connection memory of the held slot; it starts at 0, so the first scroll compares against
     * slot 0.
     */
    private int lastSlot = 0;

    @Inject(method = "method_12056", at = @At("TAIL"))
    private void onScroll(class_2868 packet, CallbackInfo ci) {
        int newSlot = packet.method_12442();
        // For example, going from slot 8 to 0 gives a raw difference of -8, and adding 9 makes it
        // +1, one step down.
        int diff = newSlot - lastSlot;
        // The slot is stored on every slot packet, in the wardrobe or not, and before zooming, so
        // direction stays right after walking in and even when the zoom is already at its limit.
        lastSlot = newSlot;

        if (!WardrobeRegistry.isInWardrobe(field_14140.method_5667())) return;

        WardrobePreviewPlayer preview = WardrobeRegistry.getPreview(field_14140.method_5667());
        if (preview == null) return;

        // The hotbar wraps around its 9 slots; take the shorter direction
        if (diff > 4) diff -= 9;
        if (diff < -4) diff += 9;
        // An equal slot gives a difference of 0 and counts as scrolling down, so it still zooms
        // out one step.
        boolean scrollUp = diff < 0;

        float zoomStep = 0.3f;
        float current = preview.getZoom();
        // Zoom stays within -2.0 to 2.0 in steps of 0.3.
        float next = scrollUp
                ? Math.min(current + zoomStep, 2.0f)
                : Math.max(current - zoomStep, -2.0f);

        preview.setZoom(next);
        preview.updateCameraZoom(field_14140);
    }

    /**
     * Injected right after the handler moves the packet onto the server thread, and cancellable,
     * so in the wardrobe an entity attack opens the menu there instead of being processed.
     */
    @Inject(method = "method_12062", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_2600;method_11073(Lnet/minecraft/class_2596;Lnet/minecraft/class_2547;Lnet/minecraft/class_3218;)V", shift = At.Shift.AFTER), cancellable = true)
    private void onInteract(class_2824 packet, CallbackInfo ci) {
        if (!WardrobeRegistry.isInWardrobe(field_14140.method_5667())) return;

        // Only the attack branch acts; interact and interact-at are left empty, so those packets
        // continue normally.
        packet.method_34209(new class_2824.class_5908() {
            @Override
            public void method_34218() {
                ci.cancel();
                field_14140.method_17355(new class_747((syncId, inv, p) ->
                        new MainMenu(syncId, inv, field_14140), class_2561.method_43470(
                        "§8Cosmetics"
                )));
            }

            @Override
            public void method_34219(class_1268 hand) {}

            @Override
            public void method_34220(class_1268 hand, class_243 pos) {}
        });
    }
}
