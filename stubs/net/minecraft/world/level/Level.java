// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;

/** A world side with a game clock; it keeps the sounds played in it. */
public class Level {
    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    private final DamageSources damageSources = new DamageSources();
    protected long gameTime;
    public final List<SoundEvent> sounds = new ArrayList<>();

    public long getGameTime() { return gameTime; }

    public DamageSources damageSources() { return damageSources; }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        sounds.add(sound);
    }
}
