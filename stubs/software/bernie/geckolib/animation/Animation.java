// Stand-in for GeckoLib (software.bernie.geckolib), which no registry serves here: only what the parry mod calls.
package software.bernie.geckolib.animation;

/** A loaded clip; {@code length} is in ticks. */
public record Animation(String name, double length) {
}
