/*
 * Shows one collection as a client screen: a header, a reward and description box, a two-column
 * grid of Pokémon name cards, and a preview panel that renders a Cobblemon entity for the selected
 * name. Clicking a card rebuilds the preview entity and resets its transform. Dragging inside the
 * active preview area changes yaw and pitch, and scrolling changes scale; the side panel and the
 * popup share one transform. While the popup is open it takes over left clicks, so only the back
 * button, its close box and its drag area respond. Each layout rectangle is written out both in
 * the render methods and in the hit tests, so the two must be changed together.
 */
package com.ralverix.customcosmetics.client.screen.collection;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_765;
import net.minecraft.class_898;

import org.joml.Quaternionf;

@Environment(EnvType.CLIENT)
public class CollectionDetailScreen extends class_437 {

    /**
     * Data for the whole screen. The list order sets each card's grid slot and which name is
     * selected first.
     */
    private final CollectionData collection;

    /**
     * Panel size in scaled GUI pixels. The init method centres it, e.g. a 640-wide screen gives
     * guiLeft = (640 - 420) / 2 = 110.
     */
    private static final int GUI_W = 420;
    private static final int GUI_H = 260;

    private int guiLeft;
    private int guiTop;

    /**
     * The list entry as written, e.g. "Mr. Mime". It stays null until init picks the first entry,
     * and it stays null for an empty list.
     */
    private String selectedPokemon;
    /**
     * Null when there is no client world, when the name maps to no species, or after the screen is
     * closed; every drag and scroll handler checks for this.
     */
    private class_1297 previewEntity;

    /**
     * While true, the side box shows a text notice instead of the model, and the popup is drawn
     * over everything else.
     */
    private boolean showEntityPopup = false;
    /**
     * Set by a left press inside the visible preview area. It is cleared on any button release and
     * whenever the popup opens or closes.
     */
    private boolean draggingPreview = false;
    /**
     * Last cursor position seen by the drag handler, used to turn each drag event into a delta.
     */
    private double lastPreviewMouseX;
    private double lastPreviewMouseY;
    /**
     * One transform shared by both previews; the popup draws with 10 added to the scale.
     */
    private float previewYaw = 180.0F;
    private float previewPitch = 0.0F;
    private float previewScale = 24.0F;

    public CollectionDetailScreen(CollectionData collection) {
        // The screen title is the collection title as literal text.
        super(class_2561.method_43470(collection.title()));
        this.collection = collection;
    }

    @Override
    protected void method_25426() {
        // Runs on first open and on every resize, so the panel origin is recomputed each time.
        guiLeft = (field_22789 - GUI_W) / 2;
        guiTop = (field_22790 - GUI_H) / 2;

        // With an empty list nothing is selected and the preview stays null; a resize keeps the
        // current selection, rotation and zoom.
        if (selectedPokemon == null && !collection.pokemons().isEmpty()) {
            selectedPokemon = collection.pokemons().get(0);
            createPreviewEntity(selectedPokemon);
        }
    }

    private void resetPreviewTransform() {
        previewYaw = 180.0F;
        previewPitch = 0.0F;
        previewScale = 24.0F;
    }

    /**
     * Needs a loaded client world, because the entity is created in it. Every early exit clears
     * the old preview rather than keeping it.
     */
    private void createPreviewEntity(String pokemonName) {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1687 == null || pokemonName == null || pokemonName.isBlank()) {
            previewEntity = null;
            return;
        }

        // Display names are turned into species ids, e.g. "Mr. Mime" becomes "mrmime"; a name
        // that maps to no species leaves the preview empty.
        String id = pokemonName.toLowerCase().replaceAll("[^a-z0-9]", "");
        Species species = PokemonSpecies.getByName(id);
        if (species == null) {
            previewEntity = null;
            return;
        }

