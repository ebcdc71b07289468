/*
 * Checks the timing rules of the static, per-player ParryState: the parry window, the cooldown,
 * perfect timing, chain counting and debuff immunity. setUp empties the state and fixes the config
 * values, so each test reads ticks against a 10-tick window and a 20-tick cooldown. Each test then
 * drives ParryState with explicit tick numbers and asserts where each period ends.
 */
package com.dordetix.parrymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The ParryState rules that every server job rests on. */
class ParryStateTest {
    /**
     * A fresh random id, since JUnit builds a new instance for each test method.
     */
    private final UUID id = UUID.randomUUID();

    @BeforeEach
    void setUp() {
        // ParryState is static, so entries from an earlier test would otherwise leak into this
        // one.
        ParryState.clearAll();
        ParryConfig.PARRY_WINDOW_TICKS.set(10);
        ParryConfig.PARRY_COOLDOWN_TICKS.set(20);
        ParryConfig.DEBUFF_NEGATION_TICKS.set(0);
        ParryConfig.ENABLE_CHAIN_MODE.set(true);
    }

    @Test
    void windowAndCooldownEndWhereTheCommentsSayAndAStartOnCooldownChangesNothing() {
        assertTrue(ParryState.tryStartParry(id, 1000, 1f, 0f));
        assertTrue(ParryState.isParrying(id, 1009));
        assertFalse(ParryState.isParrying(id, 1010));
        // A start at 1000 stays on cooldown until tick 1030, exclusive.
        assertTrue(ParryState.isOnCooldown(id, 1029));
        assertFalse(ParryState.isOnCooldown(id, 1030));

        // Tick 1005 is still on cooldown, so this start is refused and must leave the start tick,
        // window and direction unchanged.
        assertFalse(ParryState.tryStartParry(id, 1005, -1f, 1f));
        assertTrue(ParryState.isPerfectParry(id, 1001, 2), "the refused start kept the first start tick");
        assertFalse(ParryState.isParrying(id, 1010), "the refused start kept the first window");
        assertEquals(1f, ParryState.getForward(id));
        // 1030 is the first tick off cooldown, so a new start is accepted.
        assertTrue(ParryState.tryStartParry(id, 1030, 0f, 0f));
    }

    @Test
    void consumeClosesTheWindowAndClearsTheCooldownOnlyInChainMode() {
        ParryState.tryStartParry(id, 1000, 0f, 0f);
        ParryState.consumeParry(id);
        assertFalse(ParryState.isParrying(id, 1001));
        assertFalse(ParryState.isOnCooldown(id, 1001));

        // With chain mode off, consuming still closes the window but the cooldown runs on to 2029.
        ParryConfig.ENABLE_CHAIN_MODE.set(false);
        ParryState.tryStartParry(id, 2000, 0f, 0f);
        ParryState.consumeParry(id);
        assertFalse(ParryState.isParrying(id, 2001));
        assertTrue(ParryState.isOnCooldown(id, 2029));
    }

    @Test
    void perfectOnlyWithinThePerfectTicksOfTheStartAndNeverAfterConsume() {
        ParryState.tryStartParry(id, 1000, 0f, 0f);
        // With 2 perfect ticks, only ticks 1000 and 1001 count; 1002 is start + 2 and falls
        // outside.
        assertTrue(ParryState.isPerfectParry(id, 1001, 2));
        assertFalse(ParryState.isPerfectParry(id, 1002, 2));
        ParryState.consumeParry(id);
        assertFalse(ParryState.isPerfectParry(id, 1000, 2));
    }

    @Test
    void chainContinuesBeforeItsLapseAndRestartsAtIt() {
        // A gap of 99 ticks (200 to 299) continues the chain, while a gap of 100 (299 to 399)
        // restarts it at 1.
        assertEquals(1, ParryState.recordSuccess(id, 200));
        assertEquals(2, ParryState.recordSuccess(id, 299));
        assertEquals(1, ParryState.recordSuccess(id, 399));
    }

    @Test
    void debuffImmunityIsExtendedNeverShortenedAndItsEndIsExclusive() {
        ParryState.grantDebuffImmunity(id, 50);
        // A shorter grant of 30 after 50 must not cut the immunity back.
        ParryState.grantDebuffImmunity(id, 30);
        assertTrue(ParryState.isDebuffImmune(id, 49));
        assertFalse(ParryState.isDebuffImmune(id, 50));
        ParryState.grantDebuffImmunity(id, 60);
        assertTrue(ParryState.isDebuffImmune(id, 59));
    }
}
