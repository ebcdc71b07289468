// Stand-in for GeckoLib (software.bernie.geckolib), which no registry serves here: only what the parry mod calls.
package software.bernie.geckolib.util;

public final class RenderUtil {
    private RenderUtil() {
    }

    /** Wall-clock time in 50 ms ticks. */
    public static double getCurrentTick() {
        return System.currentTimeMillis() / 50.0;
    }
}
