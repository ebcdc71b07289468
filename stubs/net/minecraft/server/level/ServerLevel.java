// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

/** The server's world: keeps its entities, particles and explosions; breaks no blocks. */
public class ServerLevel extends Level {
    public final List<Entity> entities = new ArrayList<>();
    public final List<ParticleOptions> particles = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();

    /** One game tick. */
    public void tickTime() { gameTime++; }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        for (int i = 0; i < count; i++) particles.add(particle);
        return count;
    }

    /** Records the blast; hurts no entity, as the game leaves a blast's source out of those it reaches. */
    public Explosion explode(Entity source, double x, double y, double z, float radius, boolean fire,
                             Level.ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(source, x, y, z, radius, fire, interaction);
        explosions.add(explosion);
        return explosion;
    }
}
