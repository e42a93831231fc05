/*
 * Unpacks every AAR in a folder, jetifying those named caldroid*, merges their jars into one class
 * folder, and can then run aapt once over the app's and the AARs' resources. main calls jetify,
 * unzip and manifestPackage in turn. It keeps resDirs and packages in step, so each AAR with res
 * adds one -S directory and one --extra-packages entry.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step run by the pom: turns the AARs that Maven copied into a folder into what javac,
 * Robolectric and Debian's aapt can use. Caldroid, built on the support library, is jetified;
 * each AAR is unpacked, its jars are unpacked into the class folder, and, given a manifest, aapt
 * makes R and the resource package from the app's res and every AAR's res.
 * Args: aarDir unpackDir classesDir [manifest appRes assets genDir apkOut]
 */
public class PrepareAars {

    public static void main(String[] args) throws Exception {
        File aarDir = new File(args[0]), unpackDir = new File(args[1]), classesDir = new File(args[2]);
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        // listFiles yields null when aarDir is missing or unreadable; the next line turns that
        // into an empty array, so the step then does nothing.
        File[] aars = aarDir.listFiles((d, n) -> n.endsWith(".aar"));
        if (aars == null) aars = new File[0];
        // Sorting by name fixes the order of -S directories and of jar extraction, so repeated
        // builds give the same result.
        Arrays.sort(aars);
        for (File aar : aars) {
            String name = aar.getName().replaceFirst("\\.aar$", "");
            // The reassigned aar points at the jetified copy, so unzip reads that one, while the
            // output folder keeps the plain name.
            if (name.startsWith("caldroid")) aar = jetify(aar, new File(unpackDir, name + "-jetified.aar"));
            File out = new File(unpackDir, name);
            unzip(aar, out);
            File classes = new File(out, "classes.jar");
            // All jars share classesDir and unzip replaces existing files, so a class present in
            // two jars ends up as the copy from the later AAR in sorted order.
            if (classes.exists()) unzip(classes, classesDir);
            File[] libs = new File(out, "libs").listFiles((d, n) -> n.endsWith(".jar"));
            if (libs != null) for (File lib : libs) unzip(lib, classesDir);
            File res = new File(out, "res");
            if (res.isDirectory()) {
                resDirs.add(res.getPath());
                packages.add(manifestPackage(new File(out, "AndroidManifest.xml")));
            }
        }
        // Fewer than eight arguments means unpack only; the aapt step needs all five extra paths.
        if (args.length < 8) return;
        new File(args[6]).mkdirs();
        // aapt gives precedence to the first -S directory that defines a resource, so the app's
        // res (args[4]) overrides any AAR's.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", args[3], "-I", "/usr/share/android-framework-res/framework-res.apk", "-S", args[4]));
        for (String res : resDirs) Collections.addAll(cmd, "-S", res);
        // Packages are joined with colons, e.g. [a.b, c.d] becomes "a.b:c.d", and R classes for
        // them go under args[6].
        Collections.addAll(cmd, "-A", args[5], "--extra-packages", String.join(":", packages),
                "-J", args[6], "-F", args[7]);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO shows aapt's output in the build log; waitFor blocks until it exits, and a
        // non-zero exit code becomes an exception that ends main with an error.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static File jetify(File in, File out) {
        // Builds a jetifier Processor from its default config and transforms the single in-to-out
        // mapping; out is returned so main unpacks the jetified copy instead of the original.
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        processor.transform2(Set.of(new FileMapping(in, out)), true, false);
        return out;
    }

    static void unzip(File zip, File dir) throws IOException {
        try (ZipFile zf = new ZipFile(zip)) {
            for (ZipEntry e : Collections.list(zf.entries())) {
                Path target = dir.toPath().resolve(e.getName()).normalize();
                // Directory entries are skipped because createDirectories makes parents on demand;
                // an entry such as "../x" normalizes to a path outside dir and is skipped too.
                if (e.isDirectory() || !target.startsWith(dir.toPath())) continue;
                Files.createDirectories(target.getParent());
                try (InputStream in = zf.getInputStream(e)) {
                    Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }


    static String manifestPackage(File manifest) throws IOException {
        // Takes the first package="..." in the raw text, e.g. package="com.example.lib" gives
        // "com.example.lib".
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest.toPath()), StandardCharsets.UTF_8));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }
}
