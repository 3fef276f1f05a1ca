// Runs in the 'initialize' phase (gmavenplus). Dependencies are already resolved at that point, and
// later plugins (kotlinc, javac, surefire) read the same Artifact objects, so we can fix them up here.
//  1. every AAR artifact: unzip it, point the artifact at its classes.jar and mark it "on the class path"
//     (Maven only puts artifacts whose handler says addedToClasspath=true on compile/test class paths)
//  2. aapt (Debian, API 29 framework-res.apk): app res + all AAR res -> binary resources APK and the
//     app's R.java; R.java for every library package from its R.txt with the final ids
//  3. com/android/tools/test_config.properties so Robolectric loads that APK (binary resources mode)
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def base = project.basedir
def out = new File(project.build.directory)
def appPackage = project.properties['android.package']
def frameworkRes = new File(project.properties['framework.res'])

def onClasspath = new DefaultArtifactHandler('jar')
onClasspath.addedToClasspath = true
onClasspath.language = 'java'

def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(dir, e.name)
            if (!f.canonicalPath.startsWith(dir.canonicalPath)) throw new IllegalStateException("bad entry $e.name")
            if (e.directory) { f.mkdirs() } else { f.parentFile.mkdirs(); f.withOutputStream { o -> o << z.getInputStream(e) } }
        }
    }
}

// ---- 1. AAR classes onto the class path ------------------------------------------------------------
def libs = []          // [dir, package] of every AAR
def extra = []         // libs/*.jar inside AARs
def fresh = false
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(out, "aars/${a.groupId}/${a.artifactId}-${a.version}")
    if (!new File(dir, '.unzipped').exists()) { dir.deleteDir(); unzip(a.file, dir); fresh = true }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = onClasspath
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { j ->
        def x = new DefaultArtifact(a.groupId, "${a.artifactId}-libs-${j.name - '.jar'}", a.version, a.scope, 'jar', null, onClasspath)
        x.file = j
        extra << x
    }
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    libs << [dir: dir, pkg: pkg]
}
if (extra) project.artifacts = new LinkedHashSet(project.artifacts + extra)
log.info("android: ${libs.size()} AARs on the class path (+${extra.size()} libs/*.jar)")

// ---- 2. aapt ---------------------------------------------------------------------------------------
// Debian's aapt is aapt1 and only knows the API 29 framework-res.apk, AARs are made for aapt2 and
// newer SDKs. Rewrite the unpacked AAR res/ once (after unzipping) so aapt1 accepts them:
//  - drop -v30+ folders (they need newer framework attrs; Robolectric's SDK 35 would have used them)
//  - expand <macro> (aapt2 only), <id name=x/> -> <item type="id" name=x/>, drop <overlayable>,
//    <dimen>30%</dimen> -> <item type="dimen" format="fraction">, @id/x -> @+id/x in layouts
//  - drop android: attributes API 29 does not know (e.g. android:lStar), de-duplicate styleable attrs
def sanitize(List<File> resDirs) {
    def known = frameworkAttrs()
    def macros = [:]
    resDirs.each { res ->
        res.eachDir { d -> def m = d.name =~ /-v(\d+)$/; if (m && (m[0][1] as int) > 29) d.deleteDir() }
        res.eachFileRecurse { f ->
            if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values'))
                (f.getText('UTF-8') =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/).each { all, n, v -> macros[n] = v.trim() }
        }
    }
    resDirs.each { res ->
        res.eachFileRecurse { f ->
            if (!f.name.endsWith('.xml')) return
            def t = f.getText('UTF-8'), t0 = t
            t = t.replaceAll(/(?s)<macro\s+name="[^"]+"\s*>.*?<\/macro>/, '')
            for (int i = 0; i < 5 && t.contains('@macro/'); i++) t = t.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros[n] ?: all }
            t = t.replaceAll(/(?s)<(overlayable|staging-public-group)\b.*?<\/\1>/, '')
            t = t.replaceAll(/<dimen\s+name="([^"]+)"\s*>([\d.]+%p?)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
            t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/(?s)<id\s+name="([^"]+)"\s*>(.*?)<\/id>/, '<item type="id" name="$1">$2</item>')
            t = t.replaceAll(/<attr\b[^>]*?name="android:(\w+)"[^>]*?\/>/) { all, n -> n in known ? "<attr name=\"android:$n\"/>" : '' }
            t = t.replaceAll(/(?s)<item\s+name="android:(\w+)"[^>]*?(\/>|>.*?<\/item>)/) { all, n, r -> n in known ? all : '' }
            if (!f.parentFile.name.startsWith('values')) {
                t = t.replaceAll(/\s+android:(\w+)="[^"]*"/) { all, n -> n in known ? all : '' }
                t = t.replaceAll(/"@id\//, '"@+id/')          // aapt1 wants ids declared before use
            }
            t = t.replaceAll(/(?s)(<declare-styleable\b[^>]*>)(.*?)(<\/declare-styleable>)/) { all, open, body, close ->
                def seen = [] as Set
                open + body.replaceAll(/(?s)\s*<attr\b[^>]*?name="([^"]+)"[^>]*?(\/>|>.*?<\/attr>)/) { a, n, r -> seen.add(n) ? a : '' } + close
            }
            if (t != t0) f.setText(t, 'UTF-8')
        }
    }
}
def frameworkAttrs() {
    def p = ['aapt', 'dump', 'resources', project.properties['framework.res']].execute()
    def names = [] as Set
    p.inputStream.eachLine { l -> def m = l =~ /spec resource 0x\w+ android:attr\/(\w+):/; if (m) names << m[0][1] }
    p.waitFor()
    names
}
if (fresh) {
    sanitize(libs.collect { new File(it.dir, 'res') }.findAll { it.directory })
    libs.each { new File(it.dir, '.unzipped').text = '' }
}

