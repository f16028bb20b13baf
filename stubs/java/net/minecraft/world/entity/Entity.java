// Stand-in for Minecraft's entity: id, age in ticks and position; nothing draws motion or rotation.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public int tickCount;
    private final UUID uuid;
    private Vec3 position = Vec3.ZERO;

    protected Entity(UUID uuid) { this.uuid = uuid; }

    public UUID getUUID() { return uuid; }
    public Vec3 position() { return position; }
    public void setPos(Vec3 position) { this.position = position; }
    public void setDeltaMovement(Vec3 deltaMovement) {}
    public void setYRot(float yRot) {}
    public void setXRot(float xRot) {}
    public void setYHeadRot(float yHeadRot) {}
    public void snapTo(double x, double y, double z, float yRot, float xRot) { setPos(new Vec3(x, y, z)); }
}
