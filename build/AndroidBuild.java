/*
 * Build step run by Maven (exec, generate-sources) as a single-file Java program:
 * unpacks the AARs that Maven resolved (their classes onto the class path, their res for aapt),
 * runs Debian's aapt once for R.java and the resource table that Robolectric reads, writes
 * Robolectric's test_config.properties, and makes the replacement server's TLS certificate.
 * Usage: java build/AndroidBuild.java <project dir> <target dir>
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidBuild {
    /**
     * aapt gets this with -I, so the app and library resources can refer to android: resources and
     * attributes without those being packaged into the output.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    // Every host the app names; the replacement server answers for all of them.
    static final String[] HOSTS = {"shop-host.example", "pos-host.example", "pos-server.example",
            "pos-backend.example", "app-server.example", "payhost.example", "wallet.example",
            "notice.example", "oauth2.googleapis.com", "translation.googleapis.com", "localhost"};

    public static void main(String[] args) throws Exception {
        // args[0] is the project dir and args[1] the target dir; there is no check, so fewer than
        // two arguments ends in an ArrayIndexOutOfBoundsException.
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        List<String> main = readClasspath(target.resolve("cp-main.txt"));
        List<String> test = readClasspath(target.resolve("cp-test.txt"));
        // An AAR on both class paths is dropped from the test list, so each one is unpacked once,
        // and its classes go into classes rather than test-classes.
        test.removeAll(main);
        Path aarDir = target.resolve("aar");
        // unzip only overwrites files and never removes them, so the old tree is cleared first;
        // otherwise a numbered directory could still hold files from whatever AAR had that number
        // in an earlier run.
        deleteTree(aarDir);
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        int n = 0;
        // n keeps counting across both loops, so directory names never clash: with two main AARs
        // and one test AAR the directories are aar/0, aar/1 and aar/2.
        for (String aar : main) unpack(aar, aarDir.resolve(String.valueOf(n++)), target.resolve("classes"), resDirs, packages);
        for (String aar : test) unpack(aar, aarDir.resolve(String.valueOf(n++)), target.resolve("test-classes"), resDirs, packages);

        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // The app's own res comes before every library -S, and aapt gives the leftmost match
        // precedence, so the app's resources override the libraries'. --auto-add-overlay lets the
        // later directories add resources the first one lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) { cmd.add("-S"); cmd.add(res); }
        // --extra-packages makes aapt also write an R class for each library package, with the
        // same ids, so library code that reads its own R finds them. -F writes the resource table
        // that test_config.properties points to.
        cmd.addAll(List.of("-J", rDir.toString(), "--extra-packages", String.join(":", packages),
                "-F", target.resolve("resources.ap_").toString()));
        // run throws on a nonzero exit, so an aapt failure stops the build before the Robolectric
        // config and certificates are made.
        run(cmd);

        // Written under test-classes, so the file sits on the test class path at
        // com/android/tools/test_config.properties.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=com.quasavia\n");

        Path tls = target.resolve("tls");
        // keytool refuses -genkeypair and -importcert when the alias already exists in the
        // keystore, so a rerun needs an empty directory.
        deleteTree(tls);
        Files.createDirectories(tls);
        StringBuilder san = new StringBuilder("san=ip:127.0.0.1");
        for (String h : HOSTS) san.append(",dns:").append(h);
        String server = tls.resolve("server.p12").toString(), cert = tls.resolve("stub.pem").toString();
        // Makes a self-signed 2048-bit RSA key pair, valid 3650 days, in a PKCS12 server keystore;
        // the store and key passwords are the same.
        run(List.of("keytool", "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=stub", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", server, "-storepass", "changeit", "-keypass", "changeit"));
        // -rfc exports the certificate as PEM text, the form the next step imports.
        run(List.of("keytool", "-exportcert", "-rfc", "-alias", "stub", "-keystore", server,
                "-storepass", "changeit", "-file", cert));
        // The trust store gets only the certificate, without the key. -noprompt skips keytool's
        // question about trusting it, which would otherwise wait on the inherited stdin.
        run(List.of("keytool", "-importcert", "-noprompt", "-alias", "stub", "-file", cert, "-storetype",
                "PKCS12", "-keystore", tls.resolve("trust.p12").toString(), "-storepass", "changeit"));
    }

    /**
     * Expects one class path line, splits it on the platform separator, ':' on Unix, and keeps the
     * .aar entries in order; trim drops the final newline. An empty file gives an empty list.
     */
    static List<String> readClasspath(Path file) throws IOException {
        List<String> aars = new ArrayList<>();
        for (String entry : Files.readString(file).trim().split(File.pathSeparator))
            if (entry.endsWith(".aar")) aars.add(entry);
        return aars;
    }

    /** Unzips one AAR, copies the classes of classes.jar and libs/*.jar into classesDir. */
    static void unpack(String aar, Path dir, Path classesDir, List<String> resDirs, List<String> packages)
            throws IOException {
        // A null predicate keeps every entry, so the whole AAR (classes.jar, res, R.txt and its
        // manifest) lands in dir.
        unzip(Paths.get(aar), dir, null);
        // Some classes stand in both the support and the androidx AARs: each keeps its own family.
        boolean support = aar.contains("/com/android/support/"), androidx = aar.contains("/androidx/");
        // META-INF entries are dropped from every jar. A class under android/support/ is kept only
        // from a support AAR, and one under androidx/ only from an androidx AAR.
        java.util.function.Predicate<String> keep = name -> !name.startsWith("META-INF/")
                && (!name.startsWith("android/support/") || support)
                && (!name.startsWith("androidx/") || androidx);
        // All AARs of one list unzip into the same classesDir, so when two carry a class of the
        // same name, the later one in class path order overwrites the earlier.
        if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classesDir, keep);
        if (Files.isDirectory(dir.resolve("libs")))
            try (DirectoryStream<Path> libs = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                for (Path lib : libs) unzip(lib, classesDir, keep);
            }
        // androidx res repeats the support res with other attribute formats: the support copy is used
        Path res = dir.resolve("res");
        // Only non-androidx AARs whose res directory holds at least one entry are passed to aapt
        // as -S.
        if (!androidx && Files.isDirectory(res) && res.toFile().list().length > 0) resDirs.add(res.toString());
        Path rTxt = dir.resolve("R.txt");
        // Only an AAR with a nonempty R.txt adds its package, read from the first package="..." in
        // its manifest. A missing manifest makes readString throw, and a repeated package is
        // skipped, so --extra-packages names each package once.
        if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
        }
    }

    static void unzip(Path zip, Path dest, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || (keep != null && !keep.test(e.getName()))) continue;
                // After normalize, an entry name such as "../x" would point outside dest, and such
                // an entry is skipped.
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) continue;
                // Parent directories are made for each file, since a zip need not hold entries for
                // its directories.
                Files.createDirectories(out.getParent());
                // ZipInputStream reads only up to the end of the current entry, so the copy takes
                // just this file's bytes.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void run(List<String> cmd) throws Exception {
        // inheritIO sends the tool's output to the Maven log; waitFor blocks until it exits.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var walk = Files.walk(dir)) {
            // Reverse order puts each path's children before it (for example a/b/c, then a/b, then
            // a), so every directory is empty by the time it is deleted; File.delete reports
            // failure only through its return value, which is ignored.
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
