/*
 * Copies each .class entry of the jar into the output folder at its own relative path, using ASM
 * to rewrite every type reference under the old support prefix to the androidx fragment package.
 * Other entries are skipped.
 */
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Jetifier for a pre-androidx jar: writes its classes into a folder with
 * android/support/v4/app/ mapped to androidx/fragment/app/.
 * Usage: java -cp ASM_JARS Jetify.java JAR OUT_DIR
 */
public class Jetify {
    private static final String OLD = "android/support/v4/app/";

    @SuppressWarnings("deprecation")
    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // Only the prefix changes, so android/support/v4/app/Fragment becomes
                // androidx/fragment/app/Fragment, and other names pass through unchanged.
                return name.startsWith(OLD) ? "androidx/fragment/app/" + name.substring(OLD.length()) : name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (!e.getName().endsWith(".class")) {
                    continue;
                }
                ClassWriter writer = new ClassWriter(0);
                // readAllBytes reads only the current entry, because ZipInputStream ends its input
                // at each entry's boundary.
                new ClassReader(in.readAllBytes()).accept(new ClassRemapper(writer, remapper), 0);
                Path out = Path.of(args[1], e.getName());
                // Entry names include package folders, so those folders must exist before the
                // write.
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
