package com.dordetix.parrymod;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

/**
 * Slim parry / cooldown bar drawn near the screen centre.
 *
 * <ul>
 *   <li><b>PARRY</b> (orange bar shrinking toward the centre, with a warm glow ring) -- the parry
 *       window is live.</li>
 *   <li><b>Cooldown</b> (blue-grey fill growing from the left with a bright leading edge) -- runs
 *       until the parry is available again.</li>
 *   <li><b>READY</b> -- a green flash and label that fade out once the cooldown ends.</li>
 *   <li><b>Denied</b> -- brief red wash, red ring and shake when a parry is refused.</li>
 * </ul>
 *
 * <p>A successful parry pops the bar; a perfect one, with rainbow effects enabled, sweeps a
 * rainbow across it and shows a PERFECT label.</p>
 */
public final class ParryHud {
    private ParryHud() {}

    // ─── dimensions ───
    private static final int BAR_W = 56;
    private static final int BAR_H = 5;

    // ─── timing (ms) ───
    private static final long FADE_IN    = 70L;
    private static final long FADE_OUT   = 220L;
    private static final long POP_MS     = 190L;
    private static final long DENY_MS    = 260L;
    private static final long READY_HOLD = 520L;
    private static final long LABEL_POP  = 140L;

    // ─── palette (0xRRGGBB, alpha-combined at draw) ───
    private static final int C_TRACK_TOP = 0x1C2129;   // track bed gradient top
    private static final int C_TRACK_BOT = 0x05070A;   // track bed gradient bottom

    private static final int C_PARRY_TOP = 0xFFF1B8;   // PARRY fill gradient top  -- pale gold
    private static final int C_PARRY_BOT = 0xFFA118;   // PARRY fill gradient bottom  -- orange

    private static final int C_COOL_TOP  = 0xA3B4C8;   // cooldown fill gradient top  -- pale blue-grey
    private static final int C_COOL_BOT  = 0x46525F;   // cooldown fill gradient bottom  -- slate

    private static final int C_DENY      = 0xFF5555;   // denied red

    private static final int C_WHITE     = 0xFFFFFF;

    private static long parryStartMs = 0L;
    private static long parryEndMs   = 0L;
    private static long coolEndMs    = 0L;
    private static long successMs    = 0L;   // parry landed -> pop
    private static long deniedMs     = 0L;   // refused parry -> red flash + shake
    private static boolean perfect   = false;

    /** Called when a parry begins: arm the PARRY phase and the following cooldown. */
    public static void begin(long now, long parryMs, long coolMs) {
        // successMs is not reset, so a pop from an earlier success can still finish over the new
        // bar.
        perfect      = false;
        parryStartMs = now;
        parryEndMs   = now + parryMs;
        // The cooldown starts when the parry window closes. Begin at 1000 with parryMs 300 and
        // coolMs 2000: PARRY until 1300, cooldown until 3300, READY until 3820, faded out by 4040.
        coolEndMs    = parryEndMs + coolMs;
        deniedMs     = 0L;
    }

    /**
     * The parry landed. Close the PARRY phase now and, in chain mode, end the cooldown too.
     */
    public static void onSuccess(boolean wasPerfect) {
        long now = System.currentTimeMillis();
        // parryEndMs is clamped to min(parryEndMs, now), or set to now when it is still 0, so a
        // late success never extends the window.
        successMs = now;
        perfect   = wasPerfect;
        // Snap the PARRY phase closed, but never extend it.
        parryEndMs = (parryEndMs == 0L) ? now : Math.min(parryEndMs, now);
        // Chain mode: success collapses the cooldown, so the READY hold starts now.
        if (ParryConfig.ENABLE_CHAIN_MODE.get()) coolEndMs = now;
    }

    /** A parry was refused (on cooldown). Flash the track red and shake. */
    public static void onDenied() {
        deniedMs = System.currentTimeMillis();
    }

    /**
     * Before any begin, coolEndMs is 0, so this is true.
     */
    public static boolean isReady(long now) {
        return now >= coolEndMs;
    }

