// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;
    private boolean crit;
    public boolean inGround;
    public boolean dealtDamage;
    public short life;
    public short shakeTime;

    public AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    public double getBaseDamage() { return baseDamage; }

    public void setBaseDamage(double damage) { baseDamage = damage; }

    public boolean isCritArrow() { return crit; }

    public void setCritArrow(boolean crit) { this.crit = crit; }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putDouble("damage", baseDamage);
        tag.putBoolean("crit", crit);
        tag.putBoolean("inGround", inGround);
        tag.putBoolean("DealtDamage", dealtDamage);
        tag.putShort("life", life);
        // Written as a short here, whereas Minecraft stores shake as a byte.
        tag.putShort("shake", shakeTime);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        baseDamage = tag.getDouble("damage");
        crit = tag.getBoolean("crit");
        inGround = tag.getBoolean("inGround");
        dealtDamage = tag.getBoolean("DealtDamage");
        life = tag.getShort("life");
        shakeTime = tag.getShort("shake");
    }
}
