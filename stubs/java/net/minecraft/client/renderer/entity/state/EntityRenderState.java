// Stand-in for Minecraft's entity render state.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class EntityRenderState {
    public Component nameTag;
    public Vec3 nameTagAttachment;
}
