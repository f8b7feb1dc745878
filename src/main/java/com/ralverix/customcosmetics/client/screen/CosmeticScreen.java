/*
 * Shows a client-side screen where the player browses backpack and wings cosmetics and previews
 * them on a copy of their own character. Each frame, the render pass draws a fixed 340×206 panel:
 * a rotatable, zoomable character preview on the left, and a selected-item card, tabs, search box
 * and scrollable list on the right. The list is rebuilt from CosmeticListStorage on every frame
 * and every click or scroll, using the active tab and the search text. Clicking a row applies that
 * cosmetic to the shared static preview entity through the slot storages. The click and scroll
 * handlers repeat the pixel geometry of the render methods, so layout changes must be made in both
 * places.
 */
package com.ralverix.customcosmetics.client.screen;

import com.ralverix.customcosmetics.client.mixins.PlayerAccessorClientMixin;
import com.ralverix.customcosmetics.client.storage.CosmeticListStorage;
import com.ralverix.customcosmetics.client.storage.CustomSlotBackPackStorage;
import com.ralverix.customcosmetics.client.storage.CustomSlotStorage;
import com.ralverix.customcosmetics.client.utils.ClientEntityPreviewState;
import com.ralverix.customcosmetics.packet.CosmeticListPacket;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_745;
import net.minecraft.class_746;
import net.minecraft.class_765;
import net.minecraft.class_898;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class CosmeticScreen extends class_437 {

    /**
     * Tab order matters: index 0 selects BACKPACK entries and any other index selects WINGS, both
     * in getList and in the selected card.
     */
    private static final List<String> TABS = List.of("Backpack", "Wings");

    private static final int GUI_W    = 340;
    private static final int GUI_H    = 206;
    private static final int PREV_W   = 126;
    /**
     * Width of the right column, 340 - 126 = 214 pixels; the controls inside it use 214 - 16 = 198
     * so they keep an 8-pixel margin on each side.
     */
    private static final int RIGHT_W  = GUI_W - PREV_W;
    private static final int HEADER_H = 18;
    private static final int FOOTER_H = 18;
    private static final int TAB_H    = 16;
    private static final int TAB_W    = 64;
    private static final int ITEM_H   = 16;
    /**
     * Number of list rows drawn at once; scrolling and the scrollbar are based on this window over
     * the filtered list.
     */
    private static final int VISIBLE_ROWS = 7;

    private int guiLeft, guiTop;
    private int activeTab    = 0;
    private String searchText    = "";
    private boolean searchFocused = false;
    private int searchCursor     = 0;
    private int scrollOffset     = 0;
    /**
     * Index into the filtered list, not into the storage, so it is reset to -1 whenever the tab or
     * search text changes and the indexes shift.
     */
    private int selectedIndex    = -1;
    private String selectedName  = "";

    private boolean dragging = false;
    private double  lastMouseX, lastMouseY;
    /**
     * Scale applied to the preview model; the scroll handler keeps it between 14 and 68.
     */
    private float   zoom     = 34.0f;

    /**
     * Static, so one preview entity is shared by all instances of this screen; it is built on init
     * or lazily while rendering, and dropped to null when the screen closes.
     */
    public static class_745 previewPlayer = null;

    public CosmeticScreen() {
        super(class_2561.method_43470("Cosmetic Preview"));
    }


    /**
     * Matching is a case-insensitive substring test, so an empty query keeps every entry; entries
     * with a null display name are always left out.
     */
    private List<CosmeticListPacket.CosmeticEntry> getList() {
        String type  = activeTab == 0 ? "BACKPACK" : "WINGS";
        String query = searchText.toLowerCase();
        return CosmeticListStorage.getByType(type).stream()
                .filter(e -> e.displayName() != null
                        && e.displayName().toLowerCase().contains(query))
                .toList();
    }

    @Override
    protected void method_25426() {
        // Centers the panel; this and the resets below run on each init, so reopening or resizing
        // starts with a blank search, no selection and the list scrolled to the top.
        guiLeft    = (this.field_22789 - GUI_W) / 2;
        guiTop     = (this.field_22790 - GUI_H) / 2;
        searchText    = "";
        searchFocused = false;
        searchCursor  = 0;
        scrollOffset  = 0;
        selectedIndex = -1;
        selectedName  = "";
        createPreviewPlayer();
    }

    private void createPreviewPlayer() {
        class_310 mc = class_310.method_1551();
        // Gives up without a preview when there is no client, player or world; the render pass
        // will try again each frame.
        if (mc == null || mc.field_1724 == null || mc.field_1687 == null) return;

        class_746 realPlayer = mc.field_1724;

        previewPlayer = new class_745(mc.field_1687, realPlayer.method_7334());

        // Copy skin layers and main hand so the preview looks like the real player
        previewPlayer.method_5826(realPlayer.method_5667());
        // Copies two tracked values from the real player, read through the accessor mixin, so the
        // preview matches the player's model settings.
        previewPlayer.method_5841().method_12778(
                PlayerAccessorClientMixin.getDATA_PLAYER_MODE_CUSTOMISATION(),
                realPlayer.method_5841().method_12789(PlayerAccessorClientMixin.getDATA_PLAYER_MODE_CUSTOMISATION())
        );
        previewPlayer.method_5841().method_12778(
                PlayerAccessorClientMixin.getDATA_PLAYER_MAIN_HAND(),
                realPlayer.method_5841().method_12789(PlayerAccessorClientMixin.getDATA_PLAYER_MAIN_HAND())
        );

        mc.method_1582().method_52863(realPlayer.method_7334());
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float delta) {
        // The base render draws the background first, under the panel.
        super.method_25394(g, mx, my, delta);

        int lx = guiLeft;
        int ty = guiTop;
        int rx = lx + PREV_W;

        // After the base render, a translucent full-screen overlay, two widening frames and the
        // opaque panel are painted in order, so each layer covers the one before.
        g.method_25294(0, 0, this.field_22789, this.field_22790, 0xD90A0D12);

        g.method_25294(lx - 4, ty - 4, lx + GUI_W + 4, ty + GUI_H + 4, 0x3300FF88);
        g.method_25294(lx - 2, ty - 2, lx + GUI_W + 2, ty + GUI_H + 2, 0x55000000);

        g.method_25294(lx, ty, lx + GUI_W, ty + GUI_H, 0xFF111722);
        drawBorder(g, lx, ty, GUI_W, GUI_H, 0xFF2A3444);

        g.method_25294(lx, ty, lx + GUI_W, ty + HEADER_H, 0xFF0D1118);
        g.method_51433(this.field_22793, "Cosmetic Preview", lx + 8, ty + 5, 0xFFF2F5F8, false);
        g.method_51433(this.field_22793, "Live preview", lx + PREV_W - 18, ty + 5, 0xFF8B97A8, false);

        // One-pixel vertical divider between the preview and the right column, spanning from below
        // the header to above the footer.
        g.method_25294(rx, ty + HEADER_H, rx + 1, ty + GUI_H - FOOTER_H, 0xFF2A3444);

        renderPreviewPanel(g, mx, my, delta, lx, ty);
        renderRightPanel(g, mx, my, lx, ty);
        renderFooter(g, mx, my, lx, ty);
    }


    private void renderPreviewPanel(class_332 g, int mx, int my, float delta, int lx, int ty) {
        g.method_25294(lx + 1, ty + HEADER_H + 1, lx + PREV_W - 1, ty + GUI_H - FOOTER_H - 1, 0xFF0F141C);

        class_310 mc = this.field_22787;
        if (mc == null || mc.field_1724 == null) return;
        // Rebuilds the preview if closing cleared it or init ran before a world existed.
        if (previewPlayer == null) createPreviewPlayer();
        if (previewPlayer == null) return;

        // While dragging, the mouse movement since the last frame is turned into rotation at 0.45
        // degrees per pixel, so a 100-pixel horizontal drag adds 45 degrees of yaw; pitch is
        // clamped to ±90.
        if (dragging) {
            float dx = (float) (mx - lastMouseX);
            float dy = (float) (my - lastMouseY);
            ClientEntityPreviewState.yaw   += dx * 0.45f;
            ClientEntityPreviewState.pitch += dy * 0.45f;
            ClientEntityPreviewState.pitch = Math.max(-90f, Math.min(90f, ClientEntityPreviewState.pitch));
            lastMouseX = mx;
            lastMouseY = my;
        }

        int cx = lx + PREV_W / 2;
        // Vertical anchor of the model inside the preview column, at ty + 113.
        int cy = ty + 103 + 10;

        float pitchRad = (float) Math.toRadians(ClientEntityPreviewState.pitch);
        float yawRad   = (float) Math.toRadians(ClientEntityPreviewState.yaw);

        // Builds the model rotation: a half turn about Z first, then the drag pitch about X, then
        // the drag yaw about Y; changing the multiplication order changes how dragging feels.
        Quaternionf rotation = new Quaternionf().rotateZ((float) Math.PI);
        rotation.mul(new Quaternionf().rotateX(pitchRad));
        rotation.mul(new Quaternionf().rotateY(yawRad));

        // Camera faces the model from the opposite side of its rotation
        Quaternionf camOri = rotation.conjugate(new Quaternionf()).rotateY((float) Math.PI);

        // Half of the value from method_17682, used to shift the model along Y before rotating so
        // it turns about its middle rather than its feet.
        float bbHalf = previewPlayer.method_17682() / 2.0f;
        Vector3f offset = new Vector3f(0.0f, bbHalf, 0.0f);

        // Pins the entity's own angle fields to fixed values each frame, so only the pose rotation
        // above decides how the preview is oriented.
        previewPlayer.field_6283 = 180.0f;
        previewPlayer.field_6220 = 180.0f;
        previewPlayer.method_36456(180.0f);
        previewPlayer.method_36457(0.0f);
        previewPlayer.field_6241 = 180.0f;
        previewPlayer.field_6259 = 180.0f;

        class_4587 pose = g.method_51448();
        pose.method_22903();
        pose.method_46416(cx, cy, 50.0f);
        // The negative Z scale mirrors depth for drawing in screen space; zoom applies equally to
        // the visible X and Y axes.
        pose.method_22905(zoom, zoom, -zoom);
        pose.method_46416(offset.x, offset.y, offset.z);
        pose.method_22907(rotation);

        class_308.method_34742();

        class_898 dispatcher = mc.method_1561();
        dispatcher.method_24196(camOri);
        // The flag is switched off only for this one draw and switched back on right after, so
        // other entity rendering is unaffected.
        dispatcher.method_3948(false);
        // Full-bright light level
        dispatcher.method_3954(previewPlayer, 0.0, 0.0, 0.0, 0.0f, delta, pose, g.method_51450(), class_765.field_32767);
        g.method_51452();
        dispatcher.method_3948(true);

        pose.method_22909();
        class_308.method_24211();

        // Name strip at the bottom of the preview column; it shows the selected name with
        // ampersand codes converted.
        g.method_25294(lx + 4, ty + GUI_H - FOOTER_H - 16, lx + PREV_W - 4, ty + GUI_H - FOOTER_H - 4, 0x990B1017);
        String name = selectedName.isEmpty() ? "No selection" : selectedName;
        g.method_51433(this.field_22793, colorize(name), lx + 8, ty + GUI_H - FOOTER_H - 12, 0xFFF2F5F8, false);
    }

    private void renderRightPanel(class_332 g, int mx, int my, int lx, int ty) {
        int rx = lx + PREV_W;
        g.method_25294(rx + 1, ty + HEADER_H + 1, lx + GUI_W - 1, ty + GUI_H - FOOTER_H - 1, 0xFF101722);

        // Drawn top to bottom: card at ty+22, tabs at ty+44, search box at ty+64, list at ty+82;
        // the click handler uses the same offsets.
        renderSelectedCard(g, rx, ty);
        renderTabs(g, mx, my, rx, ty);
        renderSearchBox(g, mx, my, rx, ty);
        renderList(g, mx, my, rx, ty);
    }

    private void renderSelectedCard(class_332 g, int rx, int ty) {
        int x = rx + 8;
        int y = ty + HEADER_H + 4;
        int w = RIGHT_W - 16;
        int h = 18;

        g.method_25294(x, y, x + w, y + h, 0xFF0D131B);
        drawBorder(g, x, y, w, h, 0xFF223042);
        String title = selectedName.isEmpty() ? "Nothing selected" : selectedName;
        g.method_51433(this.field_22793, colorize(title), x + 5, y + 5, 0xFFEAF0F6, false);

        // The type label is right-aligned inside the card and shows the active tab, not the
        // selected entry's own type field.
        if (!selectedName.isEmpty()) {
            String tab = activeTab == 0 ? "BACKPACK" : "WINGS";
            int tw = this.field_22793.method_1727(tab);
            g.method_51433(this.field_22793, tab, x + w - tw - 5, y + 5, 0xFF19C37D, false);
        }
    }

    private void renderTabs(class_332 g, int mx, int my, int rx, int ty) {
        int y = ty + HEADER_H + 4 + 20 + 2;
        int startX = rx + 8;
        for (int i = 0; i < TABS.size(); i++) {
            // Tabs are 64 pixels wide with a 6-pixel gap, so the second tab starts 70 pixels after
            // the first.
            int x = startX + i * (TAB_W + 6);
            boolean active  = i == activeTab;
            boolean hovered = mx >= x && mx < x + TAB_W && my >= y && my < y + TAB_H;

            int bg = active ? 0xFF19C37D : (hovered ? 0xFF203042 : 0xFF141B26);
            int fg = active ? 0xFF08110C : 0xFFDCE5EE;

            g.method_25294(x, y, x + TAB_W, y + TAB_H, bg);
            drawBorder(g, x, y, TAB_W, TAB_H, active ? 0xFF3DE19A : 0xFF2B3646);
            int tw = this.field_22793.method_1727(TABS.get(i));
            g.method_51433(this.field_22793, TABS.get(i), x + (TAB_W - tw) / 2, y + 4, fg, false);
        }
    }

    private void renderSearchBox(class_332 g, int mx, int my, int rx, int ty) {
        int x = rx + 8;
        int y = ty + HEADER_H + 4 + 20 + TAB_H + 6;
        int w = RIGHT_W - 16;
        int h = 15;

        g.method_25294(x, y, x + w, y + h, 0xFF0F1520);
        drawBorder(g, x, y, w, h, searchFocused ? 0xFF19C37D : 0xFF2A3544);

        String display = searchText.isEmpty() && !searchFocused ? "Search..." : searchText;
        int color      = searchText.isEmpty() && !searchFocused ? 0xFF748399 : 0xFFF2F5F8;
        g.method_51433(this.field_22793, display, x + 5, y + 4, color, false);

        // Blinking caret
        if (searchFocused && (System.currentTimeMillis() / 500) % 2 == 0) {
            // The caret sits after the first searchCursor characters; Math.min keeps substring in
            // bounds if the cursor were ever past the text.
            int curX = x + 5 + this.field_22793.method_1727(searchText.substring(0, Math.min(searchCursor, searchText.length())));
            g.method_25294(curX, y + 3, curX + 1, y + h - 3, 0xFF19C37D);
        }
    }

    private void renderList(class_332 g, int mx, int my, int rx, int ty) {
        List<CosmeticListPacket.CosmeticEntry> list = getList();

        int x = rx + 8;
        int y = ty + HEADER_H + 4 + 20 + TAB_H + 6 + 15 + 3;
        int w = RIGHT_W - 16;

        for (int i = 0; i < VISIBLE_ROWS; i++) {
            // Rows show list entries scrollOffset through scrollOffset + 6, and stop early when
            // the filtered list is shorter.
            int idx = i + scrollOffset;
            if (idx >= list.size()) break;

            int iy = y + i * ITEM_H;
            boolean hovered   = mx >= x && mx < x + w && my >= iy && my < iy + ITEM_H;
            boolean selected  = idx == selectedIndex;

            // Selected rows take the accent color, hovered rows a lighter shade, and other rows
            // alternate between two backgrounds.
            int bg = selected ? 0xFF19C37D : (hovered ? 0xFF1B2431 : (i % 2 == 0 ? 0xFF101722 : 0xFF0E141D));
            int fg = selected ? 0xFF08110C : 0xFFEAF0F6;

            g.method_25294(x, iy, x + w, iy + ITEM_H - 1, bg);

            if (hovered || selected) g.method_25294(x, iy, x + 2, iy + ITEM_H - 1, selected ? 0xFFFFFFFF : 0xFF19C37D);

            g.method_51433(this.field_22793, colorize(list.get(idx).displayName()), x + 5, iy + 4, fg, false);
        }

        if (list.size() > VISIBLE_ROWS) {
            int sbX  = x + w + 2;
            int sbH  = VISIBLE_ROWS * ITEM_H;
            // Thumb size is proportional to the visible share, with a minimum of 10 pixels; with
            // 14 entries it is 7/14 × 112 = 56 pixels, and at the maximum offset of 7 it sits 56
            // pixels down, touching the track's end.
            int thumbH = Math.max(10, (int)((float) VISIBLE_ROWS / list.size() * sbH));
            // Math.max(1, ...) guards the division, though this branch only runs when more than
            // seven entries exist.
            int thumbY = y + (int)((float) scrollOffset / Math.max(1, list.size() - VISIBLE_ROWS) * (sbH - thumbH));
            g.method_25294(sbX, y, sbX + 3, y + sbH, 0xFF1B2431);
            g.method_25294(sbX, thumbY, sbX + 3, Math.min(thumbY + thumbH, y + sbH), 0xFF19C37D);
        }

        if (list.isEmpty()) g.method_51433(this.field_22793, "No cosmetics found", x + 5, y + 5, 0xFF7E8C9D, false);
    }

    private void renderFooter(class_332 g, int mx, int my, int lx, int ty) {
        int footerY = ty + GUI_H - FOOTER_H;
        int rx = lx + PREV_W;

        g.method_25294(rx + 1, footerY, lx + GUI_W - 1, footerY + 1, 0xFF2A3444);
        g.method_25294(rx + 1, footerY + 1, lx + GUI_W - 1, ty + GUI_H - 1, 0xFF0D131B);

        int bx = rx + 8;
        int by = footerY + 2;
        int bw = 50;
        int bh = 12;
        // The Reset button's bounds must match the click handler's, which tests the same 50×12
        // rectangle at footerY + 2.
        boolean hov = mx >= bx && mx < bx + bw && my >= by && my < by + bh;
        g.method_25294(bx, by, bx + bw, by + bh, hov ? 0xFF22313C : 0xFF121824);
        drawBorder(g, bx, by, bw, bh, hov ? 0xFF19C37D : 0xFF2A3544);
        int tw = this.field_22793.method_1727("Reset");
        g.method_51433(this.field_22793, "Reset", bx + (bw - tw) / 2, by + 2, hov ? 0xFFFFFFFF : 0xFFB7C3D2, false);

        String hint = "Drag • Zoom";
        int hintW   = this.field_22793.method_1727(hint);
        g.method_51433(this.field_22793, hint, lx + GUI_W - hintW - 8, footerY + 3, 0xFF748399, false);
    }


    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Hit tests run in priority order: tabs, search focus, list rows, Reset, then the preview
        // area; the first match consumes the click.
        int lx = guiLeft;
        int ty = guiTop;
        int rx = lx + PREV_W;

        int tabY   = ty + HEADER_H + 4 + 20 + 2;
        int startX = rx + 8;
        for (int i = 0; i < TABS.size(); i++) {
            int x = startX + i * (TAB_W + 6);
            if (mx >= x && mx < x + TAB_W && my >= tabY && my < tabY + TAB_H) {
                // Switching tabs clears the scroll position and the selection, because indexes
                // into the old tab's list would point at different entries.
                activeTab     = i;
                scrollOffset  = 0;
                selectedIndex = -1;
                selectedName  = "";
                return true;
            }
        }

        int sx = rx + 8;
        int sy = ty + HEADER_H + 4 + 20 + TAB_H + 6;
        int sw = RIGHT_W - 16;
        int sh = 15;
        // Recomputed on every click that gets past the tabs, so clicking anywhere but the box
        // removes focus, even when a later branch handles the click.
        searchFocused = mx >= sx && mx < sx + sw && my >= sy && my < sy + sh;

        List<CosmeticListPacket.CosmeticEntry> list = getList();
        int x = rx + 8;
        int y = ty + HEADER_H + 4 + 20 + TAB_H + 6 + 15 + 3;
        int w = RIGHT_W - 16;

        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int idx = i + scrollOffset;
            if (idx >= list.size()) break;
            int iy = y + i * ITEM_H;
            if (mx >= x && mx < x + w && my >= iy && my < iy + ITEM_H) {
                selectedIndex = idx;
                // The display name is stored as well as the index, so the card and name strip can
                // show it without refiltering.
                selectedName  = list.get(idx).displayName();
                onCosmeticSelected(list.get(idx));
                return true;
            }
        }

        int footerY = ty + GUI_H - FOOTER_H;
        int bx = rx + 8;
        int by = footerY + 2;
        int bw = 50;
        int bh = 12;
        if (mx >= bx && mx < bx + bw && my >= by && my < by + bh) {
            selectedIndex = -1;
            selectedName  = "";
            onReset();
            return true;
        }

        // A press inside the preview column starts a drag; the last position is stored so the
        // first dragged frame rotates by the movement since this press.
        if (mx >= lx + 1 && mx < lx + PREV_W && my >= ty + HEADER_H + 1 && my < ty + GUI_H - FOOTER_H - 1) {
            dragging  = true;
            lastMouseX = mx;
            lastMouseY = my;
            return true;
        }

        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25406(double mx, double my, int button) {
        // Any release ends a drag, wherever the pointer is.
        dragging = false;
        return super.method_25406(mx, my, button);
    }

    @Override
    public boolean method_25401(double mx, double my, double hScroll, double vScroll) {
        int lx = guiLeft;
        int ty = guiTop;

        if (mx >= lx + 1 && mx < lx + PREV_W && my >= ty + HEADER_H + 1 && my < ty + GUI_H - FOOTER_H - 1) {
            // Scrolling over the preview zooms by 1.8 per step; for example, one step up from 34
            // gives 35.8, and the result is clamped to 14–68.
            zoom = Math.max(14.0f, Math.min(68.0f, zoom + (float) vScroll * 1.8f));
            return true;
        }

        List<CosmeticListPacket.CosmeticEntry> list = getList();
        int maxScroll = Math.max(0, list.size() - VISIBLE_ROWS);
        // Anywhere else, scrolling moves the list by the whole-number part of the step, with
        // scrolling up lowering the offset, clamped to 0 through size - 7; the event is always
        // reported as handled.
        scrollOffset  = Math.max(0, Math.min(scrollOffset - (int) vScroll, maxScroll));
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (searchFocused) {
            // Backspace only ever removes the last character and moves the cursor to the end; like
            // typing, it clears the scroll and selection because the filtered list changes.
            if (keyCode == GLFW.GLFW_KEY_BACKSPACE && !searchText.isEmpty()) {
                searchText    = searchText.substring(0, searchText.length() - 1);
                searchCursor  = searchText.length();
                scrollOffset  = 0;
                selectedIndex = -1;
                selectedName  = "";
                return true;
            }
            // Escape while typing only removes focus and is consumed, so it does not reach the
            // base handler; without focus it goes to the base handler as usual.
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                searchFocused = false;
                return true;
            }
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char c, int modifiers) {
        if (searchFocused) {
            // Control characters are ignored, but while the box has focus every character event is
            // consumed.
            if (!Character.isISOControl(c)) {
                searchText    = searchText + c;
                searchCursor  = searchText.length();
                scrollOffset  = 0;
                selectedIndex = -1;
                selectedName  = "";
            }
            return true;
        }
        return super.method_25400(c, modifiers);
    }

    private void onCosmeticSelected(CosmeticListPacket.CosmeticEntry cosmeticEntry) {
        if (previewPlayer == null) return;

        // The type comparison ignores case; entries of any other type leave the preview unchanged.
        // Only the preview entity gets the cloned state, with fixed values after the position.
        if (cosmeticEntry.type().equalsIgnoreCase("WINGS")) {
            CustomSlotStorage.setCloned(previewPlayer, new CustomSlotStorage.CosmeticState(true, cosmeticEntry.item(), cosmeticEntry.x(), cosmeticEntry.y(), cosmeticEntry.z(), 5, 0, 180, 1f));
        } else if (cosmeticEntry.type().equalsIgnoreCase("BACKPACK")) {
            CustomSlotBackPackStorage.setCloned(previewPlayer, new CustomSlotBackPackStorage.CosmeticState(true, cosmeticEntry.item(), cosmeticEntry.x(), cosmeticEntry.y(), cosmeticEntry.z(), 5, 0, 180, 1f));
        }
    }
    private void onReset() {
        if (previewPlayer == null) return;

        // Clears both slot kinds, so Reset removes wings and backpack from the preview together.
        CustomSlotStorage.clearClone(previewPlayer);
        CustomSlotBackPackStorage.clearClone(previewPlayer);
    }

    private String colorize(String text) {
        // Replaces every ampersand with the section sign, the game's formatting prefix, so names
        // with ampersand color codes render in color.
        return text.replace("&", "§");
    }

    /**
     * Draws four one-pixel strips inside the given rectangle, so the border stays within its w × h
     * bounds.
     */
    private void drawBorder(class_332 g, int x, int y, int w, int h, int color) {
        g.method_25294(x,         y,         x + w,     y + 1,     color);
        g.method_25294(x,         y + h - 1, x + w,     y + h,     color);
        g.method_25294(x,         y,         x + 1,     y + h,     color);
        g.method_25294(x + w - 1, y,         x + w,     y + h,     color);
    }

    @Override
    public void method_25419() {
        // Clearing the shared entity before the base close means the next opening builds a fresh
        // copy from the current player.
        previewPlayer = null;
        super.method_25419();
    }

    @Override
    public boolean method_25421() { return false; }
}
