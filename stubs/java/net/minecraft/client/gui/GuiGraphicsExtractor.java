// Stand-in for Minecraft's GUI drawing: texts under a 2D pose.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import org.joml.*;

public class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final MultiBufferSource target;

    public GuiGraphicsExtractor(MultiBufferSource target) { this.target = target; }

    public Matrix3x2fStack pose() { return pose; }

    /**
     * The font and colour are ignored here, unlike Minecraft, which draws the text with both.
     */
    public void text(Font font, Component text, int x, int y, int color) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        target.draw(text, at.x, at.y, pose.m00(), false);
    }
}
