/*
 * Prepares Android resources for a plain Java build in one pass from main. It reads the AAR lists
 * from target and skips all work when a SHA-256 fingerprint of the AARs, the app's res and assets,
 * the manifest and this source matches the stored stamp and resources.ap_ still exists. Otherwise
 * it unpacks every AAR and copies its jars' classes into target/classes or target/test-classes. It
 * then rewrites library attrs that clash with earlier definitions, merges assets with the app's
 * copies winning, and runs aapt, which writes R.java, resources.ap_ and R.txt. writeLibraryR reads
 * that R.txt, so it must follow runAapt, and the stamp is written last so a failed run is retried.
 */
import java.io.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Build step run by Maven (generate-sources): unpacks the AAR dependencies, puts their classes on the
 * class path, merges their resources and assets with the app's through Debian's aapt, and writes the
 * R classes and Robolectric's test_config.properties.
 */
public class AndroidPrep {
    /**
     * All paths are relative, so they resolve against the working directory and the step must run
     * from the project root.
     */
    static final Path TARGET = Paths.get("target");
    static final Path RES = Paths.get("src/main/res");
    static final Path ASSETS = Paths.get("src/main/assets");
    static final Path MANIFEST = Paths.get("src/main/AndroidManifest.xml");
    /**
     * Passed to aapt with -I as the framework package the app's resources are compiled against.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        List<Path> mainAars = readList(TARGET.resolve("aar-main.txt"));
        List<Path> testAars = readList(TARGET.resolve("aar-test.txt"));
        String fingerprint = fingerprint(mainAars, testAars);
        Path stamp = TARGET.resolve("android-prep.stamp");
        // A run is skipped only when both the fingerprint matches and the packaged resources
        // exist, so deleting resources.ap_ forces a full run.
        if (Files.exists(stamp) && Files.readString(stamp).equals(fingerprint)
                && Files.exists(TARGET.resolve("resources.ap_"))) {
            System.out.println("[AndroidPrep] up to date");
            return;
        }
        // The set is shared by main and test unpacks, so two AARs with the same file name get
        // distinct folders, e.g. a second foo.aar goes to foo.aar-2.
        Set<String> used = new HashSet<>();
        List<Path> mainDirs = new ArrayList<>();
        // Only main AAR folders are kept for resource and asset merging; test AARs contribute
        // classes only.
        for (Path aar : mainAars) mainDirs.add(unpack(aar, used, TARGET.resolve("classes")));
        for (Path aar : testAars) unpack(aar, used, TARGET.resolve("test-classes"));

        List<Path> resDirs = new ArrayList<>();
        Set<String> attrs = new HashSet<>();
        if (Files.isDirectory(RES)) {
            // The app's attrs are gathered before any library's and its folder is listed first, so
            // the app keeps its own definitions and library duplicates are the ones rewritten.
            collectAttrs(RES, attrs);
            resDirs.add(RES);
        }
        for (Path dir : mainDirs) {
            Path res = dir.resolve("res");
            if (!Files.isDirectory(res)) continue;
            // dedupe returns either this res folder unchanged or a rewritten copy under
            // target/aar-res named after the unique unpack folder.
            resDirs.add(dedupe(res, dir.getFileName().toString(), attrs));
        }
        Path assets = mergeAssets(mainDirs);
        runAapt(resDirs, assets);
        // Needs target/R.txt, which only exists after aapt ran with --output-text-symbols.
        writeLibraryR(mainDirs);
        writeTestConfig();
        // Written last, so any exception earlier leaves the old stamp and the next build runs
        // again.
        Files.writeString(stamp, fingerprint);
    }

    /**
     * Splits the file on the platform path separator (':' on Unix); a missing or blank file gives
     * an empty list.
     */
    static List<Path> readList(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        String text = Files.readString(file).trim();
        if (text.isEmpty()) return List.of();
        return Arrays.stream(text.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    static String fingerprint(List<Path> mainAars, List<Path> testAars) throws Exception {
        StringBuilder sb = new StringBuilder();
        // AARs are tracked by path and modification time only, so a changed AAR with the same
        // timestamp is not noticed.
        for (Path p : concat(mainAars, testAars)) sb.append(p).append(Files.getLastModifiedTime(p)).append('\n');
        List<Path> files = new ArrayList<>();
        for (Path dir : List.of(RES, ASSETS)) {
            // Only regular files count, so adding or removing a resource or asset changes the
            // string.
            if (Files.isDirectory(dir)) try (Stream<Path> s = Files.walk(dir)) { s.filter(Files::isRegularFile).forEach(files::add); }
        }
        files.add(MANIFEST);
        // Listing this source means editing the step reruns it; like the manifest, it must exist
        // or getLastModifiedTime throws.
        files.add(Paths.get("src/build/AndroidPrep.java"));
        // Sorting makes the string independent of the order Files.walk returns entries in.
        Collections.sort(files);
        for (Path p : files) sb.append(p).append(Files.getLastModifiedTime(p)).append(Files.size(p)).append('\n');
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // Gives a 64-character lowercase hex string, compared as text with the stamp file.
        return HexFormat.of().formatHex(md.digest(sb.toString().getBytes("UTF-8")));
    }

    static <T> List<T> concat(List<T> a, List<T> b) {
        List<T> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    /** Unzips an AAR once (a stamp per AAR) and copies its jars' classes into the given class folder. */
    static Path unpack(Path aar, Set<String> used, Path classes) throws IOException {
        String name = aar.getFileName().toString();
        String dirName = name;
        // Tries name, then name-2, name-3 and so on until add succeeds, so folder names depend on
        // the order AARs are listed.
        for (int i = 2; !used.add(dirName); i++) dirName = name + "-" + i;
        Path dir = TARGET.resolve("aar").resolve(dirName);
        Path stamp = dir.resolve(".stamp");
        String mark = aar + " " + Files.getLastModifiedTime(aar);
        // A re-unzip happens only when the recorded path and timestamp differ; the old folder is
        // deleted first so entries gone from the new AAR do not linger.
        boolean fresh = Files.exists(stamp) && Files.readString(stamp).equals(mark);
        if (!fresh) {
            deleteTree(dir);
            unzip(aar, dir, e -> true);
        }
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
        // Jar classes are copied on every call, fresh or not; META-INF entries are skipped, and a
        // later jar overwrites a same-named class from an earlier one.
        for (Path jar : jars) unzip(jar, classes, e -> !e.startsWith("META-INF"));
        // Written after the jars are copied, so a failure midway leaves the AAR to be unzipped
        // again next time.
        Files.writeString(stamp, mark);
        return dir;
    }

    interface EntryFilter { boolean accept(String name); }

    static void unzip(Path zip, Path to, EntryFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.accept(e.getName())) continue;
                // An entry such as ../x normalizes to a path outside the target folder and is
                // skipped by the next check.
                Path out = to.resolve(e.getName()).normalize();
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                // ZipInputStream ends at the current entry's end, so this copies just that entry's
                // bytes.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts each path after its children, so files and subfolders are deleted
            // before their folder.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static List<Path> valuesFiles(Path res) throws IOException {
        List<Path> files = new ArrayList<>();
        try (Stream<Path> s = Files.list(res)) {
            // Matches qualified folders too, such as values-v21; folders and files are both sorted
            // so the processing order is stable.
            for (Path d : s.filter(p -> p.getFileName().toString().startsWith("values")).sorted().collect(Collectors.toList())) {
                try (Stream<Path> f = Files.list(d)) { f.filter(p -> p.toString().endsWith(".xml")).sorted().forEach(files::add); }
            }
        }
        return files;
    }

    static Document parse(Path file) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        return f.newDocumentBuilder().parse(file.toFile());
    }

    /**
     * An attr counts as a definition when it has a format or child elements such as enum or flag
     * values; a bare name, or any android: name, is only a reference.
     */
    static boolean isDefinition(Element attr) {
        String name = attr.getAttribute("name");
        if (name.startsWith("android:")) return false;
        if (attr.hasAttribute("format")) return true;
        NodeList kids = attr.getChildNodes();
        for (int i = 0; i < kids.getLength(); i++) if (kids.item(i) instanceof Element) return true;
        return false;
    }

    /**
     * Looks at top-level attrs and attrs directly inside declare-styleable; deeper elements are
     * not examined.
     */
    static List<Element> attrElements(Document doc) {
        List<Element> out = new ArrayList<>();
        Element root = doc.getDocumentElement();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Element e = (Element) n;
            if (e.getTagName().equals("attr")) out.add(e);
            else if (e.getTagName().equals("declare-styleable")) {
                for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
                    if (c instanceof Element && ((Element) c).getTagName().equals("attr")) out.add((Element) c);
            }
        }
        return out;
    }

