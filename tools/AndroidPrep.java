/*
 * AndroidPrep: the Android half of the plain-Maven build (no Gradle, no Android SDK).
 * Run by exec-maven-plugin in generate-sources as a Java 11+ single-file program:
 *
 *   java tools/AndroidPrep.java --key=value ...
 *
 * 1. unzips every AAR listed in --aar-list (a file written by dependency:build-classpath)
 *    into --work/aars/<name>/ and copies classes.jar + libs/*.jar contents into --classes
 *    (target/classes, so kotlinc, javac and surefire all see them); same for --test-aar-list
 *    into --test-classes;
 * 2. copies app + AAR res/ dirs to --work/res/NN-name/ rewriting aapt2-only constructs that
 *    Debian's aapt (v1, Android 10) rejects (see fix* methods);
 * 3. runs aapt once: binary resources.ap_ (for Robolectric), R.txt and R.java for the app
 *    package + --extra-packages (in-house packages) into --gen;
 *    The app's assets go in with each --asset-dir=name=dir (an outside tree, copied in under
 *    assets/name/, links followed, dead links and *.map files left out); each
 *    --asset-replace=file|text|replacement then edits one copied asset, and stops if the text is not there;
 * 4. writes R.java for every AAR package that has a non-empty R.txt, with the AAR's own
 *    symbols and the app's final ids (what AGP does for non-namespaced libraries).
 * Data-binding layouts (root <layout>) are turned into plain layouts as the data-binding compiler
 * does: <data> dropped, root tagged "layout/<file>_0", each element with "@{..}" attributes tagged
 * "binding_N" (N = 1, 2, ... in document order) and those attributes removed; the binding classes in
 * src/main/java are written against these tags.
 */

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * main reads the --key=value arguments into opts and runs the numbered steps in order. It skips
 * everything after AAR unpacking when a SHA-256 fingerprint of the arguments and inputs equals the
 * one saved by the last finished run. The static fields are shared state: loadFramework fills
 * fwApi and fwAttrs, and collectMacros fills macros from every res dir. Both must finish before
 * copyAndFixRes, because fixValues and fixXml read that state and tally each rewrite in fixes for
 * the closing summary. Outputs go through writeIfChanged or syncTree so that unchanged files keep
 * their timestamps, and every fatal problem goes through fail.
 */
public class AndroidPrep {
  /**
   * Values per option key, in command-line order; a key given several times keeps all its values,
   * opt takes the last one and optList splits and joins all of them.
   */
  static final Map<String, List<String>> opts = new LinkedHashMap<>();
  /**
   * Names of the android:attr specs that the framework dump lists with flags=0x4, filled by
   * loadFramework; fixValues and fixXml keep, rename or drop android: attributes by membership
   * here.
   */
  static final Set<String> fwAttrs = new HashSet<>();
  /**
   * Replaced by the framework apk's versionCode when badging shows one; res directories with a -vN
   * qualifier above it are not copied.
   */
  static int fwApi = 29;
  /**
   * Macro name to trimmed body, collected from every res dir before any is rewritten, so a macro
   * defined in one library can be inlined in another's files.
   */
  static final Map<String, String> macros = new HashMap<>();
  /**
   * A TreeMap, so the summary line prints the rewrite labels sorted.
   */
  static final Map<String, Integer> fixes = new TreeMap<>();

  /**
   * The last value wins, so a later --key=value overrides an earlier one; an absent key gives def.
   */
  static String opt(String k, String def) {
    List<String> v = opts.get(k);
    return v == null || v.isEmpty() ? def : v.get(v.size() - 1);
  }

  /**
   * Each value is split on commas, colons and the platform path separator, then trimmed, and blank
   * pieces are dropped; e.g. --res=a,b --res=c gives [a, b, c].
   */
  static List<String> optList(String k) {
    List<String> out = new ArrayList<>();
    for (String v : opts.getOrDefault(k, List.of()))
      for (String s : v.split("[,:" + File.pathSeparator + "]")) if (!s.isBlank()) out.add(s.trim());
    return out;
  }

  static void count(String what) { fixes.merge(what, 1, Integer::sum); }

