// Stand-in for Minecraft's draw buffers: where the texts of a frame go.
package net.minecraft.client.renderer;

import net.minecraft.network.chat.Component;

public interface MultiBufferSource {
    void draw(Component text, float x, float y, float scale, boolean world);
}
