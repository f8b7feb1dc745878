/*
 * Render layer that draws a synced cosmetic item attached to a player model's body. For the entity
 * shown as CosmeticScreen's preview it reads state through getCloned; for any other player it
 * reads the state stored under that player's UUID, and only when that state is marked equipped.
 * Both paths push the pose stack, follow a model part, apply the state's offset, rotations and
 * uniform scale, hand the item to the item renderer and pop.
 */
package com.ralverix.customcosmetics.client.layer;

import com.ralverix.customcosmetics.client.screen.CosmeticScreen;
import com.ralverix.customcosmetics.client.storage.CustomSlotStorage;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_745;
import net.minecraft.class_7833;
import net.minecraft.class_811;

@Environment(EnvType.CLIENT)
public class CosmeticBackLayer extends class_3887<class_742, class_591<class_742>> {
    public CosmeticBackLayer(class_3883<class_742, class_591<class_742>> renderer) {
        super(renderer);
    }

   @Override
   public void method_4199(
           class_4587 poseStack,
           class_4597 buffer,
           int light,
           class_742 player,
           float limbSwing,
           float limbSwingAmount,
           float partialTicks,
           float ageInTicks,
           float netHeadYaw,
           float headPitch
   ) {
       // Reference comparison: only the exact preview entity takes this branch, so a world player
       // with the same UUID still goes through the UUID lookup.
       if (player == CosmeticScreen.previewPlayer) {
           // getCloned takes a class_745, so the preview entity is cast to it; the lookup is by
           // entity rather than by UUID.
           CustomSlotStorage.CosmeticState cosmeticState = CustomSlotStorage.getCloned((class_745) player);
           if(cosmeticState == null) {
               return;
           }
           // Every early return in this branch comes before the push below, so the pose stack is
           // never left unbalanced.
           if(cosmeticState.getClientStack() == null) {
               return;
           }
           class_1799 stack = cosmeticState.getClientStack();
           if (stack.method_7960()) {
               return;
           }
           // Pushed here and popped after the draw, so the part transform, offset, rotations and
           // scale do not leak into other layers.
           poseStack.method_22903();

           // Applies the pose of the model's field_3391 part, so the item moves with that part as
           // it animates.
           this.method_17165().field_3391.method_22703(poseStack);


           poseStack.method_46416(
                   cosmeticState.getOffsetX(),
                   cosmeticState.getOffsetY(),
                   cosmeticState.getOffsetZ() );
           // The state's rotations (by default a 180 degree flip to face away from the back and a
           // small 5 degree tilt) and its scale are applied after the offset.
           poseStack.method_22907(class_7833.field_40718.rotationDegrees(cosmeticState.getRotZ()));
           // Rotations compose onto the stack, so the item's vertices are turned about X first,
           // then Y, then Z; swapping these lines changes the result whenever more than one angle
           // is non-zero, while rotY 180 alone just turns the item to face the opposite way.
           poseStack.method_22907(class_7833.field_40716.rotationDegrees(cosmeticState.getRotY()));
           poseStack.method_22907(class_7833.field_40714.rotationDegrees(cosmeticState.getRotX()));

           // Uniform scale about the point reached after the offset: a scale of 0.5 halves the
           // item on every axis.
           poseStack.method_22905(cosmeticState.getScale(), cosmeticState.getScale(), cosmeticState.getScale());

           // Draws with display context field_4319 and overlay field_21444 into the shared buffer,
           // passing the player's world and entity id as the last two arguments.
           class_310.method_1551().method_1480().method_23178(
                   stack,
                   class_811.field_4319,
                   light,
                   class_4608.field_21444,
                   poseStack,
                   buffer,
                   player.method_37908(),
                   player.method_5628()
           );
           poseStack.method_22909();
           return;
       }else{
            // Players with nothing equipped skip rendering; the state is fetched only after this
            // check passes.
            if (!CustomSlotStorage.equipped(player.method_5667())) {
                return;
            }

            CustomSlotStorage.CosmeticState cosmeticState = CustomSlotStorage.get(player.method_5667());
           class_1799 stack = cosmeticState.getClientStack();
           if (stack.method_7960()) {
               return;
           }

           // Same transform sequence as the preview branch, applied to the synced state instead of
           // the cloned one.
           poseStack.method_22903();

           this.method_17165().field_3391.method_22703(poseStack);


           poseStack.method_46416(
                   cosmeticState.getOffsetX(),
                   cosmeticState.getOffsetY(),
                   cosmeticState.getOffsetZ() );
           poseStack.method_22907(class_7833.field_40718.rotationDegrees(cosmeticState.getRotZ()));
           poseStack.method_22907(class_7833.field_40716.rotationDegrees(cosmeticState.getRotY()));
           poseStack.method_22907(class_7833.field_40714.rotationDegrees(cosmeticState.getRotX()));

           poseStack.method_22905(cosmeticState.getScale(), cosmeticState.getScale(), cosmeticState.getScale());

           class_310.method_1551().method_1480().method_23178(
                   stack,
                   class_811.field_4319,
                   light,
                   class_4608.field_21444,
                   poseStack,
                   buffer,
                   player.method_37908(),
                   player.method_5628()
           );
           poseStack.method_22909();
       }
   }
}
