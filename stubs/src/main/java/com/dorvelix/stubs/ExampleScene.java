// The example scene that each loader's example plays in its stand-in host: two players near a dungeon spawner
// and one further off; one hits the spawner, the other near it is group-disabled, a torch placed beside the
// spawner goes out after a short delay set by command.
package com.dorvelix.stubs;

import net.minecraft.class_1303;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class ExampleScene {
    public static void play(GameHost host) {
        host.startServer("world-" + System.currentTimeMillis());
        class_3218 level = host.overworld();
        class_2338 spawner = new class_2338(8, 64, 8);
        class_2338 torch = new class_2338(11, 64, 8);
        host.generate(level, spawner, class_2246.field_10260);

        class_3222 alice = host.join("Alice", 10, 64, 10, true);
        class_3222 bob = host.join("Bob", 12, 64, 6, false);
        class_3222 carol = host.join("Carol", 40, 64, 40, false);
        alice.setPermissionLevel(2);
        host.tick(1);

        System.out.println("== Alice hits the dungeon spawner");
        host.hit(alice, spawner);
        host.tick(2);
        System.out.println("spawner still there: " + level.method_8320(spawner));
        System.out.println("experience orbs dropped: " + level.getEntities().stream().filter(e -> e instanceof class_1303).count());
        System.out.println("Alice's client shows: " + host.client.field_1687.method_8320(spawner));

        System.out.println("== Alice sets the torch delay and places a torch beside the spawner");
        host.command(alice, "/multiplayerspawners torch delay 1");
        host.place(alice, torch, "minecraft:torch", class_2350.field_11036);
        System.out.println("torch placed: " + level.method_8320(torch));
        host.tick(20 + 20 + 40 + 4 + 1);
        System.out.println("torch now: " + level.method_8320(torch));
        System.out.println("sounds: " + level.sounds);

        for (class_3222 player : new class_3222[] {alice, bob, carol}) {
            System.out.println("== " + player + " was told:");
            player.messages.forEach(message -> System.out.println("  " + message.getString()));
        }
        System.out.println("spawner as saved: " + level.method_8321(spawner).saveWithFullMetadata());
        host.stopServer();
    }
}
