// Stand-in host for NeoForge: does what FML and NeoForge do at start-up - finds each mod by the
// META-INF/neoforge.mods.toml of a class folder or jar and, among the classes beside it (read with ASM, not loaded), its
// @Mod and @EventBusSubscriber classes; gives each mod a container with its own mod bus; constructs the @Mod class
// with that bus and container, registers the subscribers (for this side) on their buses, and fires RegisterEvent
// (blocks, then items), RegisterPayloadHandlersEvent and, on the client, FMLClientSetupEvent on the mod buses.
// NeoForgeGameHooks then posts NeoForge's events as the game runs.
package com.dorvelix.stubs.neoforge;

import com.dorvelix.stubs.GameHost;
import com.dorvelix.stubs.LoaderHooks;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.Reader;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.class_7923;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class NeoForgeHost extends GameHost {
    private static NeoForgeHost instance;

    static {
        // FML's launcher brings a Log4j implementation; here the bus's Log4j API uses its own simple logger.
        System.getProperties().putIfAbsent("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    private final List<ModContainer> mods = new ArrayList<>();

    private NeoForgeHost(Path gameDir) throws Exception {
        super(gameDir);
        LoaderHooks.ALL.add(new NeoForgeGameHooks());
        List<String> modClasses = new ArrayList<>();
        Map<String, String> subscribers = new LinkedHashMap<>(); // class -> mod id of its file
        for (URL url : Collections.list(NeoForgeHost.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Path toml = url.getProtocol().equals("jar") // a mod jar: read it as a zip file system
                    ? FileSystems.newFileSystem(Path.of(((JarURLConnection) url.openConnection()).getJarFileURL().toURI())).getPath("/META-INF/neoforge.mods.toml")
                    : Path.of(url.toURI());
            List<Config> entries;
            try (Reader reader = Files.newBufferedReader(toml)) {
                entries = new TomlParser().parse(reader).get("mods");
            }
            for (Config entry : entries) {
                mods.add(new ModContainer(entry.get("modId"), gameDir.resolve("config")));
                ModList.get().add(mods.get(mods.size() - 1));
            }
            try (Stream<Path> files = Files.walk(toml.getParent().getParent())) {
                for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                    String name = node.name.replace('/', '.');
                    for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                        if (annotation.desc.equals("Lnet/neoforged/fml/common/Mod;")) {
                            modClasses.add(name);
                        } else if (annotation.desc.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")) {
                            subscribers.put(name, entries.get(0).get("modId"));
                        }
                    }
                }
            }
        }
        for (String name : modClasses) {
            Class<?> cls = Class.forName(name);
            ModContainer container = container(cls.getAnnotation(Mod.class).value());
            Constructor<?> constructor = cls.getConstructors()[0];
            List<Object> args = new ArrayList<>();
            for (Class<?> type : constructor.getParameterTypes()) {
                args.add(type == IEventBus.class ? container.getEventBus() : type == ModContainer.class ? container : FMLEnvironment.dist);
            }
            constructor.newInstance(args.toArray());
        }
        for (Map.Entry<String, String> subscriber : subscribers.entrySet()) {
            Class<?> cls = Class.forName(subscriber.getKey());
            EventBusSubscriber annotation = cls.getAnnotation(EventBusSubscriber.class);
            if (Arrays.asList(annotation.value()).contains(FMLEnvironment.dist)) {
                String modId = annotation.modid().isEmpty() ? subscriber.getValue() : annotation.modid();
                (annotation.bus() == EventBusSubscriber.Bus.MOD ? container(modId).getEventBus() : NeoForge.EVENT_BUS).register(cls);
            }
        }
        for (ModContainer mod : mods) {
            mod.getEventBus().post(new RegisterEvent(class_7923.field_41175));
        }
        for (ModContainer mod : mods) {
            mod.getEventBus().post(new RegisterEvent(class_7923.field_41178));
        }
        for (ModContainer mod : mods) {
            mod.getEventBus().post(new RegisterPayloadHandlersEvent());
        }
        for (ModContainer mod : FMLEnvironment.dist == Dist.CLIENT ? mods : List.<ModContainer>of()) {
            mod.getEventBus().post(new FMLClientSetupEvent()).runEnqueuedWork();
        }
    }

    private static ModContainer container(String modId) {
        return ModList.get().getModContainerById(modId).orElseThrow(() -> new IllegalStateException("No mod " + modId + " in any neoforge.mods.toml"));
    }

    /** The game starts once per process, as the mods' static state does. */
    public static synchronized NeoForgeHost start(Path gameDir) {
        if (instance == null) {
            try {
                instance = new NeoForgeHost(gameDir);
            } catch (Exception e) {
                throw new IllegalStateException("NeoForge stand-in could not start the mods", e);
            }
        }
        return instance;
    }
}
