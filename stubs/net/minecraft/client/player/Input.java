// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.client.player;

/** Movement keys held this tick. */
public class Input {
    public boolean up;
    public boolean down;
    public boolean left;
    public boolean right;
}
