package com.dordetix.parrymod;

import java.util.HashMap;
import java.util.Map;

/**
 * Client-side record of which entities are currently showing the parry glow, and until when.
 *
 * <p>State is keyed by entity id and stored as an absolute expiry time ({@code System.currentTimeMillis}).
 * Expired entries are dropped when queried, and a sweep over the whole map runs at most once per
 * {@link #SWEEP_INTERVAL_MS}, so the map stays bounded.</p>
 */
public final class ParryGlowTracker {
    private ParryGlowTracker() {}

    /**
     * Keyed by entity id; each value is an absolute expiry in wall-clock ms, not a duration.
     * HashMap is unsynchronized, so every call should come from one thread.
     */
    private static final Map<Integer, Long> GLOW_UNTIL = new HashMap<>();
    private static long lastSweepMs = 0L;
    private static final long SWEEP_INTERVAL_MS = 5_000L;

    /** Turns the glow on for {@code entityId} for {@code durationMs}, or off when {@code durationMs <= 0}. */
    public static void set(int entityId, int durationMs) {
        if (durationMs <= 0) {
            GLOW_UNTIL.remove(entityId);
        } else {
            // The int duration is added to a long clock, so large durations cannot overflow the
            // sum.
            GLOW_UNTIL.put(entityId, System.currentTimeMillis() + durationMs);
        }
    }

    /** True if {@code entityId} is currently within its glow window. */
    public static boolean isGlowing(int entityId) {
        Long until = GLOW_UNTIL.get(entityId);
        if (until == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        // An expiry equal to now already counts as expired, matching the sweep's test.
        if (now >= until) {
            GLOW_UNTIL.remove(entityId);
            return false;
        }
        // The sweep only runs on this path, when some entity is found glowing, so stale entries
        // for other ids wait until then.
        sweep(now);
        return true;
    }

    /**
     * How far the entity is toward the end of its glow, in {@code [0..1]}: {@code 1 - remaining / windowMs},
     * clamped so it stays at 0 while more than {@code windowMs} remains. Returns {@code 1} when the entity
     * is not glowing, its glow has run out, or {@code windowMs <= 0}.
     */
    public static float progress(int entityId, long windowMs) {
        Long until = GLOW_UNTIL.get(entityId);
        if (until == null || windowMs <= 0L) {
            return 1.0F;
        }
        long remaining = until - System.currentTimeMillis();
        // Unlike isGlowing, this leaves the expired entry in the map.
        if (remaining <= 0L) {
            return 1.0F;
        }
        // With windowMs 1000 and 250 ms left this is 0.75; with 3000 ms left the min clamps to 1
        // and the result is 0.
        return 1.0F - Math.min(1.0F, remaining / (float) windowMs);
    }

    /** Drops expired entries no more than once per {@link #SWEEP_INTERVAL_MS}. */
    private static void sweep(long now) {
        // lastSweepMs starts at 0, so the first call always sweeps.
        if (now - lastSweepMs < SWEEP_INTERVAL_MS) {
            return;
        }
        lastSweepMs = now;
        GLOW_UNTIL.values().removeIf(until -> now >= until);
    }

    /** Forget every glowing entity. */
    public static void clear() {
        GLOW_UNTIL.clear();
    }
}
