// Build step run by the pom (exec-maven-plugin, generate-sources): turns the AARs that Maven resolved into
// what javac, kotlinc, aapt and Robolectric read. Usage: java tools/Prep.java <target dir> <local maven repo>
//  1. unzips each AAR's classes.jar and libs/*.jar into target/classes;
//  2. copies each AAR's res/ and rewrites what Debian's aapt (v1) rejects;
//  3. runs aapt on the app's res and the libraries' res, with a small supplement package for the
//     android attrs and colours newer than framework-res.apk (API 29);
//  4. writes an R class for every library package and Robolectric's test_config.properties.
import java.io.*;
import java.net.*;
import java.nio.file.*;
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
 * main runs every step in one pass and keeps its paths in the static fields target and android,
 * which buildSupplement also reads, so main must set them before anything else runs. While the
 * AARs are unpacked into numbered folders under android/libs, three accumulators fill up: every
 * @+id name for ids.xml, one merged declare-styleable per name for styleables.xml, and each
 * library package's R.txt lines. aapt is then rerun, each time with a supplement built from a
 * growing set of android names taken from its own error text, until it succeeds or learns nothing
 * new. Its merged R.txt then gives the values written into every library's R class.
 */
public class Prep {
    static Path target, android;
    /**
     * This is the base resource table for every aapt run and the source of the android names
     * treated as already known, so the build machine must have it at this path.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // The working directory must be the project root, because the app's manifest, res and
        // assets below are found by relative paths.
        target = Paths.get(args[0]).toAbsolutePath();
        android = target.resolve("android");
        // Only this jar's android.R classes are read, to tell which android names exist and which
        // ids they carry.
        Path androidAll = Paths.get(args[1], "org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar");
        List<Path> aars = new ArrayList<>();
        // aars.txt holds the AAR paths joined by the platform path separator; empty pieces, such
        // as those from an empty file, are skipped.
        for (String p : Files.readString(target.resolve("aars.txt")).trim().split(File.pathSeparator))
            if (!p.isBlank()) aars.add(Paths.get(p));
        Files.createDirectories(android);
        // AARs only the tests use (androidx.test:monitor for Robolectric) go to target/test-classes.
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));
        for (String p : Files.readString(target.resolve("aars-test.txt")).trim().split(File.pathSeparator))
            if (!p.isBlank() && !aars.contains(Paths.get(p)))
                try (ZipFile zip = new ZipFile(p)) {
                    for (ZipEntry e : Collections.list(zip.entries()))
                        if (e.getName().equals("classes.jar")) unjar(zip.getInputStream(e), testClasses);
                }
        Path classes = Files.createDirectories(target.resolve("classes"));
        Map<String, List<String>> libraryR = new TreeMap<>();
        List<Path> libRes = new ArrayList<>();
        Map<String, Element> styleables = new LinkedHashMap<>();
        Document styleDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Set<String> ids = new TreeSet<>();
        Path libsRoot = android.resolve("libs");
        // The folder is cleared on each run because a folder number may have held a different AAR
        // before, and that AAR's leftover files would otherwise reach aapt.
        deleteTree(libsRoot);
        int n = 0;
        for (Path aar : aars) {
            // Folders are named by the AAR's position, so two AARs never share one; n also grows
            // for an AAR that has no res.
            Path res = libsRoot.resolve(String.valueOf(n++));
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                String pkg = null;
                List<String> rtxt = new ArrayList<>();
                Map<String, String> macros = new HashMap<>();
                List<ZipEntry> resEntries = new ArrayList<>();
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String name = e.getName();
                    // All jars unpack into one tree; where two carry the same class file, the copy
                    // from the later AAR wins.
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar")))
                        unjar(zip.getInputStream(e), classes);
                    else if (name.equals("AndroidManifest.xml")) {
                        // This takes the first package attribute in the manifest; without one, pkg
                        // stays null and no R class is written for this AAR.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes()));
                        if (m.find()) pkg = m.group(1);
                    } else if (name.equals("R.txt"))
                        rtxt = new String(zip.getInputStream(e).readAllBytes()).lines().collect(Collectors.toList());
                    else if (name.startsWith("res/") && !e.isDirectory()) resEntries.add(e);
                }
                // Every macro is gathered from the values files before any file is rewritten, so
                // an XML file can use a macro that a later zip entry defines.
                for (ZipEntry e : resEntries)
                    if (e.getName().contains("/values")) {
                        Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(new String(zip.getInputStream(e).readAllBytes()));
                        while (m.find()) macros.put(m.group(1), m.group(2));
                    }
                for (ZipEntry e : resEntries) {
                    // substring(4) drops the res/ prefix, so res/layout/a.xml lands at
                    // layout/a.xml in this AAR's folder.
                    Path out = res.resolve(e.getName().substring(4));
                    Files.createDirectories(out.getParent());
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    // Only XML files are read as text; images and other files are copied byte for
                    // byte.
                    if (e.getName().endsWith(".xml")) {
                        String text = new String(data, "UTF-8");
                        // Up to three rounds run, so a macro whose value names another macro still
                        // resolves: @macro/a with value @macro/b, whose value is @dimen/x, ends as
                        // @dimen/x after two rounds. An unknown name is left as written.
                        for (int i = 0; i < 3 && text.contains("@macro/"); i++) {
                            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
                            StringBuilder sb = new StringBuilder();
                            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                            m.appendTail(sb);
                            text = sb.toString();
                        }
                        // Ids are gathered after expansion, so an @+id that comes from a macro
                        // value counts too.
                        collectIds(text, ids);
                        // This matches every values folder, such as values-night as well as
                        // values; other XML files only get the macro expansion.
                        if (e.getName().contains("/values")) text = fixValues(text, styleables, styleDoc);
                        data = text.getBytes("UTF-8");
                    }
                    Files.write(out, data);
                }
                // An AAR without res adds no -S folder to aapt.
                if (!resEntries.isEmpty()) libRes.add(res);
                // Two AARs with the same package share one R class holding the lines of both.
                if (pkg != null && !rtxt.isEmpty()) libraryR.computeIfAbsent(pkg, k -> new ArrayList<>()).addAll(rtxt);
            }
        }
        Path app = Paths.get("src/main/res").toAbsolutePath();
        try (Stream<Path> s = Files.walk(app)) {
            // The app's own XML adds its @+id names to the same set.
            for (Path p : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()))
                collectIds(Files.readString(p), ids);
        }
        Path extra = android.resolve("extra");
        deleteTree(extra);
        Files.createDirectories(extra.resolve("values"));
        StringBuilder x = new StringBuilder("<resources>\n");
        // Each @+id name found anywhere is declared once and in sorted order, because ids is a
        // TreeSet.
        for (String id : ids) x.append("<item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(extra.resolve("values/ids.xml"), x.append("</resources>\n"));
        // fixValues cut the declare-styleables out of every library's values files, so this file
        // is the only place aapt sees each one.
        Element root = styleDoc.createElement("resources");
        styleDoc.appendChild(root);
        for (Element e : styleables.values()) root.appendChild(e);
        write(styleDoc, extra.resolve("values/styleables.xml"));

        Path gen = target.resolve("generated-sources/aapt");
        // -m puts the app's R.java under its package path in the -J folder; --auto-add-overlay
        // lets the later -S folders add new resources, not just override the first folder's.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", Paths.get("src/main/AndroidManifest.xml").toAbsolutePath().toString(), "-I", FRAMEWORK));
        Path supplement = android.resolve("supplement.apk");
        // The set is seeded by scanning the XML; the loop below adds the names that aapt still
        // reports as unknown.
        Set<String> missing = newerAndroidNames(libRes, app, androidAll);
        String result;
        for (int pass = 0; ; pass++) {
            List<String> c = new ArrayList<>(cmd);
            // The supplement is rebuilt from the whole set on each pass and given as a second -I
            // after framework-res.
            if (!missing.isEmpty()) { buildSupplement(missing, androidAll, supplement); c.addAll(List.of("-I", supplement.toString())); }
            // aapt lets the first -S folder win where names clash, so the app's res overrides the
            // libraries' res, and extra comes last.
            c.addAll(List.of("-S", app.toString()));
            for (Path r : libRes) c.addAll(List.of("-S", r.toString()));
            c.addAll(List.of("-S", extra.toString()));
            Files.createDirectories(gen);
            // --output-text-symbols writes the merged R.txt into the android folder, which is read
            // below for the library R classes.
            c.addAll(List.of("-J", gen.toString(), "-F", android.resolve("resources.ap_").toString(),
                    "--output-text-symbols", android.toString()));
            Process p = new ProcessBuilder(c).redirectErrorStream(true).start();
            // The output is read in full before waitFor, so a long error list cannot fill the pipe
            // and stall aapt.
            result = new String(p.getInputStream().readAllBytes());
            if (p.waitFor() == 0) break;
            int before = missing.size();
            // Three shapes of error text give names: "attribute 'x' in package 'android'" and
            // "android:attr/x'" both give attr/x, and "@android:color/x'" gives color/x.
            Matcher m = Pattern.compile("attribute '(\\w+)' in package 'android'|@android:(attr|color|style|dimen)/(\\w+)'|android:attr/(\\w+)'").matcher(result);
            // A name learned here that android.R in android-all lacks makes buildSupplement throw
            // on the next pass.
            while (m.find()) {
                if (m.group(1) != null) missing.add("attr/" + m.group(1));
                else if (m.group(3) != null) missing.add(m.group(2) + "/" + m.group(3));
                else missing.add("attr/" + m.group(4));
            }
            // The loop stops when a failed run taught no new name, since the next run would fail
            // the same way, or when the sixth run (pass 5) fails; up to 60 lines containing Error
            // or error are printed first.
            if (missing.size() == before || pass > 4) {
                System.err.println(result.lines().filter(l -> l.contains("rror")).limit(60).collect(Collectors.joining("\n")));
                throw new IllegalStateException("aapt failed");
            }
        }
        // Library R classes, with the values of the merged table.
        Map<String, String> merged = new HashMap<>();
        // Each R.txt line holds kind, type, name and value, as in "int id foo 0x7f0a0001"; the key
        // is type plus name, and lines with fewer fields are skipped.
        for (String l : Files.readAllLines(android.resolve("R.txt"))) {
            String[] f = l.split(" ", 4);
            if (f.length == 4) merged.put(f[1] + " " + f[2], l);
        }
        for (Map.Entry<String, List<String>> lib : libraryR.entrySet()) {
            Map<String, Set<String>> byType = new TreeMap<>();
            for (String l : lib.getValue()) {
                String[] f = l.split(" ", 4);
                // Only entries named by both the library's R.txt and the merged table are written,
                // with the merged value, so a library's R gives the same ids as the app's; all
                // other entries are dropped.
                if (f.length == 4 && merged.containsKey(f[1] + " " + f[2]))
                    byType.computeIfAbsent(f[1], k -> new TreeSet<>()).add(merged.get(f[1] + " " + f[2]));
            }
            StringBuilder sb = new StringBuilder("package " + lib.getKey() + ";\npublic final class R {\n");
            for (Map.Entry<String, Set<String>> t : byType.entrySet()) {
                sb.append(" public static final class ").append(t.getKey()).append(" {\n");
                for (String l : t.getValue()) {
                    String[] f = l.split(" ", 4);
                    // An int[] line such as "int[] styleable Foo { 0x7f040001, 0x7f040002 }"
                    // becomes a field Foo of type int[] set to new int[]{ 0x7f040001, 0x7f040002
                    // }.
                    sb.append("  public static ").append(f[0].equals("int[]") ? "int[]" : "int").append(' ').append(f[2]).append(" = ")
                            .append(f[0].equals("int[]") ? "new int[]" + f[3] : f[3]).append(";\n");
                }
                sb.append(" }\n");
            }
            // Each package gets one R.java, written beside the app's own R.java in
            // generated-sources/aapt.
            Path out = gen.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.append("}\n"));
        }
        // Robolectric looks up com/android/tools/test_config.properties on the test classpath, so
        // the file goes into test-classes.
        Path config = Files.createDirectories(target.resolve("test-classes/com/android/tools")).resolve("test_config.properties");
        // The assets entry is written only when src/main/assets exists.
        Files.writeString(config, "android_resource_apk=" + android.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_custom_package=com.welvavik.pressure.tracker.bp\n"
                + (Files.isDirectory(Paths.get("src/main/assets")) ? "android_merged_assets=" + Paths.get("src/main/assets").toAbsolutePath() + "\n" : ""));
    }

    // The android names the resources use that framework-res.apk (API 29) lacks and android-all (API 35) has.
    static Set<String> newerAndroidNames(List<Path> dirs, Path app, Path androidAll) throws Exception {
        // Each "spec resource" line of the dump names one type/name that framework-res defines,
        // such as attr/foo.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Set<String> known = new HashSet<>();
        Matcher f = Pattern.compile("spec resource 0x\\w+ android:(\\w+/\\w+)").matcher(new String(p.getInputStream().readAllBytes()));
        while (f.find()) known.add(f.group(1));
        // The process is waited on only after its output is read, so a full pipe cannot block
        // aapt.
        p.waitFor();
        Set<String> used = new TreeSet<>();
        List<Path> all = new ArrayList<>(dirs);
        all.add(app);
        // An explicit @ or ? reference gives its own type and name; any other android: prefix,
        // such as the XML attribute android:layout_width, counts as attr/layout_width.
        Pattern ref = Pattern.compile("[@?]android:(attr|color|dimen|style)/(\\w+)|android:(\\w+)");
        for (Path d : all)
            try (Stream<Path> s = Files.walk(d)) {
                for (Path x : s.filter(q -> q.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = ref.matcher(Files.readString(x));
                    while (m.find()) used.add(m.group(1) != null ? m.group(1) + "/" + m.group(2) : "attr/" + m.group(3));
                }
            }
        Set<String> missing = new TreeSet<>();
        // With a null parent, only this jar's classes and the JDK's are visible, so android.R
        // comes from android-all and not from the build's classpath.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String u : used) {
                if (known.contains(u)) continue;
                try {
                    // A name counts only if android.R in android-all has a field by that name; a
                    // match such as android:foo that is no android resource throws and is left
                    // out.
                    loader.loadClass("android.R$" + u.substring(0, u.indexOf('/'))).getField(u.substring(u.indexOf('/') + 1));
                    missing.add(u);
                } catch (ReflectiveOperationException e) { /* not an android resource */ }
            }
        }
        return missing;
    }

    static void collectIds(String text, Set<String> ids) {
        // Names may hold dots and underscores; a name found in many files is kept once by the
        // caller's set.
        Matcher m = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)").matcher(text);
        while (m.find()) ids.add(m.group(1));
    }

    // aapt v1 knows no <macro>, no <id>, no percent dimens, and wants each styleable once with its attrs once.
    static String fixValues(String text, Map<String, Element> styleables, Document styleDoc) throws Exception {
        // A file without a resources element is returned as it came, unparsed.
        if (!text.contains("<resources")) return text;
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes("UTF-8")));
        Element root = doc.getDocumentElement();
        // The loop runs over a copy of the children, because removing or replacing nodes during a
        // live sibling walk would lose its place.
        for (Node node : children(root)) {
            if (!(node instanceof Element)) continue;
            Element e = (Element) node;
            switch (e.getTagName()) {
                // Macros were already expanded in main, so their definitions can go.
                case "macro": root.removeChild(e); break;
                // An id element becomes an item element with type id and the same name.
                case "id": {
                    Element item = doc.createElement("item");
                    item.setAttribute("type", "id");
                    item.setAttribute("name", e.getAttribute("name"));
                    root.replaceChild(item, e);
                    break;
                }
                case "dimen":
                    // Only a percent value such as 50% is rewritten, into an item of type dimen
                    // holding the same text; all other dimens stay as they are.
                    if (e.getTextContent().trim().endsWith("%")) {
                        Element item = doc.createElement("item");
                        item.setAttribute("type", "dimen");
                        item.setAttribute("name", e.getAttribute("name"));
                        item.setTextContent(e.getTextContent().trim());
                        root.replaceChild(item, e);
                    }
                    break;
                // Each styleable leaves its file and is merged by name into the shared map. The
                // first declaration creates the entry and later ones add only the attrs it lacks:
                // S with x and y, then S with y and z, gives S with x, y and z, keeping the first
                // y.
                case "declare-styleable": {
                    root.removeChild(e);
                    Element into = styleables.get(e.getAttribute("name"));
                    if (into == null) {
                        into = styleDoc.createElement("declare-styleable");
                        into.setAttribute("name", e.getAttribute("name"));
                        styleables.put(e.getAttribute("name"), into);
                    }
                    Set<String> have = new HashSet<>();
                    for (Node c : children(into)) if (c instanceof Element) have.add(((Element) c).getAttribute("name"));
                    for (Node c : children(e)) {
                        // have.add returns false for a name already present, which also drops a
                        // repeated attr inside one declaration.
                        if (!(c instanceof Element) || !have.add(((Element) c).getAttribute("name"))) continue;
                        // importNode copies the attr into styleDoc, the document that the merged
                        // entries belong to.
                        Element attr = (Element) styleDoc.importNode(c, true);
                        // An android: attr keeps only its name and loses its format and any enum
                        // or flag children, so it stays a bare reference to the framework's attr.
                        if (attr.getAttribute("name").startsWith("android:")) {
                            attr.removeAttribute("format");
                            for (Node k : children(attr)) attr.removeChild(k);
                        }
                        into.appendChild(attr);
                    }
                    break;
                }
                default:
            }
        }
        StringWriter w = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(w));
        return w.toString();
    }

    /**
     * This returns a snapshot of the child nodes, so callers can remove or replace them while
     * looping.
     */
    static List<Node> children(Node n) {
        List<Node> list = new ArrayList<>();
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) list.add(c);
        return list;
    }

    static void write(Document doc, Path out) throws Exception {
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out.toFile()));
    }

    // A package named android holding the newer attrs and colours under the ids android.R gives them in android-all.
    static void buildSupplement(Set<String> missing, Path androidAll, Path apk) throws Exception {
        // This reads the static android path, which main sets first.
        Path dir = android.resolve("supplement");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        // values.xml defines each name, and public.xml pins each name to the id that android.R
        // gives it in android-all.
        StringBuilder values = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        try (URLClassLoader loader = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String m : missing) {
                String type = m.substring(0, m.indexOf('/')), name = m.substring(m.indexOf('/') + 1);
                // getInt(null) reads the static field; a name the class lacks throws and ends the
                // build.
                int id = loader.loadClass("android.R$" + type).getField(name).getInt(null);
                switch (type) {
                    // The format is wide so that any value a library gives the attr is accepted.
                    case "attr": values.append("<attr name=\"").append(name).append("\" format=\"reference|color|float|dimension|boolean|integer|string|fraction\"/>\n"); break;
                    // The colour, dimen and style values are placeholders: the supplement is used
                    // only as an -I include, so aapt takes its names and ids but does not package
                    // these values.
                    case "color": values.append("<color name=\"").append(name).append("\">#ff808080</color>\n"); break;
                    case "dimen": values.append("<dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
                    default: values.append("<style name=\"").append(name).append("\"/>\n");
                }
                // The id is printed as eight hex digits, so 0x1010000 becomes 0x01010000.
                pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
            }
        }
        Files.writeString(dir.resolve("res/values/values.xml"), values.append("</resources>\n"));
        Files.writeString(dir.resolve("res/values/public.xml"), pub.append("</resources>\n"));
        // The package is named android so that aapt runs including this APK resolve the names as
        // android:type/name.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // -x gives the package the framework's package id 0x01, which matches the prefix of the
        // pinned android.R ids.
        Process p = new ProcessBuilder("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IllegalStateException("supplement: " + out);
    }

    static void unjar(InputStream in, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String name = e.getName();
            // Entries that any jar may carry, such as module-info.class and the manifest and
            // signature files, are skipped so they do not collide in the shared tree.
            if (e.isDirectory() || name.equals("module-info.class") || name.endsWith("MANIFEST.MF") || name.endsWith(".SF") || name.endsWith(".RSA")) continue;
            Path out = classes.resolve(name);
            Files.createDirectories(out.getParent());
            // A later jar's file replaces an earlier file with the same path.
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts every child before its parent, so each directory is already empty
            // when it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
