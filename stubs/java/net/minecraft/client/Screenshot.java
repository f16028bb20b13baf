// Stand-in for Minecraft's screenshot: a PNG of the last frame's texts, the name tags above the Tab list.
package net.minecraft.client;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.function.Consumer;
import javax.imageio.ImageIO;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.*;
import net.minecraft.network.chat.Component;

public final class Screenshot {
    /** 100 pixels a block for the name tags; 2 a GUI pixel for the Tab list. */
    public static void grab(File gameDirectory, String name, MultiBufferSource target, int downscale, Consumer<Component> messages) {
        // The downscale argument is ignored and the image is always 640 by 480, written at once on
        // the calling thread, in this stub; Minecraft captures the frame buffer and saves it on a
        // background thread.
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        for (MultiBufferSource.Text text : target.texts) {
            g.setFont(g.getFont().deriveFont((text.world() ? 22.5F : 16F) * text.scale()));
            FontMetrics metrics = g.getFontMetrics();
            float x = text.world() ? 320 + 100 * text.x() - metrics.stringWidth(text.text().getString()) / 2F : 40 + 2 * text.x();
            float y = text.world() ? 420 - 100 * text.y() : 250 + 2 * text.y();
            draw(g, text.text(), Color.WHITE, x, y + metrics.getAscent());
        }
        File file = new File(gameDirectory, "screenshots/" + name);
        file.getParentFile().mkdirs();
        try {
            ImageIO.write(image, "png", file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        messages.accept(Component.literal("Saved screenshot as " + name));
    }

    /** Each part in its own colour, or its parent's. */
    private static float draw(Graphics2D g, Component part, Color parent, float x, float y) {
        Color color = part.getStyle().color() != null ? new Color(part.getStyle().color().color) : parent;
        String own = ((MutableComponent) part).text;
        g.setColor(color);
        g.drawString(own, x, y);
        x += g.getFontMetrics().stringWidth(own);
        for (Component sibling : part.getSiblings()) {
            x = draw(g, sibling, color, x, y);
        }
        return x;
    }
}
