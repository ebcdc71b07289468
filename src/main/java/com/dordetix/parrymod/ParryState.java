package com.dordetix.parrymod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

/**
 * Tracks which players are currently mid-parry.
 *
 * Times are measured in game ticks (level.getGameTime()).
 */
public class ParryState {

    /** player UUID -> tick when the parry window expires */
    private static final Map<UUID, Long> PARRY_EXPIRY = new HashMap<>();

    /** player UUID -> tick when the parry cooldown expires */
    private static final Map<UUID, Long> COOLDOWN_EXPIRY = new HashMap<>();

    /** player UUID -> recorded "forward" input at activation */
    private static final Map<UUID, Float> PARRY_FORWARD = new HashMap<>();

    /** player UUID -> recorded "strafe" input at activation */
    private static final Map<UUID, Float> PARRY_STRAFE = new HashMap<>();

    /** player UUID -> tick when the parry stance started (for perfect-parry window) */
    private static final Map<UUID, Long> PARRY_START = new HashMap<>();

    /** player UUID -> consecutive successful parries in the current streak */
    private static final Map<UUID, Integer> CHAIN_COUNT = new HashMap<>();

    /** player UUID -> tick when the chain memory lapses */
    private static final Map<UUID, Long> CHAIN_EXPIRY = new HashMap<>();

    /** How long (ticks) a chain survives without a successful parry (~5s). */
    private static final long CHAIN_MEMORY_TICKS = 100L;

    /** player UUID -> tick until which the player is debuff-immune */
    private static final Map<UUID, Long> DEBUFF_IMMUNE_UNTIL = new HashMap<>();

    /**
     * Try to start the parry stance for the player. Returns true if the
     * parry window was opened, false if the player was already on cooldown.
     */
    public static boolean tryStartParry(UUID id, long currentTick, float forward, float strafe) {
        // Already on cooldown? Refuse to start.
        if (isOnCooldown(id, currentTick)) {
            // A refused start changes no state, so any open window, immunity and chain stay
            // exactly as they were.
            return false;
        }

        int window = ParryConfig.PARRY_WINDOW_TICKS.get();
        int cool = ParryConfig.PARRY_COOLDOWN_TICKS.get();

        // Example: start at tick 1000 with a 10-tick window and a 20-tick cooldown gives a parry
        // open through tick 1009 and a cooldown through tick 1029. The cooldown always outlasts
        // the window, so a second start during an open window is refused.
        PARRY_EXPIRY.put(id, currentTick + window);
        COOLDOWN_EXPIRY.put(id, currentTick + window + cool);
        PARRY_FORWARD.put(id, forward);
        PARRY_STRAFE.put(id, strafe);
        // Stamp the stance start for the perfect-parry window.
        PARRY_START.put(id, currentTick);
        // Debuff negation lasts past the end of the parry window.
        grantDebuffImmunity(id, currentTick + window + ParryConfig.DEBUFF_NEGATION_TICKS.get());
        return true;
    }

    /**
     * Extend (never shorten) the player's debuff-immune window to {@code untilTick}.
     */
    public static void grantDebuffImmunity(UUID id, long untilTick) {
        Long current = DEBUFF_IMMUNE_UNTIL.get(id);
        // A later, shorter grant never cuts an existing immunity. An equal grant is not rewritten.
        if (current == null || current < untilTick) {
            DEBUFF_IMMUNE_UNTIL.put(id, untilTick);
        }
    }

    /** True while the player's debuff-immune window is open. */
    public static boolean isDebuffImmune(UUID id, long currentTick) {
        Long until = DEBUFF_IMMUNE_UNTIL.get(id);
        // The stored tick is exclusive: at currentTick == until the immunity is already over.
        return until != null && currentTick < until;
    }

