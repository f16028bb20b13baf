// Stand-in for Minecraft's frame buffer: the texts that a frame drew, with position and scale.
package com.mojang.blaze3d.pipeline;

import java.util.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

public class RenderTarget implements MultiBufferSource {
    public final List<Text> texts = new ArrayList<>();

    /** A world text is centred on x with its top at y (blocks, y up); a GUI text starts at x, y (pixels, y down). */
    public record Text(Component text, float x, float y, float scale, boolean world) {}

    public void draw(Component text, float x, float y, float scale, boolean world) {
        texts.add(new Text(text, x, y, scale, world));
    }
}
