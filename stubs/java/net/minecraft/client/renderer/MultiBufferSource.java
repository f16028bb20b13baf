// Stand-in for Minecraft's draw buffers: the texts that a frame drew, with position and scale.
package net.minecraft.client.renderer;

import java.util.*;
import net.minecraft.network.chat.Component;

public class MultiBufferSource {
    public final List<Text> texts = new ArrayList<>();

    /** World texts: centred on x, top at y, in blocks up; GUI texts: from x, y in pixels down. */
    public record Text(Component text, float x, float y, float scale, boolean world) {}

    public void draw(Component text, float x, float y, float scale, boolean world) { texts.add(new Text(text, x, y, scale, world)); }
}
