// Stand-in for Minecraft's objective criteria.
package net.minecraft.world.scores.criteria;

public final class ObjectiveCriteria {
    public static final ObjectiveCriteria DUMMY = new ObjectiveCriteria();

    public enum RenderType {
        INTEGER
    }
}
