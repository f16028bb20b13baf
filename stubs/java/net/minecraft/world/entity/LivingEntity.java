// Stand-in for Minecraft's living entity: health capped by max health, and absorption from its effect.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.Attributes;

public abstract class LivingEntity extends Entity {
    private final Attributes.AttributeInstance maxHealth = new Attributes.AttributeInstance();
    private float health = 20;
    private float absorption;

    protected LivingEntity(UUID uuid) { super(uuid); }

    /**
     * The name is ignored here: every attribute is max health.
     */
    public Attributes.AttributeInstance getAttribute(String attribute) { return maxHealth; }
    public float getMaxHealth() { return (float) maxHealth.getValue(); }
    public float getHealth() { return Math.min(health, getMaxHealth()); }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public boolean isDeadOrDying() { return getHealth() <= 0; }
    public float getAbsorptionAmount() { return absorption; }
    public void setAbsorptionAmount(float absorption) { this.absorption = absorption; }

    /** Absorption gives 4 points a level. */
    public void addEffect(MobEffectInstance effect) {
        setAbsorptionAmount(Math.max(absorption, 4 * (effect.amplifier() + 1)));
    }

    /**
     * Removing any effect clears absorption here; vanilla removes only the named effect.
     */
    public void removeEffect(MobEffects effect) { setAbsorptionAmount(0); }
}