    // ────────────────────────────────────────────────────────────────────────────────
    // Render
    // ────────────────────────────────────────────────────────────────────────────────

    public static void render(GuiGraphics g, Font font, int sw, int sh) {
        long now = System.currentTimeMillis();

        // Visible until both the READY hold and any DENIED flash have finished, then fades out.
        long tail       = Math.max(coolEndMs + READY_HOLD, deniedMs + DENY_MS);
        // Before any begin or deny, the tail is 520 ms after epoch, so render returns at once.
        long gone       = now - tail;
        if (gone > FADE_OUT) return;

        // ── global alpha: fade in from the latest start, fade out after the tail ──
        float alpha = 1f;
        // The fade-in runs from the later of the parry start and the last deny. A deny therefore
        // restarts it and blanks the bar for a frame.
        long since = now - Math.max(parryStartMs, deniedMs);
        if (since < FADE_IN) alpha = since / (float) FADE_IN;
        // Linear fade-out: 110 ms past the tail halves alpha.
        if (gone > 0) alpha *= 1f - (gone / (float) FADE_OUT);
        alpha = Mth.clamp(alpha, 0f, 1f);
        // All early returns sit before pushPose, so the push and pop stay balanced.
        if (alpha <= 0.02f) return;

        // ── phase ─────────────────────────────────────────────────────────────────────
        boolean parrying = now < parryEndMs;
        boolean cooling  = !parrying && now < coolEndMs;
        // The phases are exclusive. READY lasts only READY_HOLD ms after the cooldown ends.
        boolean ready    = !parrying && !cooling && now - coolEndMs < READY_HOLD;

        // ── one-shot timers (0..1, decaying) ──
        float pop  = decay(successMs, now, POP_MS);
        float deny = decay(deniedMs, now, DENY_MS);

        // ── transforms: configured HUD scale with success pop + denied shake ──
        float userScale = ParryConfig.HUD_SCALE.get().floatValue();
        // The pop is squared, so at full pop the bar is 1.28 times the configured scale and it
        // settles quickly.
        float scale = userScale * (1f + 0.28f * pop * pop);
        // A 55 rad/s sine (about 8.75 Hz), up to 3.2 px, shrinking with the deny decay.
        float shake = deny > 0 ? Mth.sin((now - deniedMs) / 1000f * 55f) * 3.2f * deny : 0f;

        int cx = sw / 2;
        int y0 = sh / 2 + ParryConfig.HUD_Y_OFFSET.get();
        int y1 = y0 + BAR_H;
        int x0 = cx - BAR_W / 2;
        int x1 = x0 + BAR_W;
        float pivotY = y0 + BAR_H / 2f;

        var pose = g.pose();
        // Translate to the bar centre, scale, then translate back, so the pop grows about the
        // centre. The shake is added only on the way in.
        pose.pushPose();
        // Lift the HUD forward so it draws over other overlays.
        pose.translate(0.0F, 0.0F, Z_HUD);
        pose.translate(cx + shake, pivotY, 0f);
        pose.scale(scale, scale, 1f);
        pose.translate(-cx, -pivotY, 0f);

        // ── drawing ──
        // soft shadow ring, then a warm glow while parrying or a red ring while denied
        ring(g, x0 - 3, y0 - 3, x1 + 3, y1 + 3, argb(C_SHADOW, alpha * 0.28f));
        if (parrying) {
            ring(g, x0 - 3, y0 - 3, x1 + 3, y1 + 3, argb(C_PARRY_GLOW, alpha * 0.16f));
            ring(g, x0 - 2, y0 - 2, x1 + 2, y1 + 2, argb(C_PARRY_GLOW, alpha * 0.32f));
        } else if (deny > 0f) {
            ring(g, x0 - 2, y0 - 2, x1 + 2, y1 + 2, argb(C_DENY, alpha * 0.45f * deny));
        }
        // outer frame (every phase)
        ring(g, x0 - 1, y0 - 1, x1 + 1, y1 + 1, argb(C_FRAME, alpha * 0.92f));

        // track bed: a subtle inner well so the empty gauge never reads as a void
        g.fillGradient(x0, y0, x1, y1,
                argb(C_TRACK_TOP, alpha * 0.80f), argb(C_TRACK_BOT, alpha * 0.90f));
        // faint segment lines splitting the bar into quarters
        for (int i = 1; i < 4; i++) {
            int tx = x0 + BAR_W * i / 4;
            g.fill(tx, y0 + 1, tx + 1, y1 - 1, argb(C_WHITE, alpha * 0.10f));
        }

        // ── phase fills: centred shrinking bar while live, left-growing fill while cooling ──
        if (parrying) {
            // Width follows the remaining parry window, never below 1px.
            float frac = Mth.clamp((parryEndMs - now) / (float) Math.max(1, parryEndMs - parryStartMs),
                    0f, 1f);
            // The width never drops below 1 px, and max(1, …) guards a zero-length window. At frac
            // 0.5, w = 28 and the fill spans cx-14 to cx+14.
            int w = Math.max(1, Math.round(BAR_W * frac));
            int l = cx - w / 2;
            int r = l + w;
            // orange vertical gradient
            g.fillGradient(l, y0, r, y1,
                    argb(C_PARRY_TOP, alpha), argb(C_PARRY_BOT, alpha));
            g.fill(l, y0, r, y0 + 1, argb(C_WHITE, alpha * 0.45f));  // light top edge
            // Tips only at 3 px or more, so that on a 1–2 px bar they do not cover the whole fill.
            if (w >= 3) {
                g.fill(l,     y0, l + 1, y1, argb(C_WHITE, alpha * 0.85f));  // tip A
                g.fill(r - 1, y0, r,     y1, argb(C_WHITE, alpha * 0.85f));  // tip B
            }
        } else if (cooling) {
            // Width follows how much of the cooldown has elapsed.
            float progress = Mth.clamp(1f - (coolEndMs - now) / (float) Math.max(1, coolEndMs - parryEndMs),
                    0f, 1f);
            // The denominator is the cooldown measured from the (possibly snapped) parry end. With
            // 2000 ms and 500 ms elapsed, progress 0.25 gives w = 14.
            int w = Math.round(BAR_W * progress);
            // With w = 0 the leading edge would land left of the bar, so nothing is drawn.
            if (w > 0) {

                int r = x0 + w;
                g.fillGradient(x0, y0, r, y1,
                        argb(C_COOL_TOP, alpha * 0.85f), argb(C_COOL_BOT, alpha * 0.85f));
                g.fill(x0, y0, r, y0 + 1, argb(C_WHITE, alpha * 0.25f));    // light top edge
                // bright leading edge
                g.fill(r - 1, y0, r, y1, argb(C_WHITE, alpha * 0.55f));
            }
        } else if (ready) {
            // full green READY bar fading out over READY_HOLD
            float fade = 1f - Mth.clamp((now - coolEndMs) / (float) READY_HOLD, 0f, 1f);
            g.fillGradient(x0, y0, x1, y1,
                    argb(C_READY, alpha * 0.55f * fade), argb(C_READY, alpha * 0.22f * fade));
        }

        // The rainbow is used only for perfect parries, and only with rainbow effects enabled.
        boolean rainbow = perfect && ParryRainbow.enabled();

        // ── success pop + denied wash (one-shot, layered over whatever phase is showing) ──
        if (pop > 0f) {
            // 2 px stripes, each sampling the ramp at its offset along the bar so the colours span
            // it. The last stripe is clamped to x1.
            if (rainbow) {
                // rainbow stripes across the bar on a perfect parry
                for (int i = 0; i < BAR_W; i += 2)
                    g.fill(x0 + i, y0, Math.min(x0 + i + 2, x1), y1,
                            ParryRainbow.argb(now, i / (float) BAR_W, alpha * 0.90f * pop));
            } else {
                g.fill(x0, y0, x1, y1, argb(C_WHITE, alpha * 0.85f * pop));
            }
        }
        if (deny > 0f) {
            g.fill(x0, y0, x1, y1, argb(C_DENY, alpha * 0.50f * deny));
        }

        // ── centred status word below the bar (none while cooling) ──
        if (rainbow && pop > 0f) {
            // perfect parry: rainbow PERFECT label, scaled up by the success pop
            float ls = 1.15f + 0.5f * pop;
            // PERFECT outranks PARRY, and PARRY outranks READY. Nothing is shown while cooling.
            centered(g, font, "PERFECT", cx, y1 + 3, ls, ParryRainbow.rgb(now, 0f), alpha);
        } else if (parrying) {
            float t  = Mth.clamp((now - parryStartMs) / (float) LABEL_POP, 0f, 1f);
            // The label starts at 1.5× and eases quadratically to 0.95× over LABEL_POP.
            float ls = 0.95f + 0.55f * (1f - t) * (1f - t);
            centered(g, font, "PARRY", cx, y1 + 3, ls, C_PARRY_GLOW, alpha);
        } else if (ready) {
            float fade = 1f - Mth.clamp((now - coolEndMs) / (float) READY_HOLD, 0f, 1f);
            // Squaring the fade makes READY vanish faster than the green bar.
            centered(g, font, "READY", cx, y1 + 3, 0.7f, C_READY, alpha * fade * fade);
        }

        // This must balance the pushPose above.
        pose.popPose();
        g.flush();
    }

