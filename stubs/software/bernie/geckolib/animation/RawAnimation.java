// Stand-in for GeckoLib (software.bernie.geckolib), which no registry serves here: only what the parry mod calls.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

/** An ordered list of clip names to play. */
public final class RawAnimation {
    private final List<String> clipNames = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String clipName) {
        clipNames.add(clipName);
        return this;
    }
}