    /**
     * Consume (close) the current parry so a single input only blocks one hit.
     *
     * Leaves the cooldown intact by default, so spamming isn't free.
     * When {@code ENABLE_CHAIN_MODE} is on, the cooldown is cleared too so a
     * fresh parry can start right away.
     */
    public static void consumeParry(UUID id) {
        // The debuff immunity and the chain are kept here. Only clear() drops them.
        PARRY_EXPIRY.remove(id);
        PARRY_FORWARD.remove(id);
        PARRY_STRAFE.remove(id);
        PARRY_START.remove(id);
        if (ParryConfig.ENABLE_CHAIN_MODE.get()) {
            // Without chain mode the cooldown set at start still runs to its end, even though the
            // window is closed.
            COOLDOWN_EXPIRY.remove(id);
        }
    }

    /**
     * Record that the player just landed a parry at {@code currentTick} and
     * return the chain length containing it. Continues the streak when their
     * last successful parry was still within {@link #CHAIN_MEMORY_TICKS}.
     */
    public static int recordSuccess(UUID id, long currentTick) {
        Long lapsesAt = CHAIN_EXPIRY.get(id);
        // Example: a success at tick 200 sets the lapse to 300. A success at tick 299 continues
        // the streak; one at tick 300 restarts it at 1. Lapsed entries are never removed, only
        // ignored.
        int chain = (lapsesAt != null && currentTick < lapsesAt)
                ? CHAIN_COUNT.getOrDefault(id, 0) + 1
                : 1;
        CHAIN_COUNT.put(id, chain);
        CHAIN_EXPIRY.put(id, currentTick + CHAIN_MEMORY_TICKS);
        return chain;
    }

    /**
     * True if the given player is currently in the active parry window.
     */
    public static boolean isParrying(UUID id, long currentTick) {
        Long expiry = PARRY_EXPIRY.get(id);
        return expiry != null && currentTick < expiry;
    }

    /** Convenience overload so handlers don't have to fetch UUID and tick. */
    public static boolean isParrying(Player player) {
        return isParrying(player.getUUID(), player.level().getGameTime());
    }

    /**
     * True if the player's current parry is still within the tight "perfect"
     * window of {@code perfectTicks} since activation. Only meaningful while
     * {@link #isParrying} is true.
     */
    public static boolean isPerfectParry(UUID id, long currentTick, int perfectTicks) {
        Long start = PARRY_START.get(id);
        // PARRY_START is removed by consumeParry, so a consumed parry is never perfect.
        return start != null && (currentTick - start) < perfectTicks;
    }

    /**
     * True if the given player is on cooldown. The cooldown runs from the
     * start of the parry window until the cooldown after it expires.
     */
    public static boolean isOnCooldown(UUID id, long currentTick) {
        Long expiry = COOLDOWN_EXPIRY.get(id);
        return expiry != null && currentTick < expiry;
    }

    public static float getForward(UUID id) {
        // Returns 0 when no parry was started or after it was consumed.
        return PARRY_FORWARD.getOrDefault(id, 0f);
    }

    public static float getStrafe(UUID id) {
        return PARRY_STRAFE.getOrDefault(id, 0f);
    }

    /**
     * Cleanup helper: drop all state for a player (e.g. on disconnect).
     */
    public static void clear(UUID id) {
        PARRY_EXPIRY.remove(id);
        COOLDOWN_EXPIRY.remove(id);
        PARRY_FORWARD.remove(id);
        PARRY_STRAFE.remove(id);
        PARRY_START.remove(id);
        CHAIN_COUNT.remove(id);
        CHAIN_EXPIRY.remove(id);
        DEBUFF_IMMUNE_UNTIL.remove(id);
    }

    /**
     * All maps are static and keyed by UUID alone, so this wipes state for every player in every
     * level.
     */
    public static void clearAll() {
        PARRY_EXPIRY.clear();
        COOLDOWN_EXPIRY.clear();
        PARRY_FORWARD.clear();
        PARRY_STRAFE.clear();
        PARRY_START.clear();
        CHAIN_COUNT.clear();
        CHAIN_EXPIRY.clear();
        DEBUFF_IMMUNE_UNTIL.clear();
    }
}
