// Example for the Fabric stand-in host (run by the fabric module's "example" profile): the mod started from
// fabric.mod.json plays the example scene.
package com.dorvelix.stubs.fabric;

import com.dorvelix.stubs.ExampleScene;

import java.nio.file.Path;

public class FabricExample {
    public static void main(String[] args) {
        ExampleScene.play(FabricHost.start(Path.of("example-run")));
    }
}
