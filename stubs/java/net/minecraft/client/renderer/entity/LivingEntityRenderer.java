// Stand-in for Minecraft's living entity renderer: a name tag line at the attachment.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;
import org.joml.Vector3f;

public class LivingEntityRenderer {
    /** The line's top is 0.5 above the attachment. */
    protected void renderNameTag(EntityRenderState state, Component text, PoseStack poseStack, MultiBufferSource bufferSource,
            int packedLight) {
        var at = state.nameTagAttachment;
        Vector3f top = poseStack.transformPosition(new Vector3f((float) at.x, (float) at.y + 0.5F, (float) at.z));
        bufferSource.draw(text, top.x, top.y, poseStack.m11(), true);
    }
}
