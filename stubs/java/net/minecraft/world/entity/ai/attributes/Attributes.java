// Stand-in for Minecraft's attributes: max health is the only one.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final String MAX_HEALTH = "max_health";

    public static final class AttributeInstance {
        private double baseValue = 20;

        public double getValue() { return baseValue; }
        public void setBaseValue(double baseValue) { this.baseValue = baseValue; }
    }
}
