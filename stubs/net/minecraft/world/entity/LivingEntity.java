// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

public class LivingEntity extends Entity {
    private float health = 20.0f;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    private final Map<InteractionHand, ItemStack> hands = new HashMap<>();
    public InteractionHand swingingArm;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0.0f, Math.min(health, getMaxHealth())); }

    /**
     * Fixed at 20 here, unlike Minecraft, which reads the max health attribute.
     */
    public float getMaxHealth() { return 20.0f; }

    public void heal(float amount) { setHealth(health + amount); }

    /** Posts LivingIncomingDamageEvent; a cancelled event deals no damage. */
    public boolean hurt(DamageSource source, float amount) {
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) return false;
        setHealth(health - event.getAmount());
        return true;
    }

    /** Pushes this entity away from the direction (x, z). */
    public void knockback(double strength, double x, double z) {
        Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
        Vec3 motion = getDeltaMovement();
        // Here the lift always applies, whereas Minecraft raises y only on the ground, scales
        // strength by knockback resistance and posts a cancellable knockback event.
        setDeltaMovement(motion.x / 2.0 - push.x, Math.min(0.4, motion.y / 2.0 + strength), motion.z / 2.0 - push.z);
        hasImpulse = true;
    }

    /** Posts MobEffectEvent.Applicable; the effect is added unless the event says DO_NOT_APPLY. */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectEvent.Applicable event = NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, effect));
        if (event.getResult() == MobEffectEvent.Applicable.Result.DO_NOT_APPLY) return false;
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }

    public void swing(InteractionHand hand, boolean updateSelf) { swingingArm = hand; }
}