    // ────────────────────────────────────────────────────────────────────────────────
    // helpers
    // ────────────────────────────────────────────────────────────────────────────────

    /** A 1px rectangular outline between the two corners, with the corner pixels left open. */
    private static void ring(GuiGraphics g, int x0, int y0, int x1, int y1, int c) {
        // Top and bottom rows stop one pixel short of each side, and the sides skip the end rows,
        // so corners stay open.
        g.fill(x0 + 1, y0,     x1 - 1, y0 + 1, c);
        g.fill(x0 + 1, y1 - 1, x1 - 1, y1,     c);
        g.fill(x0, y0 + 1, x0 + 1, y1 - 1, c);
        g.fill(x1 - 1, y0 + 1, x1, y1 - 1, c);
    }

    private static void centered(GuiGraphics g, Font font, String text, int cx, int topY,
                                 float scale, int rgb, float alpha) {
        // Nearly invisible text is skipped before any pose push.
        if (alpha <= 0.02f) return;
        var pose = g.pose();
        pose.pushPose();
        pose.translate(cx, topY, 0f);
        pose.scale(scale, scale, 1f);
        g.drawString(font, text, -font.width(text) / 2f, 0f,
                argb(rgb, alpha), true);
        pose.popPose();
    }

    /** Returns 1 at {@code startMs}, falling linearly to 0 over {@code durationMs}. */
    private static float decay(long startMs, long now, long durationMs) {
        // A start of 0 means the effect never fired.
        if (startMs <= 0L) return 0f;
        long since = now - startMs;
        if (since < 0L || since >= durationMs) return 0f;
        return 1f - since / (float) durationMs;
    }

    /** Combines a 0xRRGGBB colour with a 0..1 alpha into 0xAARRGGBB. */
    static int argb(int rgb, float alpha) {
        // Rounds to nearest, so 0.5 gives 128. The clamp covers alpha outside 0..1.
        int a = Mth.clamp((int) (alpha * 255f + 0.5f), 0, 255);
        // The mask drops any bits above RGB so they cannot corrupt the alpha byte.
        return (a << 24) | (rgb & 0xFFFFFF);
    }

    // ── palette (0xRRGGBB) ──
    private static final int C_SHADOW    = 0x000000;   // shadow ring

    private static final int C_PARRY_GLOW = 0xFFCF48;  // PARRY glow ring and label  -- warm gold
    private static final int C_FRAME      = 0x0B0D10;   // outer frame outline (any phase)  -- deep ink

    private static final int C_READY     = 0x8CFFB0;   // READY bar and label  -- green

    // Z lift so the HUD draws over other overlays.
    private static final int Z_HUD = 250;
}