def resDirs = [new File(base, 'src/main/res')] + libs.collect { new File(it.dir, 'res') }.findAll { it.directory && it.list().length > 0 }
def rDir = new File(out, 'generated-sources/r'); rDir.deleteDir(); rDir.mkdirs()
def apk = new File(out, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path, '-I', frameworkRes.path,
           '-J', rDir.path, '--extra-packages', project.properties['android.extraPackages'], '--output-text-symbols', out.path,
           '-F', apk.path] + resDirs.collectMany { ['-S', it.path] }
def t0 = System.currentTimeMillis()
def proc = cmd.execute()
def err = new StringBuilder(); proc.consumeProcessOutput(err, err)
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n${err}\n${cmd.join(' ')}")

// R classes of the libraries, like AGP does it: the symbols of each AAR's R.txt with the final ids
// from aapt's R.txt. Styleables are rebuilt from the AAR's R.txt, which keeps the real ids of framework
// attrs that API 29 aapt never saw (android:lStar ...), so e.g. R.styleable.ColorStateListItem_android_lStar
// exists and obtainStyledAttributes() works on Robolectric's SDK 35.
def finalIds = [:]
new File(out, 'R.txt').eachLine { l -> def p = l.split(' '); if (p[0] == 'int' && p[1] != 'styleable') finalIds["${p[1]}/${p[2]}"] = p[3] }
def missing = 0, rPackages = 0
libs.findAll { it.pkg != appPackage && new File(it.dir, 'R.txt').length() > 0 }.groupBy { it.pkg }.each { pkg, group ->
    def types = [:].withDefault { new TreeMap() }
    group.each { lib ->
        def array = null, arrayName = null
        new File(lib.dir, 'R.txt').eachLine { l ->
            def p = l.split(' ', 4)
            if (p[0] == 'int[]') {
                arrayName = p[2]
                array = (p[3] =~ /0x[0-9a-fA-F]+/).collect { Long.decode(it) }
                types.styleable[arrayName] = []                             // [id, field suffix] filled below
            } else if (p[1] == 'styleable') {
                def suffix = p[2].substring(arrayName.length() + 1), pos = p[3] as int
                def fw = array[pos] != 0                                    // framework attr: id is final already
                def id = fw ? array[pos] : (finalIds["attr/${suffix}"] ? Long.decode(finalIds["attr/${suffix}"]) : null)
                if (id != null) types.styleable[arrayName] << [id, suffix] else missing++
            } else {
                types[p[1]][p[2]] = finalIds["${p[1]}/${p[2]}"] ?: { missing++; '0' }()
            }
        }
    }
    def src = new StringBuilder("/* generated by build/android.groovy */\npackage ${pkg};\n\npublic final class R {\n")
    types.each { type, fields ->
        src << "  public static final class ${type} {\n"
        if (type == 'styleable') fields.each { name, attrs ->
            attrs.sort { it[0] }
            src << "    public static final int[] ${name} = { ${attrs.collect { String.format('0x%08x', it[0]) }.join(', ')} };\n"
            attrs.eachWithIndex { a, i -> src << "    public static final int ${name}_${a[1]} = ${i};\n" }
        } else fields.each { name, v -> src << "    public static final int ${name} = ${v};\n" }
        src << "  }\n"
    }
    def f = new File(rDir, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs(); f.text = src << "}\n"
    rPackages++
}
log.info("android: aapt ${resDirs.size()} res dirs -> ${apk.name}, R.java for ${appPackage} + ${rPackages} library packages (${missing} symbols not in this build: -v30+ only or stale) in ${System.currentTimeMillis() - t0} ms")
project.addCompileSourceRoot(rDir.path)

// ---- 3. Robolectric: binary resources from our APK ---------------------------------------------------
def cfg = new File(out, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').path}
android_resource_apk=${apk.path}
android_custom_package=${appPackage}
"""
