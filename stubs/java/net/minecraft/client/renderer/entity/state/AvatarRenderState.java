// Stand-in for Minecraft's player render state: vanilla's below-name score line.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;

public class AvatarRenderState extends EntityRenderState {
    public Component scoreText;
}