    static void collectAttrs(Path res, Set<String> attrs) throws Exception {
        for (Path f : valuesFiles(res))
            for (Element a : attrElements(parse(f))) if (isDefinition(a)) attrs.add(a.getAttribute("name"));
    }

    /**
     * aapt1 refuses an attr defined twice across resource folders. A later library's definition of an
     * attr already defined becomes a plain reference (inside declare-styleable) or is dropped (top level).
     */
    static Path dedupe(Path res, String name, Set<String> attrs) throws Exception {
        Map<Path, Document> changed = new LinkedHashMap<>();
        // A library's own new names are added only after all its files, so a name it defines in
        // two of its own files is not rewritten against itself.
        Set<String> mine = new HashSet<>();
        for (Path f : valuesFiles(res)) {
            Document doc = parse(f);
            boolean touched = false;
            for (Element a : attrElements(doc)) {
                if (!isDefinition(a)) continue;
                String attr = a.getAttribute("name");
                if (attrs.contains(attr)) {
                    touched = true;
                    Node parent = a.getParentNode();
                    if (parent == doc.getDocumentElement()) parent.removeChild(a);
                    else {
                        Element ref = doc.createElement("attr");
                        ref.setAttribute("name", attr);
                        parent.replaceChild(ref, a);
                    }
                } else mine.add(attr);
            }
            // LinkedHashMap keeps the changed documents in file order for writing back.
            if (touched) changed.put(f, doc);
        }
        attrs.addAll(mine);
        // With nothing rewritten the original folder is used as is and no copy is made.
        if (changed.isEmpty()) return res;
        // The whole folder is copied because it replaces the original in the aapt command; the
        // rewritten values files then overwrite their copies.
        Path copy = TARGET.resolve("aar-res").resolve(name);
        deleteTree(copy);
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = copy.resolve(res.relativize(p).toString());
                Files.createDirectories(out.getParent());
                Files.copy(p, out);
            }
        }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        for (Map.Entry<Path, Document> e : changed.entrySet())
            t.transform(new DOMSource(e.getValue()), new StreamResult(copy.resolve(res.relativize(e.getKey()).toString()).toFile()));
        return copy;
    }

    static Path mergeAssets(List<Path> mainDirs) throws IOException {
        Path merged = TARGET.resolve("merged-assets");
        deleteTree(merged);
        Files.createDirectories(merged);
        List<Path> sources = new ArrayList<>();
        sources.add(ASSETS);
        for (Path d : mainDirs) sources.add(d.resolve("assets"));
        for (Path src : sources) {
            if (!Files.isDirectory(src)) continue;
            try (Stream<Path> s = Files.walk(src)) {
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path out = merged.resolve(src.relativize(p).toString());
                    if (Files.exists(out)) continue;
                    Files.createDirectories(out.getParent());
                    Files.copy(p, out);
                }
            }
        }
        return merged;
    }

    static void runAapt(List<Path> resDirs, Path assets) throws Exception {
        Path gen = TARGET.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        // -f overwrites existing output, -m makes package folders under the -J directory, and
        // --auto-add-overlay lets later -S folders add resources the first one lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", MANIFEST.toString()));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        // --output-text-symbols writes R.txt into target, which writeLibraryR reads next.
        cmd.addAll(List.of("-A", assets.toString(), "-I", FRAMEWORK, "-J", gen.toString(),
                "-F", TARGET.resolve("resources.ap_").toString(), "--output-text-symbols", TARGET.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO shows aapt's output in the build log; a non-zero exit stops main before the
        // stamp is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    /** Writes an R class per library package holding that library's symbols, with the app's ids. */
    static void writeLibraryR(List<Path> mainDirs) throws Exception {
        // R.txt lines look like "int string app_name 0x7f0a0001"; the key "string app_name" maps
        // to the whole line, and the limit of 4 keeps an int[] value with spaces whole in the last
        // part.
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(TARGET.resolve("R.txt"))) {
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) ids.put(parts[1] + " " + parts[2], line);
        }
        Map<String, TreeMap<String, TreeSet<String>>> byPackage = new TreeMap<>();
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        for (Path dir : mainDirs) {
            Path rtxt = dir.resolve("R.txt");
            // Libraries without symbols are skipped, including an empty R.txt.
            if (!Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
            Matcher m = pkg.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            // The package comes from the first package attribute in the library manifest; a
            // library declaring the app's own package is skipped because aapt already wrote that
            // R.
            if (!m.find() || m.group(1).equals("com.ixsadex")) continue;
            // TreeMap and TreeSet keep packages, types and lines sorted for stable output, and
            // merge symbols when two libraries share a package.
            TreeMap<String, TreeSet<String>> types = byPackage.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] parts = line.split(" ", 4);
                if (parts.length < 4) continue;
                String full = ids.get(parts[1] + " " + parts[2]);
                // Only symbols present in the app's R.txt are kept, and each takes the app's value
                // rather than the library's.
                if (full == null) continue;
                types.computeIfAbsent(parts[1], k -> new TreeSet<>()).add(full);
            }
        }
        for (Map.Entry<String, TreeMap<String, TreeSet<String>>> e : byPackage.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeSet<String>> t : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String line : t.getValue()) {
                    String[] parts = line.split(" ", 4);
                    String value = parts[3].trim();
                    // Array values come as "{ 0x7f010001, 0x7f010002 }", so they need the new
                    // int[] prefix to compile as a field initializer.
                    if (parts[0].equals("int[]")) value = "new int[] " + value;
                    sb.append("    public static final ").append(parts[0]).append(' ').append(parts[2])
                            .append(" = ").append(value).append(";\n");
                }
                sb.append("  }\n");
            }
            sb.append("}\n");
            // Written beside aapt's own R.java in the folder runAapt just cleared.
            Path out = TARGET.resolve("generated-sources/r").resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString());
        }
    }

    static void writeTestConfig() throws IOException {
        // Absolute paths let Robolectric find the manifest and resources.ap_ whatever its working
        // directory, and the custom package names the R class it uses.
        Path out = TARGET.resolve("generated-test-resources/robolectric/com/android/tools/test_config.properties");
        Files.createDirectories(out.getParent());
        Files.writeString(out, "android_merged_manifest=" + MANIFEST.toAbsolutePath() + "\n"
                + "android_resource_apk=" + TARGET.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_custom_package=com.ixsadex\n");
    }
}
