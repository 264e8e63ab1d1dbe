// Stand-in game client: does the host's part as Forge and the game would (loads the mod, applies its
// coremods, runs one short client session); it is not the game.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.Window;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.script.Invocable;
import javax.script.ScriptEngine;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ProgressScreen;
import net.minecraft.client.gui.screens.ReceivingLevelScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.loading.ForgeLoadingOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.openjdk.nashorn.api.scripting.JSObject;
import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

public class Main {
    private static final ClassLoader LOADER = Main.class.getClassLoader();
    private final List<Method> handlers = new ArrayList<>();
    private final Map<String, Class<?>> transformed = new HashMap<>();

    /**
     * Runs five fixed frames and returns, where the game's Main starts the full client; only
     * --width and --height are read, defaulting to 854 by 480.
     */
    public static void main(String[] args) throws Exception {
        List<String> a = List.of(args);
        Window window = Minecraft.m_91087_().m_91268_();
        window.width = arg(a, "--width", 854);
        window.height = arg(a, "--height", 480);
        Main client = new Main();
        client.frame("loading overlay", null, true);
        client.frame("title screen", new Screen(), false);
        client.frame("progress screen", new ProgressScreen(), false);
        client.frame("receiving level screen", new ReceivingLevelScreen(), false);
        client.frame("in game", null, false);
    }

    /** Loads the mod as Forge would: @Mod class, client event subscribers, coremods. */
    public Main() throws Exception {
        URL toml = LOADER.getResource("META-INF/mods.toml");
        Matcher id = Pattern.compile("modId\\s*=\\s*\"(.+?)\"").matcher(read(toml));
        if (!id.find()) throw new IllegalStateException("No modId in " + toml);
        Path root = Path.of(toml.toURI()).getParent().getParent();
        Object mod = null;
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(p).toString().replace(File.separatorChar, '.');
                Class<?> c = Class.forName(name.substring(0, name.length() - 6), false, LOADER);
                Mod m = c.getAnnotation(Mod.class);
                if (m != null && m.value().equals(id.group(1))) mod = c.getConstructor().newInstance();
                Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (s != null && Arrays.asList(s.value()).contains(Dist.CLIENT)) {
                    for (Method h : c.getMethods()) {
                        if (h.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(h.getModifiers())) handlers.add(h);
                    }
                }
            }
        }
        if (mod == null) throw new IllegalStateException("No @Mod class for mod id " + id.group(1));
        System.out.println("[client] mod " + id.group(1) + ": " + mod.getClass().getName());

        URL json = LOADER.getResource("META-INF/coremods.json");
        Map<String, ClassNode> nodes = new HashMap<>();
        for (Matcher m = Pattern.compile("\"(.+?)\"\\s*:\\s*\"(.+?)\"").matcher(json == null ? "" : read(json)); m.find(); ) {
            ScriptEngine js = new NashornScriptEngineFactory().getScriptEngine();
            js.eval(read(LOADER.getResource(m.group(2))));
            for (Object t : ((Map<?, ?>) ((Invocable) js).invokeFunction("initializeCoreMod")).values()) {
                Map<?, ?> transformer = (Map<?, ?>) t, target = (Map<?, ?>) transformer.get("target");
                String name = (String) target.get("class");
                if (!nodes.containsKey(name)) {
                    nodes.put(name, new ClassNode());
                    new ClassReader(LOADER.getResourceAsStream(name.replace('.', '/') + ".class")).accept(nodes.get(name), 0);
                }
                for (MethodNode method : nodes.get(name).methods) {
                    // Only METHOD targets are applied; Forge coremods can also target classes and
                    // fields, which are skipped here.
                    if ("METHOD".equals(target.get("type")) && method.name.equals(target.get("methodName"))
                            && method.desc.equals(target.get("methodDesc"))) {
                        ((JSObject) transformer.get("transformer")).call(null, method);
                    }
                }
            }
            System.out.println("[client] coremod " + m.group(1) + " applied");
        }
        for (Map.Entry<String, ClassNode> e : nodes.entrySet()) {
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            e.getValue().accept(writer);
            byte[] b = writer.toByteArray();
            // Each rewritten class is defined in its own child loader, and only frame's overlay
            // path looks it up; Forge instead transforms the class for every user as it loads.
            transformed.put(e.getKey(), new ClassLoader(LOADER) {
                final Class<?> c = defineClass(e.getKey(), b, 0, b.length);
            }.c);
        }
    }

    /** One client tick, then one frame: Forge's loading overlay, the screen, or the HUD when none is open. */
    public void frame(String state, Screen screen, boolean overlay) throws Exception {
        System.out.println("[client] " + state);
        Minecraft mc = Minecraft.m_91087_();
        Window window = mc.m_91268_();
        mc.f_91080_ = screen;
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        GuiGraphics graphics = new GuiGraphics();
        if (overlay) {
            Class<?> c = transformed.getOrDefault(ForgeLoadingOverlay.class.getName(), ForgeLoadingOverlay.class);
            c.getMethod("m_88315_", GuiGraphics.class, int.class, int.class, float.class)
                    .invoke(c.getConstructor().newInstance(), graphics, 0, 0, 0f);
        } else if (screen != null) {
            screen.f_96543_ = window.m_85445_();
            screen.f_96544_ = window.m_85446_();
            post(new ScreenEvent.Render.Post(screen, graphics));
        } else {
            post(new RenderGuiEvent.Post(graphics, window));
        }
    }

    /**
     * Calls each handler whose first parameter accepts the event, in the order the handlers were
     * found; Forge's bus also orders handlers by priority and supports cancelling, which this does
     * not.
     */
    private void post(Object event) throws Exception {
        for (Method h : handlers) {
            if (h.getParameterTypes()[0].isInstance(event)) h.invoke(null, event);
        }
    }

    private static String read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static int arg(List<String> args, String name, int otherwise) {
        int i = args.indexOf(name);
        return i < 0 ? otherwise : Integer.parseInt(args.get(i + 1));
    }
}
