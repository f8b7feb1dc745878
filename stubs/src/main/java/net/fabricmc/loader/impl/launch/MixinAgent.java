// Stand-in for Fabric Loader's mixin bootstrap: a java agent that boots Mixin with the mod's two
// configs (client side, so the common and the client lists both apply, as in single-player) and runs
// every loaded class through Mixin's transformer.
package net.fabricmc.loader.impl.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.objectweb.asm.ClassReader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.ISyntheticClassRegistry;

public final class MixinAgent {
    private static final String[] SKIPPED = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", // the JDK
        "org.spongepowered.", "org.objectweb.asm.", "com.google.", // Mixin and its libraries
    };

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) {
        try {
            MixinBootstrap.init();
            // The side is fixed here; Fabric Loader sets it from the running EnvType.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            // The configs are named here; Fabric Loader takes them from the mixins list of each
            // mod's fabric.mod.json.
            Mixins.addConfiguration("customcosmetics.mixins.json");
            Mixins.addConfiguration("customcosmetics.client.mixins.json");
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

            // Classes Mixin generates (e.g. the copy of an anonymous class in a mixin) exist in no
            // class file, so Fabric's class loader asks Mixin for them; here they are defined with
            // ClassLoader.defineClass, which needs java.lang opened to this agent.
            instrumentation.redefineModule(ClassLoader.class.getModule(), Set.of(), Map.of(),
                    Map.of("java.lang", Set.of(MixinAgent.class.getModule())), Set.of(), Map.of());
            Method defineClass = ClassLoader.class.getDeclaredMethod("defineClass",
                    String.class, byte[].class, int.class, int.class, ProtectionDomain.class);
            defineClass.setAccessible(true);

            instrumentation.addTransformer(new Transformer(MixinServiceAgent.createTransformer(), defineClass));
        } catch (Throwable t) {
            System.err.println("[MixinAgent] failed to boot Mixin");
            t.printStackTrace(System.err);
            throw new Error("MixinAgent failed to boot Mixin", t);
        }
    }

    private static final class Transformer implements ClassFileTransformer {
        private final IMixinTransformer mixin;
        private final Method defineClass;
        private final Set<String> generated = ConcurrentHashMap.newKeySet();

        Transformer(IMixinTransformer mixin, Method defineClass) {
            this.mixin = mixin;
            this.defineClass = defineClass;
        }

        @Override
        public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined,
                ProtectionDomain domain, byte[] bytes) {
            if (internalName == null || loader == null) {
                return null;
            }
            String name = internalName.replace('/', '.');
            for (String prefix : SKIPPED) {
                if (name.startsWith(prefix)) {
                    return null;
                }
            }
            try {
                byte[] result = generated.contains(name) ? bytes : mixin.transformClassBytes(name, name, bytes);
                defineSyntheticClasses(loader, domain, result);
                return result;
            } catch (Throwable t) {
                // The JVM ignores whatever a ClassFileTransformer throws and loads the class
                // untransformed; so say it on stderr, and hand back bytes the JVM refuses
                // (ClassFormatError), so the code using the class fails too.
                System.err.println("[MixinAgent] failed to apply mixins to " + name);
                t.printStackTrace(System.err);
                return "MixinAgent failed to apply mixins; see stderr".getBytes();
            }
        }

        /** Defines the Mixin-generated classes the class refers to, before anything can use them. */
        private void defineSyntheticClasses(ClassLoader loader, ProtectionDomain domain, byte[] bytes)
                throws ReflectiveOperationException {
            ISyntheticClassRegistry registry = mixin.getExtensions().getSyntheticClassRegistry();
            ClassReader reader = new ClassReader(bytes);
            char[] buffer = new char[reader.getMaxStringLength()];
            for (int i = 1; i < reader.getItemCount(); i++) {
                int offset = reader.getItem(i);
                if (offset == 0 || reader.readByte(offset - 1) != 7) { // 7: CONSTANT_Class
                    continue;
                }
                String name = reader.readUTF8(offset, buffer).replace('/', '.');
                if (registry.findSyntheticClass(name) == null || !generated.add(name)) {
                    continue;
                }
                byte[] synthetic = mixin.transformClassBytes(name, name, null);
                if (synthetic == null) {
                    throw new IllegalStateException("Mixin generated no bytes for " + name);
                }
                defineClass.invoke(loader, name, synthetic, 0, synthetic.length, domain);
            }
        }
    }
}
