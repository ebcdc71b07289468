// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonElement;

/** A player condition, kept as the JSON it was read from. */
public record ContextAwarePredicate(JsonElement json) {
}