  public static void main(String[] args) throws Exception {
    // Only the first '=' separates key from value, so --asset-replace=f|a=b|c keeps the value
    // "f|a=b|c"; a bare --flag is stored as "true".
    for (String a : args) {
      if (!a.startsWith("--")) throw new IllegalArgumentException("bad arg " + a);
      int eq = a.indexOf('=');
      String k = eq < 0 ? a.substring(2) : a.substring(2, eq);
      opts.computeIfAbsent(k, x -> new ArrayList<>()).add(eq < 0 ? "true" : a.substring(eq + 1));
    }
    long t0 = System.currentTimeMillis();
    Path work = Paths.get(opt("work", "target/android"));
    Path gen = Paths.get(opt("gen", "target/generated-sources/r"));
    String aapt = opt("aapt", "aapt");
    Path framework = Paths.get(opt("framework", "/usr/share/android-framework-res/framework-res.apk"));
    Path srcManifest = Paths.get(opt("manifest", "src/main/AndroidManifest.xml"));
    if (!Files.isRegularFile(framework))
      fail(framework + " not found: apt-get install -y aapt android-framework-res");

    // 1. AARs
    List<Path> aars = readPathList(opt("aar-list", null));
    // An absent or missing list file gives an empty list, so a run without AARs still proceeds.
    List<Path> testAars = readPathList(opt("test-aar-list", null));
    // The work dir of every main AAR is returned, even when its stamp let unpacking be skipped,
    // because its res and R.txt are still needed below; test AARs only contribute classes.
    List<Path> libDirs = unpackAars(aars, work.resolve("aars"), Paths.get(opt("classes", "target/classes")));
    unpackAars(testAars, work.resolve("aars-test"), Paths.get(opt("test-classes", "target/test-classes")));
    // --classes-only=name-prefix: an AAR wanted for its classes alone (its res would clash with androidx)
    libDirs.removeIf(d -> optList("classes-only").stream().anyMatch(c -> d.getFileName().toString().startsWith(c)));

    List<Path> appRes = new ArrayList<>();
    for (String r : optList("res")) if (Files.isDirectory(Paths.get(r))) appRes.add(Paths.get(r));
    // Asset dirs join appRes only so that their files count in the fingerprint; they are taken out
    // again before the res copy.
    for (String a : optList("assets")) if (Files.isDirectory(Paths.get(a))) appRes.add(Paths.get(a));

    Map<String, Path> assetDirs = new LinkedHashMap<>();
    // Each value is name=dir, split at the first '='; the name becomes the subfolder under
    // assets/.
    for (String d : opts.getOrDefault("asset-dir", List.of())) {
      Path dir = Paths.get(d.substring(d.indexOf('=') + 1));
      if (!Files.isDirectory(dir)) fail(dir + " not found: apt-get install -y " + opt("asset-dir-package", "it"));
      assetDirs.put(d.substring(0, d.indexOf('=')), dir);
    }

    // up to date? (same args, AARs, app res files and assets, manifest, framework)
    List<Path> inputs = new ArrayList<>(appRes);
    inputs.addAll(assetDirs.values());
    // The cached outputs are reused only if the fingerprint matches and resources.ap_, R.txt and
    // the gen dir all still exist.
    String fingerprint = fingerprint(args, aars, inputs, srcManifest, framework);
    Path fpFile = work.resolve("inputs.fingerprint");
    if (Files.exists(fpFile) && Files.readString(fpFile).equals(fingerprint) && Files.exists(work.resolve("resources.ap_"))
        && Files.exists(work.resolve("R.txt")) && Files.isDirectory(gen)) {
      System.out.printf("[AndroidPrep] resources up to date (%d ms)%n", System.currentTimeMillis() - t0);
      return;
    }
    // The fingerprint is written again only at the very end, so deleting it first makes a run that
    // stops midway be redone in full next time.
    Files.deleteIfExists(fpFile);

    // 2. manifest (like AGP's merged manifest: package/uses-sdk injected if missing) and resources
    Path manifest = work.resolve("AndroidManifest.xml");
    // writeIfChanged leaves the merged manifest's timestamp alone when its text is the same.
    writeIfChanged(manifest, fixManifest(Files.readString(srcManifest)));
    // Must run before copyAndFixRes: fixValues and fixXml read fwApi and fwAttrs, and an empty
    // fwAttrs would strip every android: attribute.
    loadFramework(aapt, framework);
    Path resOut = work.resolve("res");
    // Cleared each time so res of a removed AAR or a renamed file cannot linger in an -S
    // directory.
    deleteTree(resOut);
    // App res dirs are listed before library res; aapt takes the first -S directory that defines a
    // resource, so the app's definitions win.
    List<Path> allRes = new ArrayList<>(appRes);
    allRes.removeIf(r -> optList("assets").contains(r.toString()));
    for (Path lib : libDirs) if (Files.isDirectory(lib.resolve("res"))) allRes.add(lib.resolve("res"));
    // All macros are collected before any copy, because a file may use a macro defined in a res
    // dir that is copied later.
    for (Path r : allRes) collectMacros(r);
    List<Path> fixedRes = new ArrayList<>();
    int i = 0;
    for (Path r : allRes) {
      // The three-digit index keeps names unique and ordered; e.g. src/main/res as the first dir
      // gives "000-main-app", and aars/foo-1.0/res as the second gives "001-foo-1.0".
      String name = r.getParent().getFileName() + (appRes.contains(r) ? "-app" : "");
      Path dst = resOut.resolve(String.format("%03d-%s", i++, name));
      copyAndFixRes(r, dst);
      fixedRes.add(dst);
    }

    // 3. aapt (R.java go to a temp dir first; only changed files are copied to --gen)
    Path genTmp = work.resolve("gen-tmp");
    // R.java files are generated here from scratch and then synced into --gen, so javac sees only
    // files whose content changed.
    deleteTree(genTmp);
    Files.createDirectories(genTmp);
    Path ap = work.resolve("resources.ap_");
    // -m puts R.java under package directories inside the -J dir, --output-text-symbols writes
    // R.txt into work, and -F writes the binary resources.ap_.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "-M", manifest.toString(), "-I", framework.toString(), "-J", genTmp.toString(),
        "--output-text-symbols", work.toString(), "-F", ap.toString()));
    Path assets = work.resolve("assets");
    // Assets are rebuilt from their sources every run, so each --asset-replace edits a fresh copy
    // rather than an already edited one.
    deleteTree(assets);
    for (String a : optList("assets")) if (Files.isDirectory(Paths.get(a))) copyAssets(Paths.get(a), assets);
    for (var d : assetDirs.entrySet()) copyAssets(d.getValue(), assets.resolve(d.getKey()));
    for (String r : opts.getOrDefault("asset-replace", List.of())) { // file|text|replacement: every occurrence in that copied file
      // Splitting into at most three parts lets the replacement contain '|'; a file that is not
      // there reads as empty and so fails the check.
      String[] x = r.split("\\|", 3);
      Path f = assets.resolve(x[0]);
      String text = Files.isRegularFile(f) ? Files.readString(f) : "";
      if (!text.contains(x[1])) fail(x[0] + " lacks the text to replace: " + x[1]);
      Files.writeString(f, text.replace(x[1], x[2]));
    }
    // The assets dir exists only if at least one file was copied into it.
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    // The extra packages are joined with ':' into the single argument aapt takes.
    String extra = String.join(":", optList("extra-packages"));
    if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(extra); }
    for (Path r : fixedRes) { cmd.add("-S"); cmd.add(r.toString()); }
    // Passed to aapt unchanged apart from optList's splitting, so an aapt argument cannot contain
    // a comma or colon.
    cmd.addAll(optList("aapt-arg"));
    Files.createDirectories(work);
    // The exact command is saved so that a failure can be rerun by hand.
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    // stderr is merged into stdout, and all output is read before waitFor, so aapt never blocks on
    // a full pipe.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (!out.isBlank()) System.out.print(out);
    if (rc != 0) fail("aapt failed (rc=" + rc + "); command in " + work.resolve("aapt-command.txt"));

    // 4. library R classes
    Map<String, String> symbols = readRTxt(work.resolve("R.txt"));
    // Packages that aapt already wrote an R.java for (extra packages and the app's) are marked
    // done, so no library R.java overwrites them.
    Set<String> done = new HashSet<>(optList("extra-packages"));
    done.add(manifestPackage(manifest));
    int libR = 0, missing = 0;
    for (Path lib : libDirs) {
      Path rtxt = lib.resolve("R.txt");
      // An AAR without resources has no or an empty R.txt and needs no R class.
      if (!Files.isRegularFile(rtxt) || Files.size(rtxt) == 0) continue;
      String pkg = manifestPackage(lib.resolve("AndroidManifest.xml"));
      // done.add is false for a package already handled, so two AARs that share a package produce
      // one R.java, written from the first.
      if (pkg == null || !done.add(pkg)) continue;
      missing += writeLibraryR(pkg, readRTxt(rtxt), symbols, genTmp);
      libR++;
    }
    // Done before the fingerprint is saved, so a cached run always finds a complete --gen.
    syncTree(genTmp, gen);
    Files.writeString(fpFile, fingerprint);
    System.out.printf("[AndroidPrep] %d AARs (+%d test), %d res dirs, fixes %s, %d library R classes"
            + " (%d symbols missing), %d ms%n", aars.size(), testAars.size(), fixedRes.size(), fixes,
        libR, missing, System.currentTimeMillis() - t0);
  }

  /**
   * Exits the JVM with status 1, so no caller needs to return after calling it.
   */
  static void fail(String msg) {
    System.err.println("[AndroidPrep] ERROR: " + msg);
    System.exit(1);
  }

  // ---------------------------------------------------------------- AARs
  static List<Path> readPathList(String file) throws IOException {
    // Entries that do not end in .aar, such as plain jars, are ignored here because they are
    // already on the classpath.
    List<Path> out = new ArrayList<>();
    if (file == null || !Files.exists(Paths.get(file))) return out;
    for (String s : Files.readString(Paths.get(file)).trim().split(File.pathSeparator))
      if (!s.isBlank() && s.endsWith(".aar")) out.add(Paths.get(s.trim()));
    return out;
  }

  static List<Path> unpackAars(List<Path> aars, Path outDir, Path classesDir) throws IOException {
    List<Path> dirs = new ArrayList<>();
    Files.createDirectories(classesDir);
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path dst = outDir.resolve(name);
      dirs.add(dst);
      String stampText = aar + "|" + Files.size(aar) + "|" + Files.getLastModifiedTime(aar).toMillis();
      Path stamp = classesDir.resolve("META-INF/aar-unpacked/" + name + ".stamp");
      // Skipped only when the stamp matches and the unpacked directory still exists.
      if (Files.exists(stamp) && Files.readString(stamp).equals(stampText) && Files.isDirectory(dst)) continue;
      deleteTree(dst);
      unzip(aar, dst, n -> true);
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dst.resolve("classes.jar"))) jars.add(dst.resolve("classes.jar"));
      if (Files.isDirectory(dst.resolve("libs")))
        try (Stream<Path> s = Files.list(dst.resolve("libs"))) {
          s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add);
        }
      // Manifests, module descriptors, multi-release version folders and signature files are left
      // out, so the merged classes directory holds only the jars' classes and resources.
      for (Path jar : jars)
        unzip(jar, classesDir, n -> !(n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
            || n.startsWith("META-INF/versions/") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")));
      Files.createDirectories(stamp.getParent());
      Files.writeString(stamp, stampText);
    }
    return dirs;
  }

  interface NameFilter { boolean accept(String name); }

  /**
   * Directory entries are skipped because the parent directories are created per file. An entry
   * whose normalised path falls outside dst stops the unzip with an IOException, and each file
   * keeps the entry's modification time when the entry has one.
   */
  static void unzip(Path zip, Path dst, NameFilter filter) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory() || !filter.accept(n)) continue;
        Path f = dst.resolve(n).normalize();
        if (!f.startsWith(dst)) throw new IOException("bad zip entry " + n);
        Files.createDirectories(f.getParent());
        Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
        if (e.getLastModifiedTime() != null) Files.setLastModifiedTime(f, e.getLastModifiedTime());
      }
    }
  }

  /**
   * Reads the package attribute of the manifest tag with a regex rather than an XML parser; gives
   * null when there is none.
   */
  static String manifestPackage(Path manifest) throws IOException {
    Matcher m = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL)
        .matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  // ---------------------------------------------------------------- framework info
  static void loadFramework(String aapt, Path fw) throws Exception {
    // Two aapt dumps of the framework apk: badging gives the versionCode used as fwApi, and
    // resources gives the attr spec lines read into fwAttrs.
    Process p = new ProcessBuilder(aapt, "dump", "badging", fw.toString()).redirectErrorStream(true).start();
    Matcher m = Pattern.compile("versionCode='(\\d+)'").matcher(new String(p.getInputStream().readAllBytes()));
    p.waitFor();
    if (m.find()) fwApi = Integer.parseInt(m.group(1));
    p = new ProcessBuilder(aapt, "dump", "resources", fw.toString()).redirectErrorStream(true).start();
    String s = new String(p.getInputStream().readAllBytes());
    p.waitFor();
    Matcher a = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+): flags=0x4").matcher(s);
    while (a.find()) fwAttrs.add(a.group(1));
    // Stops here because an empty set would make fixXml and fixValues drop every android:
    // attribute.
    if (fwAttrs.isEmpty()) fail("could not list attrs of " + fw);
  }

  // ---------------------------------------------------------------- resources
  static final Pattern MACRO_DEF = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
  /**
   * MACRO_DEF also eats the whitespace after a definition so that removing it leaves no blank
   * lines; MACRO_REF matches a reference up to the first character outside letters, digits, '_'
   * and '.'.
   */
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  /**
   * The qualifier must be followed by '-' or the end of the name; e.g. values-v31 gives 31.
   */
  static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)(?=-|$)");

  /**
   * Only .xml files directly in a values* directory are scanned, and a name defined twice keeps
   * the last body read.
   */
  static void collectMacros(Path res) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml")
          && x.getParent().getFileName().toString().startsWith("values"))::iterator) {
        Matcher m = MACRO_DEF.matcher(Files.readString(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    }
  }

  /**
   * Copies one res dir, directory by directory. It skips -vN dirs above fwApi and routes values
   * XML through fixValues and other XML through fixXml, after converting data-binding layouts;
   * other files are copied as they are. Navigation files move to xml dirs and get navigation-type
   * aliases.
   */
  static void copyAndFixRes(Path src, Path dst) throws Exception {
    Set<String> navNames = new TreeSet<>();
    try (DirectoryStream<Path> dirs = Files.newDirectoryStream(src)) {
      for (Path dir : dirs) {
        if (!Files.isDirectory(dir)) continue;
        String dn = dir.getFileName().toString();
        Matcher v = VERSION_QUALIFIER.matcher(dn);
        // The leading type name is replaced in the counter label, e.g. values-v31 and layout-v31
        // both count as "drop *-v31".
        if (v.find() && Integer.parseInt(v.group(1)) > fwApi) { count("drop " + dn.replaceAll("^[a-z]+", "*")); continue; }
        String outDn = dn;
        boolean nav = dn.equals("navigation") || dn.startsWith("navigation-");
        // Qualifiers carry over, e.g. navigation-land becomes xml-land.
        if (nav) outDn = "xml" + dn.substring("navigation".length()); // aapt1 has no 'navigation' type
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir)) {
          for (Path f : files) {
            Path out = dst.resolve(outDn).resolve(f.getFileName().toString());
            Files.createDirectories(out.getParent());
            String fn = f.getFileName().toString();
            // The name without its extension is kept for the alias file; the TreeSet merges the
            // same name found in several navigation dirs.
            if (nav) { navNames.add(fn.replaceAll("\\..*$", "")); count("navigation->xml"); }
            if (!fn.endsWith(".xml")) { Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING); continue; }
            String s = Files.readString(f, StandardCharsets.UTF_8);
            // Conversion comes first so that the plain layout produced then goes through fixXml
            // like any other layout.
            if (dn.startsWith("layout") && s.contains("<layout")) s = dataBindingLayout(s, fn.replaceAll("\\..*$", ""));
            String fixed = dn.startsWith("values") ? fixValues(s) : fixXml(s, out);
            Files.writeString(out, fixed, StandardCharsets.UTF_8);
          }
        }
      }
    }
    // One alias per navigation file, written to a values file in the same copied res dir, so the
    // navigation type and ids still exist alongside the xml ones.
    if (!navNames.isEmpty()) { // R.navigation.x / @navigation/x stay valid: alias -> @xml/x
      StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
      for (String n : navNames) sb.append("  <item type=\"navigation\" name=\"").append(n).append("\">@xml/").append(n).append("</item>\n");
      Files.createDirectories(dst.resolve("values"));
      Files.writeString(dst.resolve("values/zz_navigation_aliases.xml"), sb.append("</resources>\n"));
    }
  }

  /**
   * Each match is replaced by f's result, and a match is counted under the label only when its
   * text changes. If nothing changed, the original string is returned untouched. quoteReplacement
   * keeps '$' and '\' in replacements literal.
   */
  static String replaceAll(String s, Pattern p, java.util.function.Function<Matcher, String> f, String what) {
    Matcher m = p.matcher(s);
    StringBuilder sb = new StringBuilder();
    boolean any = false;
    while (m.find()) {
      String r = f.apply(m);
      if (!r.equals(m.group())) { any = true; count(what); }
      m.appendReplacement(sb, Matcher.quoteReplacement(r));
    }
    if (!any) return s;
    m.appendTail(sb);
    return sb.toString();
  }

  static String expandMacros(String s) {
    for (int depth = 0; depth < 5 && s.contains("@macro/"); depth++)
      s = replaceAll(s, MACRO_REF, m -> macros.getOrDefault(m.group(1), m.group()), "@macro/ inlined");
    return s;
  }

  /**
   * The file's own <macro> definitions are removed first, since their bodies already sit in macros
   * and get inlined at every use.
   */
  static String fixValues(String s) {
    // <macro> is aapt2-only: values were inlined at every @macro/ use (collectMacros/expandMacros)
    s = replaceAll(s, MACRO_DEF, m -> "", "<macro> removed");
    s = expandMacros(s);
    // <id name="x"/> (aapt2 shorthand) -> <item type="id" name="x"/>
    s = replaceAll(s, Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)"),
        m -> "<item type=\"id\" name=\"" + m.group(1) + "\"/>", "<id> -> <item type=id>");
    // <dimen>30%</dimen>: aapt1 only accepts fractions via <item type="dimen">
    s = replaceAll(s, Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>"),
        m -> "<item type=\"dimen\" name=\"" + m.group(1) + "\">" + m.group(2) + "</item>", "<dimen>% -> <item type=dimen>");
    // <attr name="android:x" format=".."/>: aapt1 refuses to re-declare a framework attr's format;
    // android attrs newer than the framework (e.g. lStar, API 31) become a local attr 'android_x'
    // so that R.styleable.Foo_android_x still exists for the library code.
    s = replaceAll(s, Pattern.compile("<attr\\b([^>]*?)/?>", Pattern.DOTALL), m -> {
      // An android: attr the framework knows only loses its format; one it does not know becomes a
      // local attr android_x, keeping its format or, failing that, a format that accepts every
      // value type. E.g. <attr name="android:lStar" format="float"/> becomes <attr
      // name="android_lStar" format="float"/>.
      String all = m.group(), attrs = m.group(1);
      Matcher n = Pattern.compile("\\bname=\"android:(\\w+)\"").matcher(attrs);
      if (!n.find()) return all;
      // An open tag stays open so that the attr's enum or flag children and its closing tag still
      // match.
      boolean selfClosing = all.endsWith("/>");
      if (fwAttrs.contains(n.group(1))) {
        String noFormat = attrs.replaceAll("\\s*\\bformat=\"[^\"]*\"", "");
        return noFormat.equals(attrs) ? all : "<attr" + noFormat + (selfClosing ? "/>" : ">");
      }
      Matcher f = Pattern.compile("\\bformat=\"([^\"]*)\"").matcher(attrs);
      String format = f.find() ? f.group(1) : "reference|string|color|dimension|float|integer|boolean|fraction";
      count("android:" + n.group(1) + " (> API " + fwApi + ") -> local attr android_" + n.group(1));
      return "<attr name=\"android_" + n.group(1) + "\" format=\"" + format + "\"" + (selfClosing ? "/>" : ">");
    }, "attr fixed");
    // <item name="android:x"> in a style, x unknown to the framework: drop it
    s = replaceAll(s, Pattern.compile("<item\\s+name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)\\s*", Pattern.DOTALL),
        m -> fwAttrs.contains(m.group(1)) ? m.group() : "", "style item android:x (> API) dropped");
    return s;
  }

  /**
   * Used for every non-values XML, including layouts, drawables and navigation graphs turned into
   * xml.
   */
  static String fixXml(String s, Path out) throws Exception {
    s = expandMacros(s);
    // aapt1 resolves @id/x only if already defined; aapt2 allows forward refs: use @+id/
    s = replaceAll(s, Pattern.compile("=\"@id/"), m -> "=\"@+id/", "@id/ -> @+id/");
    // android:x="..." attributes unknown to the (older) framework: drop them
    s = replaceAll(s, Pattern.compile("\\s+android:(\\w+)\\s*=\\s*\"[^\"]*\""),
        m -> fwAttrs.contains(m.group(1)) ? m.group() : "", "xml attr android:x (> API) dropped");
    // The DOM pass only runs when the aapt namespace appears, so other files keep their exact text
    // and formatting.
    if (s.contains("http://schemas.android.com/aapt")) s = extractInlineAaptAttrs(s, out);
    return s;
  }

  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

  /** A <layout> file as the data-binding compiler leaves it for aapt (see the header comment). */
  static String dataBindingLayout(String s, String name) throws Exception {
    // Namespace-aware parsing is needed so that android:tag can be tested and set in the Android
    // namespace.
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8)));
    Element layout = doc.getDocumentElement();
    Element root = null;
    // The first element child other than <data> is the view root; text and comments are skipped.
    for (Node c = layout.getFirstChild(); c != null; c = c.getNextSibling())
      if (c instanceof Element && !((Element) c).getTagName().equals("data")) { root = (Element) c; break; }
    if (root == null) throw new IOException("layout " + name + " has no view");
    Document out = dbf.newDocumentBuilder().newDocument();
    // Importing the root into a new document drops both the <layout> wrapper and <data>.
    root = (Element) out.importNode(root, true);
    out.appendChild(root);
    // The namespace declarations lived on <layout>, so they are copied onto the new root for its
    // prefixes to stay bound.
    copyNamespaceDecls(layout, root);
    stripExpressions(root);
    if (!root.getTagName().equals("merge") && !root.hasAttributeNS(ANDROID_NS, "tag"))
      root.setAttributeNS(ANDROID_NS, "android:tag", "layout/" + name + "_0");
    // getElementsByTagName returns only descendants in document order, so the root never gets a
    // binding_N tag. Expressions are stripped from every element, but n advances only when a tag
    // is actually set. E.g. three elements with expressions, the second already tagged, become
    // binding_1, the tagged one and binding_2.
    NodeList all = root.getElementsByTagName("*");
    int n = 1;
    for (int i = 0; i < all.getLength(); i++) {
      Element e = (Element) all.item(i);
      if (stripExpressions(e) && !e.hasAttributeNS(ANDROID_NS, "tag"))
        e.setAttributeNS(ANDROID_NS, "android:tag", "binding_" + n++);
    }
    count("data-binding layout");
    StringWriter w = new StringWriter();
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(out), new StreamResult(w));
    return w.toString();
  }

  /**
   * Walks the attributes backwards because removing one from the live NamedNodeMap shifts the
   * indices of the ones after it; both one-way @{ and two-way @={ values count.
   */
  static boolean stripExpressions(Element e) {
    boolean any = false;
    NamedNodeMap m = e.getAttributes();
    for (int i = m.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) m.item(i);
      if (a.getValue().startsWith("@{") || a.getValue().startsWith("@={")) { e.removeAttributeNode(a); any = true; }
    }
    return any;
  }

  /** aapt2 inline resources: <aapt:attr name="android:drawable"><vector .../></aapt:attr> -> own file + reference. */
  static String extractInlineAaptAttrs(String s, Path out) throws Exception {
    // Writes each <aapt:attr> element child to a file named after the output file plus __aapt_N,
    // in the same directory, then sets the named attribute on the parent to a reference to it. The
    // type is the directory name before its first '-', so an inline child in drawable-v24/ic.xml
    // becomes @drawable/ic__aapt_0.
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8)));
    String aaptNs = "http://schemas.android.com/aapt";
    String base = out.getFileName().toString().replaceAll("\\.xml$", "");
    NodeList list = doc.getElementsByTagNameNS(aaptNs, "attr");
    List<Element> attrs = new ArrayList<>();
    for (int i = 0; i < list.getLength(); i++) attrs.add((Element) list.item(i));
    // getElementsByTagNameNS lists outer elements before the ones nested in them, so reversing
    // handles an inner inline resource before its enclosing one is copied.
    Collections.reverse(attrs); // innermost first, so nested inline resources are extracted too
    int n = 0;
    for (Element a : attrs) {
      Element content = null;
      for (Node c = a.getFirstChild(); c != null; c = c.getNextSibling())
        if (c instanceof Element) { content = (Element) c; break; }
      // An <aapt:attr> without an element child is left as it is.
      if (content == null) continue;
      String name = base + "__aapt_" + n++;
      Document sub = dbf.newDocumentBuilder().newDocument();
      Element copy = (Element) sub.importNode(content, true);
      sub.appendChild(copy);
      // The prefixes declared on the document element are copied so that the extracted file still
      // parses on its own.
      copyNamespaceDecls(doc.getDocumentElement(), copy);
      writeXml(sub, out.resolveSibling(name + ".xml"));
      Element parent = (Element) a.getParentNode();
      String attrName = a.getAttribute("name"); // e.g. android:drawable
      String type = out.getParent().getFileName().toString().replaceAll("-.*$", "");
      // An android: name must be set in the Android namespace to serialise with that prefix; any
      // other name is set as a plain attribute with the name as written.
      if (attrName.startsWith("android:"))
        parent.setAttributeNS("http://schemas.android.com/apk/res/android", attrName, "@" + type + "/" + name);
      else
        parent.setAttribute(attrName, "@" + type + "/" + name);
      parent.removeChild(a);
      count("<aapt:attr> extracted");
    }
    StringWriter w = new StringWriter();
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(w));
    return w.toString();
  }

  /**
   * Copies the xmlns declarations of one element onto another, except the aapt namespace.
   */
  static void copyNamespaceDecls(Element from, Element to) {
    NamedNodeMap m = from.getAttributes();
    for (int i = 0; i < m.getLength(); i++) {
      Attr a = (Attr) m.item(i);
      if (a.getName().startsWith("xmlns") && !a.getValue().equals("http://schemas.android.com/aapt"))
        to.setAttributeNS("http://www.w3.org/2000/xmlns/", a.getName(), a.getValue());
    }
  }

  /**
   * The writer and the declared encoding are both UTF-8, so the XML header matches the bytes.
   */
  static void writeXml(Document d, Path f) throws Exception {
    var t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
    try (Writer w = Files.newBufferedWriter(f, StandardCharsets.UTF_8)) {
      t.transform(new DOMSource(d), new StreamResult(w));
    }
  }

  // ---------------------------------------------------------------- R classes
  /** "type name" -> value ("0x7f..." or "{ ... }" for int[]). */
  static Map<String, String> readRTxt(Path f) throws IOException {
    // Each line is "<int or int[]> <type> <name> <value>", and the limit of four parts keeps a
    // spaced array value whole. E.g. "int id title 0x7f080001" gives key "id title" with value
    // 0x7f080001, and an int[] line gets "[]" appended to its key.
    Map<String, String> m = new LinkedHashMap<>();
    for (String line : Files.readAllLines(f)) {
      String[] p = line.trim().split("\\s+", 4);
      if (p.length < 4) continue;
      m.put(p[1] + " " + p[2] + (p[0].equals("int[]") ? "[]" : ""), p[3]);
    }
    return m;
  }

  /**
   * Builds one R class for a library package, with the library's own symbols grouped into inner
   * classes by type, sorted, and each given the app's value for the same key. The fields are not
   * final, so their values are not compile-time constants and javac does not inline them into
   * library code. A symbol the app lacks gets 0 or an empty array and is counted.
   */
  static int writeLibraryR(String pkg, Map<String, String> lib, Map<String, String> app, Path gen) throws IOException {
    Map<String, StringBuilder> classes = new TreeMap<>();
    int missing = 0;
    for (String key : lib.keySet()) {
      boolean array = key.endsWith("[]");
      String[] tn = key.replace("[]", "").split(" ");
      String val = app.get(key);
      if (val == null) { missing++; val = array ? "{ }" : "0"; }
      classes.computeIfAbsent(tn[0], k -> new StringBuilder())
          .append("    public static ").append(array ? "int[] " : "int ").append(tn[1]).append(" = ")
          .append(val).append(";\n");
    }
    StringBuilder sb = new StringBuilder("/* generated by tools/AndroidPrep.java from the AAR's R.txt + app ids */\n")
        .append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    for (var e : classes.entrySet())
      sb.append("  public static final class ").append(e.getKey()).append(" {\n    private ")
          .append(e.getKey()).append("() {}\n").append(e.getValue()).append("  }\n");
    sb.append("}\n");
    writeIfChanged(gen.resolve(pkg.replace('.', '/')).resolve("R.java"), sb.toString());
    if (missing > 0) System.out.println("[AndroidPrep] WARN " + pkg + ": " + missing + " R.txt symbols not in app R.txt (set to 0)");
    return missing;
  }


  // ---------------------------------------------------------------- misc
  static String fixManifest(String m) {
    // The package is injected only when --package is given and the manifest has none. uses-sdk is
    // added right after the opening manifest tag only when the manifest has none and --min-sdk or
    // --target-sdk is given.
    String pkg = opt("package", null);
    if (pkg != null && !Pattern.compile("<manifest\\b[^>]*\\bpackage=", Pattern.DOTALL).matcher(m).find())
      m = m.replaceFirst("<manifest\\b", "<manifest package=\"" + pkg + "\"");
    String min = opt("min-sdk", null), target = opt("target-sdk", null);
    if (!m.contains("<uses-sdk") && (min != null || target != null)) {
      String usesSdk = "<uses-sdk" + (min != null ? " android:minSdkVersion=\"" + min + "\"" : "")
          + (target != null ? " android:targetSdkVersion=\"" + target + "\"" : "") + " />";
      Matcher mm = Pattern.compile("<manifest\\b[^>]*>", Pattern.DOTALL).matcher(m);
      if (mm.find()) m = m.substring(0, mm.end()) + "\n    " + usesSdk + m.substring(mm.end());
    }
    String p = pkg != null ? pkg : manifestPackageOf(m);
    // The placeholder is filled with --package, or else with the manifest's own package; with
    // neither, it stays as written.
    if (p != null) m = m.replace("${applicationId}", p); // Gradle manifest placeholder
    return m;
  }

  /**
   * The same match as manifestPackage, applied to text already in memory.
   */
  static String manifestPackageOf(String m) {
    Matcher x = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL).matcher(m);
    return x.find() ? x.group(1) : null;
  }

  /**
   * Hashes the arguments plus path, size and modification time of every AAR, the --self file, the
   * manifest, the framework and each regular file under the res and asset dirs. Sorting each walk
   * keeps the hash independent of directory listing order, and following links makes a changed
   * linked asset count.
   */
  static String fingerprint(String[] args, List<Path> aars, List<Path> res, Path manifest, Path fw) throws Exception {
    var md = java.security.MessageDigest.getInstance("SHA-256");
    List<Path> files = new ArrayList<>(aars);
    if (opt("self", null) != null) files.add(Paths.get(opt("self", null))); // this tool's source
    files.add(manifest);
    files.add(fw);
    for (Path r : res) try (Stream<Path> s = Files.walk(r, FileVisitOption.FOLLOW_LINKS)) { s.filter(Files::isRegularFile).sorted().forEach(files::add); }
    StringBuilder sb = new StringBuilder(String.join("\n", args));
    for (Path f : files) sb.append('\n').append(f).append('|').append(Files.size(f)).append('|').append(Files.getLastModifiedTime(f).toMillis());
    return HexFormat.of().formatHex(md.digest(sb.toString().getBytes(StandardCharsets.UTF_8)));
  }

  /** Copies the regular files under src (links followed, dead links and *.map files left out) into dst. */
  static void copyAssets(Path src, Path dst) throws IOException {
    // The layout under src is kept under dst; a dead link is not a regular file and so is skipped.
    try (Stream<Path> s = Files.walk(src, FileVisitOption.FOLLOW_LINKS)) {
      for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
        if (f.getFileName().toString().endsWith(".map")) continue;
        Path out = dst.resolve(src.relativize(f).toString());
        Files.createDirectories(out.getParent());
        Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /**
   * Leaving an unchanged file unwritten keeps its timestamp, so build tools do not treat it as
   * new.
   */
  static void writeIfChanged(Path f, String content) throws IOException {
    if (Files.exists(f) && Files.readString(f).equals(content)) return;
    Files.createDirectories(f.getParent());
    Files.writeString(f, content);
  }

  /** Make dst equal to src, touching only files whose content changed (keeps javac/kotlinc inputs stable). */
  static void syncTree(Path src, Path dst) throws IOException {
    // Files.mismatch gives -1 for identical contents, so only new or different files are copied.
    // Files in dst with no counterpart in src are deleted afterwards, while empty directories
    // stay.
    Set<Path> keep = new HashSet<>();
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
        Path rel = src.relativize(f), out = dst.resolve(rel);
        keep.add(rel);
        if (!Files.exists(out) || Files.mismatch(f, out) != -1L) {
          Files.createDirectories(out.getParent());
          Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
    if (Files.exists(dst)) try (Stream<Path> s = Files.walk(dst)) {
      for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator)
        if (!keep.contains(dst.relativize(f))) Files.delete(f);
    }
  }

  /**
   * Reverse order puts the deeper paths first, so every directory is empty by the time it is
   * deleted.
   */
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path x : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(x);
    }
  }
}
