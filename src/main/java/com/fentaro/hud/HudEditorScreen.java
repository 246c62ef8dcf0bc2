/*
 * Full-screen editor for dragging the item, armor and potion HUDs to new positions and switching
 * each between row and column layout. Each frame, method_25394 polls the physical left button
 * through GLFW: a press picks the box under the cursor, holding moves it, and release saves the
 * config. It then draws a dim overlay, the buttons, each HUD's outline and editor-mode preview,
 * and the header text. calculateStartX/Y turn the stored fractions into box positions and
 * updateTargetPosition turns the cursor back into fractions. Closing saves again and reopens the
 * parent screen.
 */
package com.fentaro.hud;

import com.fentaro.config.ModConfig;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class HudEditorScreen extends class_437 {
    /**
     * May be null when built with the no-arg constructor. It is passed as-is to method_1507 on
     * close.
     */
    private final class_437 parent;
    
    /**
     * Which box is being dragged. NONE when no drag is in progress.
     */
    private enum SelectedHud {
        NONE,
        ITEM,
        ARMOR,
        POTION
    }
    private SelectedHud activeDragTarget = SelectedHud.NONE;
    /**
     * Starts true so that a button already held has to be released before it counts as a new
     * press. method_25426 replaces it with the real state when a client is present.
     */
    private boolean wasLeftMouseDown = true;

    public HudEditorScreen(class_437 parent) {
        super(class_2561.method_43470("PvP HUD Position Editor"));
        this.parent = parent;
    }

    public HudEditorScreen() {
        this(null);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Initialize physical mouse state so a button still held from opening the screen doesn't start a drag
        if (this.field_22787 != null) {
            long windowHandle = this.field_22787.method_22683().method_4490();
            wasLeftMouseDown = GLFW.glfwGetMouseButton(windowHandle, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
        }

        ModConfig config = ModConfig.get();
        
        // Add layout toggle buttons at the top
        int btnW = 110;
        int btnH = 20;
        int btnY = 34;
        int gap = 8;
        
        // Three 110px buttons with two 8px gaps make 346px, centred. Example: width 480 gives
        // startX 67 and buttons at 67, 185 and 303.
        int totalW = 3 * btnW + 2 * gap;
        int startX = (this.field_22789 - totalW) / 2;
        int itemBtnX = startX;
        int armorBtnX = startX + btnW + gap;
        int potionBtnX = startX + 2 * btnW + 2 * gap;

        String itemBtnText = config.isHorizontal ? "Item: ROW" : "Item: COLUMN";
        class_4185 btnItem = class_4185.method_46430(
            class_2561.method_43470(itemBtnText).method_27692(class_124.field_1060), // Green
            btn -> {
                config.toggleLayout();
                // Rebuilding runs this init again, which re-reads the GLFW button state while the
                // click is still held, so that click can't begin a drag.
                this.method_41843(); // Re-create widgets to update labels
            })
            .method_46434(itemBtnX, btnY, btnW, btnH)
            .method_46431();
        this.method_37063(btnItem);

        String armorBtnText = config.isArmorHorizontal ? "Armor: ROW" : "Armor: COLUMN";
        class_4185 btnArmor = class_4185.method_46430(
            class_2561.method_43470(armorBtnText).method_27692(class_124.field_1075), // Cyan
            btn -> {
                config.toggleArmorLayout();
                this.method_41843();
            })
            .method_46434(armorBtnX, btnY, btnW, btnH)
            .method_46431();
        this.method_37063(btnArmor);

        String potionBtnText = config.isPotionHorizontal ? "Potion: ROW" : "Potion: COLUMN";
        class_4185 btnPotion = class_4185.method_46430(
            class_2561.method_43470(potionBtnText).method_27692(class_124.field_1054), // Yellow
            btn -> {
                config.togglePotionLayout();
                this.method_41843();
            })
            .method_46434(potionBtnX, btnY, btnW, btnH)
            .method_46431();
        this.method_37063(btnPotion);
    }

    @Override
    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float delta) {
        // Handle dragging directly using physical GLFW hardware states to bypass vanilla GUI swallowing
        if (this.field_22787 != null) {
            long windowHandle = this.field_22787.method_22683().method_4490();
            // Comparing against wasLeftMouseDown turns the held state into single press and
            // release events, each handled once.
            boolean leftDown = GLFW.glfwGetMouseButton(windowHandle, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
            
            if (leftDown && !wasLeftMouseDown) {
                // Click just started this frame!
                wasLeftMouseDown = true;
                // Exclude title/button bound clicking areas
                if (mouseY > 58 || mouseX < this.field_22789 / 2 - 180 || mouseX > this.field_22789 / 2 + 180) {
                    activeDragTarget = detectClickedHud(mouseX, mouseY);
                    if (activeDragTarget != SelectedHud.NONE) {
                        // Moves at once on press, so the box centres on the cursor in the same
                        // frame.
                        updateTargetPosition(mouseX, mouseY, activeDragTarget);
                    }
                }
            } else if (!leftDown && wasLeftMouseDown) {
                // Click released!
                wasLeftMouseDown = false;
                if (activeDragTarget != SelectedHud.NONE) {
                    activeDragTarget = SelectedHud.NONE;
                    // Saves only when a drag actually happened; a release over empty space writes
                    // nothing.
                    ModConfig.get().save(); // persist changes
                }
            }
            
            // If dragging is active, update continuously
            if (leftDown && activeDragTarget != SelectedHud.NONE) {
                // Runs before any drawing, so the outlines below already show this frame's
                // position.
                updateTargetPosition(mouseX, mouseY, activeDragTarget);
            }
        }

        // Draw semi-transparent dark overlay to indicate the editor mode
        drawContext.method_25294(0, 0, this.field_22789, this.field_22790, 0x80000000);
        
        // Render buttons
        super.method_25394(drawContext, mouseX, mouseY, delta);

        // Checked after the buttons are drawn because everything below needs the client.
        if (this.field_22787 == null) {
            return;
        }

        ModConfig config = ModConfig.get();

        // Render Item HUD box & draw preview items
        int itemW = ItemTrackerHud.getHudWidth(this.field_22787, true);
        // ItemTrackerHud's height takes only the mode flag, unlike the other two HUDs.
        int itemH = ItemTrackerHud.getHudHeight(true);
        int itemX = calculateStartX(itemW, config.xPercent);
        int itemY = calculateStartY(itemH, config.yPercent);

        // Draw Item HUD Bounding Box: Green
        drawHudBoundingBox(drawContext, itemX, itemY, itemW, itemH, 0x4000FF00, 0xFF00FF00);
        
        // Draw Item HUD contents
        ItemTrackerHud.renderHudEditor(drawContext, this.field_22787);

        // Render Armor HUD box & draw preview items
        int armorW = ArmorHud.getHudWidth(this.field_22787, true);
        int armorH = ArmorHud.getHudHeight(this.field_22787, true);
        // For boxes smaller than the screen this gives the same position ArmorHud computes for
        // itself, so the outline surrounds the drawn preview.
        int armorX = calculateStartX(armorW, config.armorXPercent);
        int armorY = calculateStartY(armorH, config.armorYPercent);

        // Draw Armor HUD Bounding Box: Cyan
        drawHudBoundingBox(drawContext, armorX, armorY, armorW, armorH, 0x4000FFFF, 0xFF00FFFF);
        
        // Draw Armor HUD contents
        ArmorHud.renderHudEditor(drawContext, this.field_22787);

        // Render Potion HUD box & draw preview items
        int potionW = PotionHud.getHudWidth(this.field_22787, true);
        int potionH = PotionHud.getHudHeight(this.field_22787, true);
        int potionX = calculateStartX(potionW, config.potionXPercent);
        int potionY = calculateStartY(potionH, config.potionYPercent);

        // Draw Potion HUD Bounding Box: Yellow
        drawHudBoundingBox(drawContext, potionX, potionY, potionW, potionH, 0x40FFFF00, 0xFFFFFF00);
        
        // Draw Potion HUD contents
        PotionHud.renderHudEditor(drawContext, this.field_22787);

        // Instructions title
        class_2561 headerText = class_2561.method_43470("PvP HUD Editor – Drag Boxes to Reposition")
                .method_27695(class_124.field_1067, class_124.field_1065); // Bold/Gold
        
        class_2561 subText = class_2561.method_43470("Item: Green | Armor: Cyan | Potion: Yellow – Press ESC when Done")
                .method_27692(class_124.field_1080); // Gray

        ItemTrackerHud.drawCenteredTextWithShadowSafe(drawContext, this.field_22793, headerText, this.field_22789 / 2, 8, 0xFFDF00);
        ItemTrackerHud.drawCenteredTextWithShadowSafe(drawContext, this.field_22793, subText, this.field_22789 / 2, 21, 0xAAAAAA);
    }

    /**
     * Adds 3px on every side. Example: a 40x20 box at (100,50) fills (97,47) to (143,73) with a
     * 46x26 border.
     */
    private void drawHudBoundingBox(class_332 drawContext, int x, int y, int width, int height, int fillColor, int borderColor) {
        // Padding around the slots to give an inspector feel
        int padding = 3;
        int x1 = x - padding;
        int y1 = y - padding;
        int x2 = x + width + padding;
        int y2 = y + height + padding;

        // Fill
        drawContext.method_25294(x1, y1, x2, y2, fillColor);
        
        // Border
        ItemTrackerHud.drawBorderSafe(drawContext, x1, y1, x2 - x1, y2 - y1, borderColor);
    }

    /**
     * Tests potion, then armor, then item, and the first hit wins. This is the reverse of the
     * drawing order, so where boxes overlap the one drawn on top is picked. The 4px tolerance is a
     * little wider than the 3px drawn padding.
     */
    private SelectedHud detectClickedHud(double mouseX, double mouseY) {
        if (this.field_22787 == null) {
            return SelectedHud.NONE;
        }
        ModConfig config = ModConfig.get();
        int padding = 4; // extra interaction buffer around bounds

        // Check Potion
        int potW = PotionHud.getHudWidth(this.field_22787, true);
        int potH = PotionHud.getHudHeight(this.field_22787, true);
        int potX = calculateStartX(potW, config.potionXPercent);
        int potY = calculateStartY(potH, config.potionYPercent);
        if (mouseX >= potX - padding && mouseX <= potX + potW + padding && mouseY >= potY - padding && mouseY <= potY + potH + padding) {
            return SelectedHud.POTION;
        }

        // Check Armor
        int armW = ArmorHud.getHudWidth(this.field_22787, true);
        int armH = ArmorHud.getHudHeight(this.field_22787, true);
        int armX = calculateStartX(armW, config.armorXPercent);
        int armY = calculateStartY(armH, config.armorYPercent);
        if (mouseX >= armX - padding && mouseX <= armX + armW + padding && mouseY >= armY - padding && mouseY <= armY + armH + padding) {
            return SelectedHud.ARMOR;
        }

        // Check Item
        int itemW = ItemTrackerHud.getHudWidth(this.field_22787, true);
        int itemH = ItemTrackerHud.getHudHeight(true);
        int itemX = calculateStartX(itemW, config.xPercent);
        int itemY = calculateStartY(itemH, config.yPercent);
        if (mouseX >= itemX - padding && mouseX <= itemX + itemW + padding && mouseY >= itemY - padding && mouseY <= itemY + itemH + padding) {
            return SelectedHud.ITEM;
        }
        
        return SelectedHud.NONE;
    }

    /**
     * Centres the box on the cursor, clamps it to the screen, and stores the position as a
     * fraction of the free space. Example: screen width 480, box width 40, cursor at 240 gives 220
     * / 440 = 0.5.
     */
    private void updateTargetPosition(double mouseX, double mouseY, SelectedHud target) {
        if (this.field_22787 == null || target == SelectedHud.NONE) {
            return;
        }
        int screenWidth = this.field_22787.method_22683().method_4486();
        int screenHeight = this.field_22787.method_22683().method_4502();
        if (screenWidth <= 0 || screenHeight <= 0) {
            return;
        }

        ModConfig config = ModConfig.get();

        // Compute target HUD dimensions used for safe dragging bounds calculation
        int targetW = 32;
        int targetH = 32;
        if (target == SelectedHud.ITEM) {
            targetW = ItemTrackerHud.getHudWidth(this.field_22787, true);
            targetH = ItemTrackerHud.getHudHeight(true);
        } else if (target == SelectedHud.ARMOR) {
            targetW = ArmorHud.getHudWidth(this.field_22787, true);
            targetH = ArmorHud.getHudHeight(this.field_22787, true);
        } else if (target == SelectedHud.POTION) {
            targetW = PotionHud.getHudWidth(this.field_22787, true);
            targetH = PotionHud.getHudHeight(this.field_22787, true);
        }

        // The floor of 1 avoids dividing by zero when a box is as large as the screen or larger.
        int maxStartX = Math.max(1, screenWidth - targetW);
        int maxStartY = Math.max(1, screenHeight - targetH);

        // Compute mouse-locked X and Y positions (so the bounding box follows the cursor 1:1 while clamped to bounds!)
        double clampedX = Math.max(0, Math.min(maxStartX, mouseX - (targetW / 2.0)));
        double clampedY = Math.max(0, Math.min(maxStartY, mouseY - (targetH / 2.0)));

        float xPct = (float) (clampedX / maxStartX);
        float yPct = (float) (clampedY / maxStartY);

        if (target == SelectedHud.ITEM) {
            config.xPercent = xPct;
            config.yPercent = yPct;
        } else if (target == SelectedHud.ARMOR) {
            config.armorXPercent = xPct;
            config.armorYPercent = yPct;
        } else if (target == SelectedHud.POTION) {
            config.potionXPercent = xPct;
            config.potionYPercent = yPct;
        }

        config.clamp();
    }

    @Override
    public void method_25419() {
        // Save config changes
        ModConfig.get().save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        } else {
            super.method_25419();
        }
    }

    @Override
    public boolean method_25421() {
        // Keeps the game running while the editor is open
        return false;
    }

    /**
     * Inverse of updateTargetPosition, using the same floor of 1, so a stored fraction gives back
     * the dragged position up to rounding. Example: 0.5 with maxStartX 440 gives 220.
     */
    private int calculateStartX(int hudWidth, float percent) {
        if (this.field_22787 == null) return 0;
        int screenWidth = this.field_22787.method_22683().method_4486();
        int maxStartX = Math.max(1, screenWidth - hudWidth);
        return Math.max(0, Math.min(maxStartX, Math.round(percent * maxStartX)));
    }

    /**
     * Vertical counterpart of calculateStartX, using screen height.
     */
    private int calculateStartY(int hudHeight, float percent) {
        if (this.field_22787 == null) return 0;
        int screenHeight = this.field_22787.method_22683().method_4502();
        int maxStartY = Math.max(1, screenHeight - hudHeight);
        return Math.max(0, Math.min(maxStartY, Math.round(percent * maxStartY)));
    }
}
