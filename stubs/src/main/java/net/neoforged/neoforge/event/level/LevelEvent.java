// Stand-in for NeoForge's LevelEvent: events of a level, server or client. Load is posted as a level loads.
package net.neoforged.neoforge.event.level;

import net.minecraft.class_1937;
import net.neoforged.bus.api.Event;

public abstract class LevelEvent extends Event {
    private final class_1937 level;

    protected LevelEvent(class_1937 level) {
        this.level = level;
    }

    public class_1937 getLevel() {
        return level;
    }

    public static class Load extends LevelEvent {
        public Load(class_1937 level) {
            super(level);
        }
    }
}
