/*
 * Adds a rotatable entity preview beside the player inventory screen. The entity is built once
 * from PokemonProperties with species charizard and cached in ClientEntityPreviewState, which also
 * holds the yaw, pitch, drag flag and last mouse position shared by all three injections. A click
 * inside the preview box starts a drag, each frame while dragging turns mouse movement into
 * rotation, and any mouse release ends it.
 */
package com.ralverix.customcosmetics.client.mixins;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;
import com.ralverix.customcosmetics.client.utils.ClientEntityPreviewState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1661;
import net.minecraft.class_1723;
import net.minecraft.class_2561;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_465;
import net.minecraft.class_490;
import net.minecraft.class_765;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_490.class)
public abstract class InventoryScreenMixin extends class_465<class_1723> {
    public InventoryScreenMixin(class_1723 handler, class_1661 playerInventory, class_2561 title) {
        super(handler, playerInventory, title);
    }
    @Inject(
            method = "method_25394",
            at = @At("TAIL")
    )
    private void renderPreview(class_332 graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Anchor is field_2776 plus field_2792 plus 50 across and field_2800 plus 80 down; click
        // computes the same anchor, so both formulas must change together.
        int x = this.field_2776 + this.field_2792 + 50;
        int y = this.field_2800 + 80;
        class_310 mc = this.field_22787;
        if (mc == null || mc.field_1687 == null) return;

        // The entity is created lazily on the first render once a world exists, and later frames
        // reuse the cached one.
        ensureEntityExists();
        class_1297 entity = ClientEntityPreviewState.cachedEntity;
        if (entity == null) return;

        if (ClientEntityPreviewState.dragging) {
            // Movement is scaled by half: dragging 10 px right adds 5 degrees of yaw, and since
            // pitch is clamped to -90..90, dragging 200 px down from 0 stops at 90.
            float dx = (float) (mouseX - ClientEntityPreviewState.lastMouseX);
            float dy = (float) (mouseY - ClientEntityPreviewState.lastMouseY);
            ClientEntityPreviewState.yaw += dx * 0.5f;
            ClientEntityPreviewState.pitch += dy * 0.5f;
            ClientEntityPreviewState.pitch = Math.max(-90, Math.min(90, ClientEntityPreviewState.pitch));
            ClientEntityPreviewState.lastMouseX = mouseX;
            ClientEntityPreviewState.lastMouseY = mouseY;
        }

        float yawRad = (float) Math.toRadians(ClientEntityPreviewState.yaw);
        float pitchRad = (float) Math.toRadians(ClientEntityPreviewState.pitch);
        // The rotation is a 180 degree turn about Z, then pitch about X, then yaw about Y; the
        // camera orientation is the inverse of that turned a further 180 degrees about Y.
        org.joml.Quaternionf rotQuat = new org.joml.Quaternionf().rotateZ((float)Math.PI);
        rotQuat.mul(new org.joml.Quaternionf().rotateX(pitchRad));
        rotQuat.mul(new org.joml.Quaternionf().rotateY(yawRad));
        org.joml.Quaternionf cameraOrientation = rotQuat.conjugate(new org.joml.Quaternionf()).rotateY((float)Math.PI);

        float scale = 25;
        // Half the entity's height (method_17682) is translated in scaled units before the
        // rotation is applied.
        float bbHalf = entity.method_17682() / 2.0f;
        org.joml.Vector3f offset = new org.joml.Vector3f(0.0f, bbHalf, 0.0f);

        class_4587 matrix = graphics.method_51448();
        matrix.method_22903();

        matrix.method_46416(x, y, 50);
        // At a scale of 25, an entity 2 units tall spans about 50 px; the negative Z factor
        // mirrors depth.
        matrix.method_22905(scale, scale, -scale);

        matrix.method_46416(offset.x, offset.y, offset.z);
        matrix.method_22907(rotQuat);

        class_308.method_34742();
        class_898 renderDispatcher = mc.method_1561();
        renderDispatcher.method_24196(cameraOrientation);
        // Turned off only for this draw and set back to true right after.
        renderDispatcher.method_3948(false);

        // Drawn at the matrix origin with light value class_765.field_32767; method_51452 then
        // flushes the draw before the dispatcher setting is restored.
        renderDispatcher.method_3954(entity, 0.0, 0.0, 0.0, 0.0f, delta, matrix,  graphics.method_51450(), class_765.field_32767);

        graphics.method_51452();
        renderDispatcher.method_3948(true);

        matrix.method_22909();
        class_308.method_24211();
    }
    @Unique
    private void ensureEntityExists() {
        // Returns early once cached, and also when no world is loaded or the species lookup fails;
        // the cache then stays null, so a later frame tries again.
        if (ClientEntityPreviewState.cachedEntity != null) return;
        class_310 mc = this.field_22787;
        if (mc == null || mc.field_1687 == null) return;

        Species species = PokemonSpecies.getByName("charizard");
        if (species == null) return;

        PokemonProperties props = new PokemonProperties();
        props.setSpecies("charizard");

        ClientEntityPreviewState.cachedEntity = props.createEntity(mc.field_1687) ;
    }

    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void click(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        int x = this.field_2776 + this.field_2792 + 50;
        int y = this.field_2800 + 80;
        int size = 40;

        // The hit box is 80 px wide and 120 px tall around the anchor: with the anchor at (300,
        // 100), x from 260 to 340 and y from 40 to 160 count as inside.
        boolean inside = mouseX >= x - size && mouseX <= x + size &&
                mouseY >= y - size * 1.5 && mouseY <= y + size * 1.5;

        if (!inside) return;

        ClientEntityPreviewState.dragging = true;
        ClientEntityPreviewState.lastMouseX = mouseX;
        ClientEntityPreviewState.lastMouseY = mouseY;
        // Setting the return value cancels the screen's own click handling, so clicks inside the
        // box never reach what lies beneath.
        cir.setReturnValue(true);
    }

    @Inject(method = "method_25406", at = @At("HEAD"))
    private void release(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Not cancellable, so the screen's normal release handling still runs; releasing any
        // button anywhere stops dragging.
        ClientEntityPreviewState.dragging = false;
    }
}
