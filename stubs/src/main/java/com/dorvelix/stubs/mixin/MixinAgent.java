// The java agent of the stand-in host (not a stand-in for anything): boots real Mixin with StubMixinService,
// adds the mixin configs that the mods on the class path name, and lets Mixin transform each net/minecraft class
// as it loads, as a loader does. Side: CLIENT, or SERVER with -Dstubs.side=SERVER.
package com.dorvelix.stubs.mixin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {

    /** Not a class file: defining it throws ClassFormatError where the class is loaded. */
    private static final byte[] NOT_A_CLASS = new byte[4];

    private static volatile Throwable failure;

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        try {
            MixinBootstrap.init();
            for (String config : findConfigs()) {
                Mixins.addConfiguration(config);
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            IMixinTransformer transformer = StubMixinService.transformer();
            if (transformer == null) {
                throw new IllegalStateException("Mixin offered no transformer factory to StubMixinService");
            }
            inst.addTransformer(new Transformer(transformer));
        } catch (Throwable t) {
            System.err.println("[MixinAgent] Mixin could not start:");
            t.printStackTrace();
            throw t;
        }
    }

    /** The "mixins" of every fabric.mod.json and the [[mixins]] configs of every META-INF/neoforge.mods.toml. */
    static Set<String> findConfigs() throws IOException {
        Set<String> configs = new LinkedHashSet<>();
        ClassLoader loader = StubMixinService.loader();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonElement mixins = JsonParser.parseReader(reader).getAsJsonObject().get("mixins");
                if (mixins == null) {
                    continue;
                }
                for (JsonElement entry : mixins.getAsJsonArray()) {
                    configs.add(entry.getAsString());
                }
            }
        }
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                List<Config> mixins = new TomlParser().parse(reader).get("mixins");
                if (mixins == null) {
                    continue;
                }
                for (Config entry : mixins) {
                    String config = entry.get("config");
                    if (config != null) {
                        configs.add(config);
                    }
                }
            }
        }
        return configs;
    }

    /** Hands each class under net/minecraft/ to Mixin. */
    private static final class Transformer implements ClassFileTransformer {
        private final IMixinTransformer transformer;

        Transformer(IMixinTransformer transformer) {
            this.transformer = transformer;
        }

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined,
                                ProtectionDomain protectionDomain, byte[] classfileBuffer) {
            if (className == null || !className.startsWith("net/minecraft/") || classBeingRedefined != null) {
                return null;
            }
            // The JVM drops what a ClassFileTransformer throws and would load the class without its mixins,
            // so a failure is printed here and, from then on, no Minecraft class loads.
            if (failure != null) {
                System.err.println("[MixinAgent] " + className + " not loaded: Mixin failed earlier (" + failure + ")");
                return NOT_A_CLASS;
            }
            String name = className.replace('/', '.');
            try {
                return transformer.transformClassBytes(name, name, classfileBuffer);
            } catch (Throwable t) {
                failure = t;
                System.err.println("[MixinAgent] Mixin failed on " + name + ":");
                t.printStackTrace();
                return NOT_A_CLASS;
            }
        }
    }
}
