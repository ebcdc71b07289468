/*
 * Defines two NeoForge config specs in one static initializer: SERVER_SPEC for parry mechanics and
 * CLIENT_SPEC for visuals, arm placement and tuning aids. Each public value handle is assigned
 * while its builder has a push/pop section open, and that section, not the order of the field
 * declarations, decides where the entry appears in the file. Each builder is built only after its
 * last pop, so every define before it is included. Both specs are registered in the Parry
 * constructor, and callers read values through get(), as ParryClient does when turning window and
 * cooldown ticks into milliseconds.
 */
package com.dordetix.parrymod;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ParryConfig {

    // 1. Parry Mekaniği (Sunucu tarafı)
    public static final ModConfigSpec.IntValue PARRY_WINDOW_TICKS;
    /**
     * Assigned in the static block, like every handle here; Java requires each final field to be
     * assigned exactly once there before the class finishes initializing.
     */
    public static final ModConfigSpec.IntValue PARRY_COOLDOWN_TICKS;
    public static final ModConfigSpec.BooleanValue ENABLE_CHAIN_MODE;
    public static final ModConfigSpec.DoubleValue PARRY_HEAL_AMOUNT;

    // 2. Düşme Hasarı ve Patlama Ayarları (Sunucu tarafı)
    public static final ModConfigSpec.BooleanValue ENABLE_FALL_DAMAGE_PARRY;
    public static final ModConfigSpec.DoubleValue FALL_DAMAGE_EXPLOSION_SCALING;
    public static final ModConfigSpec.DoubleValue FALL_DAMAGE_EXPLOSION_MIN_BLOCKS;
    public static final ModConfigSpec.BooleanValue ENABLE_FALL_DAMAGE_LAUNCH;
    public static final ModConfigSpec.DoubleValue FALL_DAMAGE_LAUNCH_POWER;

    // 3. Parry Görsel Ayarları (İstemci tarafı)
    public static final ModConfigSpec.BooleanValue ENABLE_PARRY_FLASH;
    public static final ModConfigSpec.BooleanValue ENABLE_PARRY_HUD;
    public static final ModConfigSpec.IntValue HUD_Y_OFFSET;
    public static final ModConfigSpec.DoubleValue HUD_SCALE;
    public static final ModConfigSpec.DoubleValue FLASH_INTENSITY;
    public static final ModConfigSpec.IntValue FLASH_DURATION_MS;
    // Off by default: the simple sweep that keeps the vanilla arm and works with any item.
    // The animated model that replaces vanilla's pass lives in ENABLE_PARRY_ARM_MODEL.
    public static final ModConfigSpec.BooleanValue ENABLE_HAND_ANIMATION;
    public static final ModConfigSpec.BooleanValue ENABLE_PARRY_ARM_MODEL;

    // 4. Perfect Parry - Sunucu tarafı
    public static final ModConfigSpec.BooleanValue ENABLE_PERFECT_PARRY;
    public static final ModConfigSpec.IntValue PERFECT_PARRY_WINDOW_TICKS;
    public static final ModConfigSpec.DoubleValue PERFECT_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue PERFECT_LAUNCH_MULTIPLIER;

    // 5. Parry Negates Debuffs - Sunucu tarafı
    public static final ModConfigSpec.BooleanValue PARRY_NEGATES_DEBUFFS;
    public static final ModConfigSpec.IntValue DEBUFF_NEGATION_TICKS;

    // 6. Counter Attack (Melee Parry) - Sunucu tarafı
    public static final ModConfigSpec.DoubleValue MELEE_COUNTER_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue MELEE_COUNTER_MAX_DAMAGE;
    public static final ModConfigSpec.DoubleValue MELEE_COUNTER_KNOCKBACK;

    // 7. Parry Effects - İstemci tarafı (feature flags)
    public static final ModConfigSpec.BooleanValue ENABLE_RAINBOW_EFFECTS;
    public static final ModConfigSpec.BooleanValue ENABLE_PARRY_GLOW;

    // 8. Weapon Requirement - Sunucu tarafı
    public static final ModConfigSpec.BooleanValue REQUIRE_WEAPON;

    /**
     * These arm placement handles belong to the client spec and are assigned in the Parry Arm
     * Placement section.
     */
    public static final ModConfigSpec.DoubleValue ARM_POS_X;
    public static final ModConfigSpec.DoubleValue ARM_POS_Y;
    public static final ModConfigSpec.DoubleValue ARM_POS_Z;
    public static final ModConfigSpec.DoubleValue ARM_PITCH;
    public static final ModConfigSpec.DoubleValue ARM_YAW;
    public static final ModConfigSpec.DoubleValue ARM_ROLL;
    public static final ModConfigSpec.DoubleValue ARM_SCALE;
    /**
     * ParryClient reads this on every client tick to decide whether to restart the preview swing.
     */
    public static final ModConfigSpec.BooleanValue ARM_PREVIEW_LOOP;

    // Sunucu tarafı konfigürasyon
    public static final ModConfigSpec SERVER_SPEC;
    // İstemci tarafı konfigürasyon
    public static final ModConfigSpec CLIENT_SPEC;

    static {
        // SERVER (SUNUCU) KONFİGÜRASYONU
        ModConfigSpec.Builder serverBuilder = new ModConfigSpec.Builder();
        // Each push opens a named table that is closed by the matching pop before the next section
        // opens; every define in between lands in that table.
        serverBuilder.push("Parry Settings");

        // The lower bound of 1 keeps the window from being zero ticks; the upper bound of 100
        // ticks is 5 seconds, or 5000 ms once ParryClient converts it.
        PARRY_WINDOW_TICKS = serverBuilder
                .comment("Duration of the parry window in ticks (1 second = 20 ticks).")
                .defineInRange("parryWindowTicks", 6, 1, 100);

        // Zero is accepted and means no cooldown at all; 1200 ticks, the maximum, is one minute.
        PARRY_COOLDOWN_TICKS = serverBuilder
                .comment("Cooldown after a parry attempt in ticks (1 second = 20 ticks).")
                .defineInRange("parryCooldownTicks", 20, 0, 1200);

        ENABLE_CHAIN_MODE = serverBuilder
                .comment("If true, landing a successful parry instantly resets the cooldown. (Default: true)")
                .define("enableChainMode", true);

        // This is defined in Parry Settings even though its field is declared under group 8, so it
        // appears in that table of the server file.
        REQUIRE_WEAPON = serverBuilder
                .comment("If true, you may only parry while holding an item that grants attack damage.",
                        "Empty hands, tools and blocks will not parry. (Default: false)")
                .define("requireWeapon", false);

        // The cap of 20.0 health points equals ten hearts by the two-points-per-heart rule in the
        // description.
        PARRY_HEAL_AMOUNT = serverBuilder
                .comment("Health restored by a successful parry, in health points (2.0 = one heart).",
                        "0.0 disables healing. (Default: 0.0)")
                .defineInRange("parryHealAmount", 0.0, 0.0, 20.0);

        serverBuilder.pop();

        serverBuilder.push("Debuff Negation Settings");

        PARRY_NEGATES_DEBUFFS = serverBuilder
                .comment("If true, harmful potion effects cannot be applied to you while parrying.",
                        "This stops attacks whose damage you parried from still landing their debuff,",
                        "such as Cataclysm's Ignis applying Infernal Brand. (Default: true)")
                .define("parryNegatesDebuffs", true);

        // The range runs from 0 to 200 ticks, up to 10 extra seconds; the default of 10 ticks is
        // half a second.
        DEBUFF_NEGATION_TICKS = serverBuilder
                .comment("Extra ticks of debuff immunity after the parry window closes.",
                        "Mods that apply their debuff a tick or two after the hit need this to be",
                        "non-zero to be caught. (Default: 10)")
                .defineInRange("debuffNegationTicks", 10, 0, 200);

        serverBuilder.pop();

        serverBuilder.push("Counter Attack Settings");

        // The range stops at 20.0, so the described share of the parried damage can be anywhere
        // from none up to twenty times the parried amount.
        MELEE_COUNTER_MULTIPLIER = serverBuilder
                .comment("Share of the parried damage dealt back to a melee attacker. (Default: 0.75)")
                .defineInRange("meleeCounterMultiplier", 0.75, 0.0, 20.0);

        // The upper bound of 2048.0 is the largest cap a server can set.
        MELEE_COUNTER_MAX_DAMAGE = serverBuilder
                .comment("Upper limit on the damage a single counter-attack can deal. (Default: 20.0)")
                .defineInRange("meleeCounterMaxDamage", 20.0, 0.0, 2048.0);

        MELEE_COUNTER_KNOCKBACK = serverBuilder
                .comment("Knockback applied to a countered melee attacker. 0.0 disables it. (Default: 1.5)")
                .defineInRange("meleeCounterKnockback", 1.5, 0.0, 10.0);

        serverBuilder.pop();

        serverBuilder.push("Perfect Parry Settings");

        ENABLE_PERFECT_PARRY = serverBuilder
                .comment("Rewards parrying at the last possible moment. A parry counts as perfect",
                        "when the hit lands in the opening ticks of your window, meaning you",
                        "reacted to the attack rather than holding parry early. (Default: true)")
                .define("enablePerfectParry", true);

        // The range of 1 to 20 is not tied to parryWindowTicks, so a value at or above the window
        // is accepted. With the defaults, 2 of the 6 window ticks count as perfect.
        PERFECT_PARRY_WINDOW_TICKS = serverBuilder
                .comment("How many ticks after pressing parry still count as perfect.",
                        "Lower is harder. Must be well below parryWindowTicks to mean anything.",
                        "(Default: 2)")
                .defineInRange("perfectParryWindowTicks", 2, 1, 20);

        // The lower bound of 1.0 means a perfect parry never scales the counter below a normal
        // one.
        PERFECT_DAMAGE_MULTIPLIER = serverBuilder
                .comment("Counter-attack damage multiplier on a perfect parry. (Default: 2.0)")
                .defineInRange("perfectDamageMultiplier", 2.0, 1.0, 20.0);

        // The same 1.0 floor applies here, so the launch on a perfect parry is never weaker than a
        // normal one.
        PERFECT_LAUNCH_MULTIPLIER = serverBuilder
                .comment("Fall-parry launch multiplier on a perfect parry, so a perfectly timed",
                        "fall parry throws you twice as far. (Default: 2.0)")
                .defineInRange("perfectLaunchMultiplier", 2.0, 1.0, 20.0);

        serverBuilder.pop();

        serverBuilder.push("Fall Damage Parry Settings");

        ENABLE_FALL_DAMAGE_PARRY = serverBuilder
                .comment("Whether parrying fall damage is enabled.")
                .define("enableFallDamageParry", true);

        // Scaling may be set to 0.0; the upper bound is 5.0 and the default 0.1.
        FALL_DAMAGE_EXPLOSION_SCALING = serverBuilder
                .comment("How much the fall damage explosion radius scales with damage amount.")
                .defineInRange("fallDamageExplosionScaling", 0.1, 0.0, 5.0);

        // Accepts 0.0 up to 1000.0 blocks.
        FALL_DAMAGE_EXPLOSION_MIN_BLOCKS = serverBuilder
                .comment("Minimum fall distance (in blocks) required to create an explosion. (Default: 10.0)")
                .defineInRange("fallDamageExplosionMinBlocks", 10.0, 0.0, 1000.0);

        ENABLE_FALL_DAMAGE_LAUNCH = serverBuilder
                .comment("If true, parrying fall damage launches you in the direction you are looking.",
                        "Set to false to absorb the fall without being thrown. (Default: true)")
                .define("enableFallDamageLaunch", true);

        // 0.0 is accepted here as well as the separate enable flag; the range tops out at five
        // times the base launch.
        FALL_DAMAGE_LAUNCH_POWER = serverBuilder
                .comment("Multiplier for the launch. Lower values give a gentler hop. (Default: 1.0)")
                .defineInRange("fallDamageLaunchPower", 1.0, 0.0, 5.0);

        serverBuilder.pop();
        // Built only after the final pop, so the server spec contains every section defined above.
        SERVER_SPEC = serverBuilder.build();

        // CLIENT (İSTEMCİ) KONFİGÜRASYONU
        ModConfigSpec.Builder clientBuilder = new ModConfigSpec.Builder();
        // The client builder is separate, so these sections are written to the client file and
        // never appear in the server one.
        clientBuilder.push("Parry Client Settings");

        ENABLE_PARRY_FLASH = clientBuilder
                .comment("If true, displays an impact flash on successful parries. (Default: true)")
                .define("enableParryFlash", true);

        // The 0.0 to 1.0 range keeps the intensity a fraction, with 1.0 as full strength.
        FLASH_INTENSITY = clientBuilder
                .comment("Strength of the impact flash. 0.0 disables it entirely. (Default: 1.0)")
                .defineInRange("flashIntensity", 1.0, 0.0, 1.0);

        // Accepts 50 to 2000 ms, so a fade can never be instant.
        FLASH_DURATION_MS = clientBuilder
                .comment("How long the impact flash takes to fade out, in milliseconds. (Default: 350)")
                .defineInRange("flashDurationMs", 350, 50, 2000);

        // ParryClient combines this with an empty main-hand check and with the arm hook reporting
        // it is available before replacing vanilla's pass.
        ENABLE_PARRY_ARM_MODEL = clientBuilder
                .comment("If true, an animated jointed arm replaces the vanilla one while parrying,",
                        "but only when your main hand is empty - it is a bare arm model with",
                        "no item to hold. Off by default. (Default: false)")
                .define("enableParryArmModel", false);

        // This is checked only when the arm-model branch in ParryClient has not already returned
        // for that hand pass.
        ENABLE_HAND_ANIMATION = clientBuilder
                .comment("If true, your arm and whatever it is holding swing across the view when",
                        "you parry. This is the simple version that keeps the vanilla arm and",
                        "works with any held item. Off by default. (Default: false)")
                .define("enableHandAnimation", false);

        // ParryClient reads this on every GUI frame, after the player, hidden-GUI and open-screen
        // checks.
        ENABLE_PARRY_HUD = clientBuilder
                .comment("If true, draws the parry window / cooldown gauge below the crosshair. (Default: true)")
                .define("enableParryHud", true);

        // The offset may move the gauge up to 160 GUI pixels either way from the screen centre.
        HUD_Y_OFFSET = clientBuilder
                .comment("Vertical offset of the gauge from the centre of the screen, in GUI pixels.",
                        "Raise or lower this to dodge HUD elements added by other mods. (Default: 14)")
                .defineInRange("hudYOffset", 14, -160, 160);

        // Limited to half size up to three times size.
        HUD_SCALE = clientBuilder
                .comment("Size multiplier for the gauge. (Default: 1.0)")
                .defineInRange("hudScale", 1.0, 0.5, 3.0);

        clientBuilder.pop();

        // A comment given just before push attaches to the section table that push opens, not to
        // the first entry inside it.
        clientBuilder.comment("Where the animated arm sits on screen. These only position the arm —",
                "the motion itself comes from the Blockbench animation file. Change them",
                "in game and press the parry key to see the result immediately.");
        clientBuilder.push("Parry Arm Placement");

        // Each position ranges over ±2.0 blocks from the view.
        ARM_POS_X = clientBuilder
                .comment("Sideways position of the shoulder, in blocks. Higher moves it outward. (Default: 0.45)")
                .defineInRange("armPosX", 0.45, -2.0, 2.0);

        ARM_POS_Y = clientBuilder
                .comment("Vertical position of the shoulder, in blocks. Negative is below the crosshair. (Default: -0.42)")
                .defineInRange("armPosY", -0.42, -2.0, 2.0);

        ARM_POS_Z = clientBuilder
                .comment("Depth of the shoulder, in blocks. Negative is away from the camera.",
                        "Vanilla holds the hand around -0.7; anything closer than about -0.3",
                        "fills the screen with forearm. (Default: -0.45)")
                .defineInRange("armPosZ", -0.45, -2.0, 2.0);

        // The same ±180 range is shared by pitch, yaw and roll.
        ARM_PITCH = clientBuilder
                .comment("Extra pitch on top of the animation. LEAVE THIS AT 0 unless you know why",
                        "you are changing it: placement rotates the arm before the animation's",
                        "bone rotations, so any pitch here turns the animation's sideways sweep",
                        "into a twist about the arm's own axis. (Default: 0.0)")
                .defineInRange("armPitch", 0.0, -180.0, 180.0);

        ARM_YAW = clientBuilder
                .comment("Rotates the whole swing left or right. Use this to centre the sweep",
                        "on the crosshair. (Default: 0.0)")
                .defineInRange("armYaw", 0.0, -180.0, 180.0);

        // Unlike pitch and yaw, roll defaults to 90.0 rather than 0.0.
        ARM_ROLL = clientBuilder
                .comment("Rotates the arm in the plane of the screen, about the shoulder.",
                        "Positive is counter-clockwise from the player's point of view. (Default: 90.0)")
                .defineInRange("armRoll", 90.0, -180.0, 180.0);

        // The range runs from 0.1 to 4.0, so the arm can never be scaled to nothing.
        ARM_SCALE = clientBuilder
                .comment("Size of the arm. Scale and depth compound, so raise this only after the",
                        "arm is sitting at a sensible distance. (Default: 1.0)")
                .defineInRange("armScale", 1.0, 0.1, 4.0);

        // ParryClient checks this each tick together with a present player and no open screen; the
        // preview never goes through ParryHud, so the cooldown does not apply to it.
        ARM_PREVIEW_LOOP = clientBuilder
                .comment("Tuning aid. Replays the parry swing on a loop with an empty main hand,",
                        "ignoring the cooldown, so the animation can be watched in the real",
                        "first-person view while adjusting the values above or re-exporting",
                        "from Blockbench. No parry is performed. Turn off when done.",
                        "(Default: false)")
                .define("armPreviewLoop", false);

        clientBuilder.pop();

        clientBuilder.push("Perfect Parry Effects");

        // This only gates visuals; the server-side ENABLE_PERFECT_PARRY decides whether a parry
        // counts as perfect.
        ENABLE_RAINBOW_EFFECTS = clientBuilder
                .comment("Rainbow flash, gauge and shock ring on a perfect parry. (Default: true)")
                .define("enableRainbowEffects", true);

        // This is a client setting, so each player chooses whether to see the glow whatever the
        // server has set.
        ENABLE_PARRY_GLOW = clientBuilder
                .comment("Make players glow yellow while their parry window is open, so parries",
                        "are readable in multiplayer. (Default: true)")
                .define("enableParryGlow", true);

        clientBuilder.pop();

        // Built after the last client pop, so it includes the placement and perfect-parry effect
        // sections along with the main client settings.
        CLIENT_SPEC = clientBuilder.build();
    }
}
