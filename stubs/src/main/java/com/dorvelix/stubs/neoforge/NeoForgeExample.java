// Example for the NeoForge stand-in host (run by the neoforge module's "example" profile): the mod started from
// its @Mod class plays the example scene.
package com.dorvelix.stubs.neoforge;

import com.dorvelix.stubs.ExampleScene;

import java.nio.file.Path;

public class NeoForgeExample {
    public static void main(String[] args) {
        ExampleScene.play(NeoForgeHost.start(Path.of("example-run")));
    }
}