        // Only the species is set on the properties before the entity is built from them.
        PokemonProperties props = new PokemonProperties();
        props.setSpecies(id);
        previewEntity = props.createEntity(mc.field_1687);
        if (previewEntity != null) {
            previewEntity.method_36456(180.0F);
        }
        // The transform is reset even when no entity was made, so each new selection starts at yaw
        // 180, pitch 0 and scale 24.
        resetPreviewTransform();
    }

    /**
     * Draws in back-to-front order: panel, header, back button, info box, card grid, side panel
     * and, last, the popup, so the popup covers the rest.
     */
    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        // The base render draws the background first, under the panel.
        super.method_25394(g, mouseX, mouseY, delta);

        int x = guiLeft;
        int y = guiTop;

        g.method_25294(x, y, x + GUI_W, y + GUI_H, -15656921);
        drawBorder(g, x, y, GUI_W, GUI_H, -12976248);

        g.method_25294(x, y, x + GUI_W, y + 22, -16051680);
        g.method_51433(field_22793, "SkinDex", x + 8, y + 7, -12976248, false);
        g.method_51433(field_22793, "Skin Collections", x + GUI_W - 92, y + 7, -5592406, false);

        // Back button
        int backW = 40;
        int backH = 14;
        int backX = x + 8;
        int backY = y + 28;
        // Hover uses half-open ranges, the same test the click handler uses for the back button at
        // guiLeft + 8, guiTop + 28.
        boolean backHover = mouseX >= backX && mouseX < backX + backW && mouseY >= backY && mouseY < backY + backH;
        g.method_25294(backX, backY, backX + backW, backY + backH, backHover ? -14997957 : -15722458);
        drawBorder(g, backX, backY, backW, backH, -12976248);
        g.method_51433(field_22793, "< Back", backX + 8, backY + 4, -1, false);

        // Header section
        g.method_51433(field_22793, collection.title(), x + 56, y + 31, -1, false);
        // The collected count is fixed at 0 and the total is the list size, e.g. six names give
        // "0/6 Collected".
        String collected = "0/" + collection.pokemons().size() + " Collected";
        // Right-aligned: the text ends 10 pixels from the panel's right edge, whatever its width.
        g.method_51433(field_22793, collected, x + GUI_W - field_22793.method_1727(collected) - 10, y + 31, -5061674, false);

        // reward + description area
        int infoX = x + 10;
        int infoY = y + 48;
        int infoW = GUI_W - 20;
        int infoH = 58;
        g.method_25294(infoX, infoY, infoX + infoW, infoY + infoH, -15788252);
        drawBorder(g, infoX, infoY, infoW, infoH, -14273978);
        g.method_51433(field_22793, "Completion Rewards", infoX + 8, infoY + 8, -1, false);
        g.method_51433(field_22793, "• " + collection.reward(), infoX + 12, infoY + 22, -5061674, false);
        // Drawn as a single line with no wrapping, 38 pixels below the top of the box.
        g.method_51433(field_22793, collection.description(), infoX + 8, infoY + 38, -7628888, false);

        // Pokemon list
        int listX = x + 12;
        int listY = y + 114;
        int cardW = 120;
        int cardH = 28;
        int gap = 6;

        g.method_51433(field_22793, "Pokémon", listX, listY - 12, -8615005, false);

        // Two columns at a 126-pixel step and rows at a 34-pixel step. For example, i = 3 gives
        // column 1 and row 1, so cx = listX + 126 and cy = listY + 34. Six names end at y + 210.
        for (int i = 0; i < collection.pokemons().size(); i++) {
            String name = collection.pokemons().get(i);
            // equalsIgnoreCase returns false for a null selection, so no card is highlighted when
            // nothing is selected.
            boolean selected = name.equalsIgnoreCase(selectedPokemon);

            int cx = listX + (i % 2) * (cardW + gap);
            int cy = listY + (i / 2) * (cardH + gap);

            boolean hovered = mouseX >= cx && mouseX < cx + cardW && mouseY >= cy && mouseY < cy + cardH;

            g.method_25294(cx, cy, cx + cardW, cy + cardH, selected ? -11919573 : -15261909);
            drawBorder(g, cx, cy, cardW, cardH, hovered ? -12976248 : -13549483);

            g.method_51433(field_22793, name, cx + 8, cy + 10, -1, false);
        }

        renderEntitySidePanel(g, mouseX, mouseY, delta);

        if (showEntityPopup) {
            renderEntityPopup(g, mouseX, mouseY, delta);
        }
    }

    // Right entity panel
    private void renderEntitySidePanel(class_332 g, int mouseX, int mouseY, float delta) {
        // This offset and the box sizes below must match isInsideSidePreview, where the box is 138
        // - 16 = 122 wide and 145 high. The button rectangle must match the open-button test in
        // the click handler.
        int px = guiLeft + 272;
        int py = guiTop + 24;
        int pw = 138;
        int ph = 210;
        g.method_25294(px, py, px + pw, py + ph, -16051680);
        drawBorder(g, px, py, pw, ph, -12976248);
        g.method_51433(field_22793, "Preview", px + 8, py + 6, -1, false);

        int boxX = px + 8;
        int boxY = py + 22;
        int boxW = pw - 16;
        int boxH = 145;
        g.method_25294(boxX, boxY, boxX + boxW, boxY + boxH, -15656410);
        drawBorder(g, boxX, boxY, boxW, boxH, -14273978);

        if (showEntityPopup) {
            g.method_51433(field_22793, "Preview open", px + 20, py + 90, -8615005, false);
            g.method_51433(field_22793, "in popup", px + 36, py + 102, -8615005, false);
        } else if (previewEntity == null) {
            g.method_51433(field_22793, "No entity", px + 36, py + 90, -8615005, false);
            g.method_51433(field_22793, "selected", px + 38, py + 102, -8615005, false);
        } else {
            // The model origin sits at the horizontal centre of the panel, 96 pixels down.
            renderEntity(g, previewEntity, px + pw / 2, py + 96, previewScale, previewYaw, previewPitch, delta);
        }

        // Shows "-" when nothing is selected, for example with an empty list.
        String name = selectedPokemon == null ? "-" : selectedPokemon;
        g.method_51433(field_22793, name, px + 8, py + 176, -6359108, false);
        g.method_51433(field_22793, "Drag to rotate", px + 8, py + 188, -8615005, false);
        g.method_51433(field_22793, "Scroll to zoom", px + 8, py + 198, -8615005, false);

        int btnX = px + 8;
        int btnY = py + 200;
        int btnW = pw - 16;
        int btnH = 14;
        boolean hover = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH;
        g.method_25294(btnX, btnY, btnX + btnW, btnY + btnH, hover ? -14997957 : -15722458);
        drawBorder(g, btnX, btnY, btnW, btnH, -12976248);
        g.method_51433(field_22793, "Open entity", btnX + 24, btnY + 4, -1, false);
    }

    /**
     * These popup coordinates are repeated in the click handler and in isInsidePopupPreview.
     */
    private void renderEntityPopup(class_332 g, int mouseX, int mouseY, float delta) {
        int px = guiLeft + 76;
        int py = guiTop + 20;
        int pw = 268;
        int ph = 220;

        // Dim the rest of the screen behind the popup
        g.method_25294(0, 0, field_22789, field_22790, -1728053248);
        g.method_25294(px, py, px + pw, py + ph, -16051680);
        drawBorder(g, px, py, pw, ph, -12976248);
        g.method_51433(field_22793, "Entity Preview", px + 8, py + 6, -1, false);

        int closeX = px + pw - 16;
        int closeY = py + 4;
        // The close box is 12 by 12 pixels in the top-right corner; the click handler tests the
        // same square.
        boolean closeHover = mouseX >= closeX && mouseX < closeX + 12 && mouseY >= closeY && mouseY < closeY + 12;
        g.method_25294(closeX, closeY, closeX + 12, closeY + 12, closeHover ? -8774098 : -15064013);
        g.method_51433(field_22793, "x", closeX + 4, closeY + 2, -1, false);

        // The close box is already drawn, so the popup can still be closed when there is no
        // entity.
        if (previewEntity == null) {
            g.method_51433(field_22793, "No entity loaded", px + 96, py + 105, -8615005, false);
            return;
        }

        // The popup draws 10 larger, so the clamped zoom range of 14 to 42 becomes 24 to 52 here;
        // a scale of 24 gives 34.
        renderEntity(g, previewEntity, px + pw / 2, py + 138, previewScale + 10.0F, previewYaw, previewPitch, delta);
        g.method_51433(field_22793, selectedPokemon, px + 8, py + ph - 16, -6359108, false);
    }

    /**
     * Pushes the pose, moves to the centre at depth 100, scales with a negated z, and applies the
     * rotation. It then draws the entity at the pose origin and pops the pose, leaving the pose
     * stack as it was.
     */
    private void renderEntity(class_332 g, class_1297 entity, int centerX, int centerY, float scale, float yaw, float pitch, float mouseDelta) {
        class_4587 pose = g.method_51448();
        pose.method_22903();
        pose.method_46416(centerX, centerY, 100.0F);
        pose.method_22905(scale, scale, -scale);

        // The half turn about Z comes first, then pitch, then yaw, all built from degrees
        // converted to radians.
        Quaternionf rotation = new Quaternionf().rotateZ((float) Math.PI).rotateX((float) Math.toRadians(pitch))
                .rotateY((float) Math.toRadians(yaw));
        // The inverse of the model rotation, turned half a turn about Y, is given to the
        // dispatcher as its camera orientation.
        Quaternionf cameraOrientation = rotation.conjugate(new Quaternionf()).rotateY((float) Math.PI);

        pose.method_22907(rotation);

        // Paired with the lighting call after the pop, so later GUI drawing gets the other
        // lighting setup back.
        class_308.method_34742();

        class_310 mc = class_310.method_1551();
        // With no client instance the entity is skipped, but the pose is still popped and the
        // lighting still restored.
        if (mc != null) {
            class_898 dispatcher = mc.method_1561();
            // The dispatcher flag set false here is set back to true after drawing, so the change
            // lasts only for this preview.
            dispatcher.method_3948(false);
            dispatcher.method_24196(cameraOrientation);
            // Full-bright packed light, so the model does not depend on world lighting.
            dispatcher.method_3954(entity, 0.0, 0.0, 0.0, 0.0F, mouseDelta, pose, g.method_51450(), class_765.field_32767);
            // The buffered geometry is drawn here, before the flag is restored and the pose
            // popped.
            g.method_51452();
            dispatcher.method_3948(true);
        }

        pose.method_22909();
        class_308.method_24211();
    }

    /**
     * A hit test for the side model box, with the same numbers the side panel draws: x from px + 8
     * for 122 pixels, y from py + 22 for 145.
     */
    private boolean isInsideSidePreview(double mouseX, double mouseY) {
        int px = guiLeft + 272;
        int py = guiTop + 24;
        int boxX = px + 8;
        int boxY = py + 22;
        int boxW = 122;
        int boxH = 145;
        return mouseX >= boxX && mouseX < boxX + boxW && mouseY >= boxY && mouseY < boxY + boxH;
    }

    /**
     * The drag area is 228 by 160, inset 20 and 28 pixels into the popup. It ends at px + 248, so
     * the close box, which starts at px + 252, lies outside it.
     */
    private boolean isInsidePopupPreview(double mouseX, double mouseY) {
        int px = guiLeft + 76;
        int py = guiTop + 20;
        int entityBoxX = px + 20;
        int entityBoxY = py + 28;
        int entityBoxW = 228;
        int entityBoxH = 160;
        return mouseX >= entityBoxX && mouseX < entityBoxX + entityBoxW && mouseY >= entityBoxY
                && mouseY < entityBoxY + entityBoxH;
    }

    /**
     * Hit tests run in order: back, then the popup branch, the open button, the cards and the side
     * box. The first match consumes the click.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only the left button is handled here; other buttons go straight to the base handler.
        if (button != 0) return super.method_25402(mouseX, mouseY, button);

        int backX = guiLeft + 8;
        int backY = guiTop + 28;
        int backW = 40;
        int backH = 14;
        // Back is tested before the popup branch, so it works even while the popup is open. It
        // replaces this screen with a new menu screen.
        if (mouseX >= backX && mouseX < backX + backW && mouseY >= backY && mouseY < backY + backH) {
            class_310.method_1551().method_1507(new CollectionsMenuScreen());
            return true;
        }

        // With the popup open, clicks outside its close box and drag area go to the base handler,
        // so cards and the open button are blocked.
        if (showEntityPopup) {
            int px = guiLeft + 76;
            int py = guiTop + 20;
            int pw = 268;
            int closeX = px + pw - 16;
            int closeY = py + 4;
            if (mouseX >= closeX && mouseX < closeX + 12 && mouseY >= closeY && mouseY < closeY + 12) {
                showEntityPopup = false;
                draggingPreview = false;
                return true;
            }
            if (isInsidePopupPreview(mouseX, mouseY)) {
                draggingPreview = true;
                lastPreviewMouseX = mouseX;
                lastPreviewMouseY = mouseY;
                return true;
            }
            return super.method_25402(mouseX, mouseY, button);
        }

        int px = guiLeft + 272;
        int py = guiTop + 24;
        int pw = 138;
        int openX = px + 8;
        int openY = py + 200;
        int openW = pw - 16;
        int openH = 14;
        if (mouseX >= openX && mouseX < openX + openW && mouseY >= openY && mouseY < openY + openH) {
            showEntityPopup = true;
            draggingPreview = false;
            return true;
        }

        int listX = guiLeft + 12;
        int listY = guiTop + 114;
        int cardW = 120;
        int cardH = 28;
        int gap = 6;
        // The same grid formula as the render method. Clicking the already selected card rebuilds
        // the entity and resets its rotation and zoom.
        for (int i = 0; i < collection.pokemons().size(); i++) {
            String name = collection.pokemons().get(i);
            int cx = listX + (i % 2) * (cardW + gap);
            int cy = listY + (i / 2) * (cardH + gap);
            if (mouseX >= cx && mouseX < cx + cardW && mouseY >= cy && mouseY < cy + cardH) {
                selectedPokemon = name;
                createPreviewEntity(name);
                return true;
            }
        }

        // Tested after the cards. The cards end at guiLeft + 258 and the box starts at guiLeft +
        // 280, so the two never overlap.
        if (isInsideSidePreview(mouseX, mouseY)) {
            draggingPreview = true;
            lastPreviewMouseX = mouseX;
            lastPreviewMouseY = mouseY;
            return true;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Each pixel moved adds 0.8 degrees, e.g. 50 pixels to the right adds 40 to the yaw. Pitch is
     * clamped to ±75, while yaw has no bound. The delta comes from the stored last position, not
     * from dragX and dragY.
     */
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (draggingPreview && button == 0 && previewEntity != null) {
            double dx = mouseX - lastPreviewMouseX;
            double dy = mouseY - lastPreviewMouseY;
            previewYaw += (float) dx * 0.8F;
            previewPitch += (float) dy * 0.8F;
            previewPitch = Math.max(-75.0F, Math.min(75.0F, previewPitch));
            lastPreviewMouseX = mouseX;
            lastPreviewMouseY = mouseY;
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Any button release ends a drag, even when the press began elsewhere.
        draggingPreview = false;
        return super.method_25406(mouseX, mouseY, button);
    }

    /**
     * Zoom reacts only over the preview area that is visible. Each scroll unit changes the scale
     * by 1.5, clamped to 14–42, so twelve units up from 24 reach the top, at 42.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (previewEntity != null) {
            boolean overSide = !showEntityPopup && isInsideSidePreview(mouseX, mouseY);
            boolean overPopup = showEntityPopup && isInsidePopupPreview(mouseX, mouseY);
            if (overSide || overPopup) {
                previewScale += (float) verticalAmount * 1.5F;
                previewScale = Math.max(14.0F, Math.min(42.0F, previewScale));
                return true;
            }
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * Four 1-pixel strips inside the rectangle's edges, so the frame stays within the w by h area.
     */
    private void drawBorder(class_332 g, int x, int y, int w, int h, int color) {
        g.method_25294(x, y, x + w, y + 1, color);
        g.method_25294(x, y + h - 1, x + w, y + h, color);
        g.method_25294(x, y, x + 1, y + h, color);
        g.method_25294(x + w - 1, y, x + w, y + h, color);
    }

    /**
     * Clears the preview entity before the base handling runs.
     */
    @Override
    public void method_25419() {
        previewEntity = null;
        super.method_25419();
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
