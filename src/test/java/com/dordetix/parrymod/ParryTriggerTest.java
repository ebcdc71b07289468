/*
 * Checks the parry:parry advancement criterion end to end on a started client-and-server host.
 * Each test parses the conditions from JSON and registers them through the host. It then presses
 * the parry key, ticks, hits the server player and reads the listener's met flag.
 */
package com.dordetix.parrymod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.client.KeyMapping;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.GameHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J11: a datapack criterion on parry:parry, read from its JSON and met by the parries that match it. */
class ParryTriggerTest {
    private GameHost host;
    private Zombie zombie;

    @BeforeEach
    void setUp() {
        host = GameHost.start(Dist.CLIENT, true);
        // The zombie is the attacker and direct source of the melee damage sources.
        zombie = EntityType.ZOMBIE.create(host.serverLevel);
    }

    /**
     * Wraps the conditions in a trigger object and registers it, returning the listener whose met
     * flag the tests read.
     */
    private CriterionTrigger.Listener<?> criterion(String conditions) {
        return host.addCriterion(JsonParser.parseString(
                "{\"trigger\": \"parry:parry\", \"conditions\": " + conditions + "}").getAsJsonObject());
    }

    private void parry(int ticksAfterPress, DamageSource source) {
        // KeyMapping.click ignores keys with no registered mapping, so this press only counts if R
        // is mapped.
        KeyMapping.click(GLFW.GLFW_KEY_R);
        // The loop runs ticksAfterPress + 1 ticks, so 0 gives one tick before the hit and 3 gives
        // four.
        for (int i = 0; i <= ticksAfterPress; i++) host.tick();
        // A hit that returns true was not parried.
        assertFalse(host.serverPlayer.hurt(source, 2.0f), "the hit was parried");
        host.tick();
    }

    @Test
    void meleeChainCriterionIsMetOnlyByAMeleeParryThatReachesTheChain() {
        CriterionTrigger.Listener<?> listener = criterion("{\"kind\": \"melee\", \"min_chain\": 2}");
        parry(1, new DamageSource(DamageTypes.MOB_ATTACK, zombie, zombie));
        assertFalse(listener.isMet(), "first parry of the chain");
        // A fall parry has the wrong kind, so it cannot meet the melee criterion.
        parry(1, new DamageSource(DamageTypes.FALL, null, null));
        assertFalse(listener.isMet(), "a fall parry");
        // This melee parry does meet the chain condition.
        parry(1, new DamageSource(DamageTypes.MOB_ATTACK, zombie, zombie));
        assertTrue(listener.isMet());
    }

    @Test
    void perfectCriterionIsNotMetByALateParry() {
        CriterionTrigger.Listener<?> listener = criterion("{\"perfect\": true}");
        // Three ticks after the press is too late to be perfect, while 0 is timed perfectly.
        parry(3, new DamageSource(DamageTypes.GENERIC, null, null));
        assertFalse(listener.isMet());
        parry(0, new DamageSource(DamageTypes.GENERIC, null, null));
        assertTrue(listener.isMet());
    }
}
