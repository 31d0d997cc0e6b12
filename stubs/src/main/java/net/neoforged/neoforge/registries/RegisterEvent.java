// Stand-in for NeoForge's RegisterEvent: fired on the mod buses once per registry (blocks, then items).
package net.neoforged.neoforge.registries;

import net.minecraft.class_2378;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final class_2378<?> registry;

    public RegisterEvent(class_2378<?> registry) {
        this.registry = registry;
    }

    public class_2378<?> getRegistry() {
        return registry;
    }
}
