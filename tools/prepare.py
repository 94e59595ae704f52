#!/usr/bin/env python3
"""Prepares one build folder before Maven compiles it (run by pom.xml, generate-sources).

  python3 tools/prepare.py BUILD_DIR [EXTRA | @FILE]

- BUILD_DIR/built-src: every file under src/main/java that left-out.txt does not name,
  plus the files that EXTRA names (separated by commas or spaces, relative to src/main/java).
- BUILD_DIR/classes: the classes of every AAR that Maven copied into target/aar-files, so that
  kotlinc, javac and the tests see them on the class path (Maven puts no AAR there).
- Resources: Debian's aapt links src/main/res with each AAR's res/ (attributes newer than the
  framework that aapt knows, API 29, are filtered out), writes the R classes for the app's
  packages and for each AAR's package, the resource package BUILD_DIR/resources.ap_ and
  com/android/tools/test_config.properties, which Robolectric reads.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
AARS = os.path.join(ROOT, "target/aars")
SHARED = os.path.join(ROOT, "target/shared")  # AAR classes and filtered AAR res, made once
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MAIN_PACKAGE = "com.jalvolin.android"
MAX_API = 29


def left_out():
    path = os.path.join(ROOT, "left-out.txt")
    if not os.path.exists(path):
        return set()
    return {l.strip() for l in open(path) if l.strip() and not l.startswith("#")}


def sync_sources(build, extra):
    out = os.path.join(build, "built-src")
    skip = left_out() - set(extra)
    wanted = set()
    for d, _, files in os.walk(SRC):
        for f in files:
            if f.endswith((".kt", ".java")):
                rel = os.path.relpath(os.path.join(d, f), SRC)
                if rel not in skip:
                    wanted.add(rel)
    for d, _, files in os.walk(out):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), out)
            if rel not in wanted:
                os.remove(os.path.join(d, f))
    for rel in wanted:
        src, dst = os.path.join(SRC, rel), os.path.join(out, rel)
        s = os.stat(src)
        if os.path.exists(dst):
            t = os.stat(dst)
            if t.st_size == s.st_size and int(t.st_mtime) == int(s.st_mtime):
                continue
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        shutil.copy2(src, dst)
    return out


def aar_dirs():
    """Unpacks each AAR that Maven copied into target/aar-files, once."""
    files = os.path.join(ROOT, "target/aar-files")
    for f in sorted(os.listdir(files)) if os.path.isdir(files) else []:
        out = os.path.join(AARS, f[:-4])
        if f.endswith(".aar") and not os.path.isdir(out):
            with zipfile.ZipFile(os.path.join(files, f)) as z:
                z.extractall(out + ".tmp")
            os.rename(out + ".tmp", out)
    return sorted(os.path.join(AARS, d) for d in os.listdir(AARS)) if os.path.isdir(AARS) else []


def aar_package(aar):
    m = os.path.join(aar, "AndroidManifest.xml")
    if os.path.exists(m):
        g = re.search(r'package="([^"]+)"', open(m, errors="replace").read())
        if g:
            return g.group(1)
    return None


def unpack_classes():
    out = os.path.join(SHARED, "classes")
    for aar in aar_dirs():
        mark = os.path.join(SHARED, "marks", os.path.basename(aar) + ".classes")
        if os.path.exists(mark):
            continue
        jars = [os.path.join(aar, "classes.jar")]
        libs = os.path.join(aar, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        if n.endswith("/") or re.match(r"META-INF/.*\.(SF|RSA|DSA|MF)$", n):
                            continue
                        z.extract(n, out)
        os.makedirs(os.path.dirname(mark), exist_ok=True)
        open(mark, "w").close()
    return out


def link_tree(src, dst):
    """Hard-links every file of src into dst (a cheap copy)."""
    for d, _, files in os.walk(src):
        rel = os.path.relpath(d, src)
        os.makedirs(os.path.join(dst, rel), exist_ok=True)
        for f in files:
            t = os.path.join(dst, rel, f)
            if not os.path.exists(t):
                try:
                    os.link(os.path.join(d, f), t)
                except OSError:
                    shutil.copy2(os.path.join(d, f), t)


def framework_attrs():
    cache = os.path.join(SHARED, "framework-attrs.txt")
    if not os.path.exists(cache):
        dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r"android:attr/(\w+)", dump)))
        os.makedirs(SHARED, exist_ok=True)
        open(cache, "w").write("\n".join(names))
    return set(open(cache).read().split())


QUAL_API = re.compile(r"-v(\d+)(?=-|$)")


def fix_for_aapt(text, known, macros):
    """Rewrites what aapt2 takes and aapt (API 29) does not."""
    unknown = lambda n: n not in known
    # macros are inlined; <id name=".."/> becomes <item type="id" ../>
    text = re.sub(r'<macro name="\w+">[^<]*</macro>', "", text)
    for _ in range(3):
        text = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), "@null"), text)
    text = re.sub(r'<id name="(\w+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'="@id/', '="@+id/', text)
    text = re.sub(r'<dimen name="(\w+)">([\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    # <attr .. name="android:X" ../>: dropped for an unknown X, else without a format
    text = re.sub(r'<attr\b[^>]*?name="android:(\w+)"[^>]*?/>',
                  lambda m: "" if unknown(m.group(1)) else '<attr name="android:%s"/>' % m.group(1), text)
    text = re.sub(r'<attr\b[^>]*?name="android:(\w+)"[^>]*?(?<!/)>.*?</attr>',
                  lambda m: "" if unknown(m.group(1)) else '<attr name="android:%s"/>' % m.group(1), text, flags=re.S)
    text = re.sub(r'<item name="android:(\w+)"[^>]*?(/>|(?<!/)>.*?</item>)',
                  lambda m: "" if unknown(m.group(1)) else m.group(0), text, flags=re.S)
    # android:X="..." attributes with an unknown X, and ?android:attr/X references
    text = re.sub(r'\sandroid:(\w+)="[^"]*"', lambda m: "" if unknown(m.group(1)) else m.group(0), text)
    text = re.sub(r"\?android:attr/(\w+)",
                  lambda m: "?android:attr/colorAccent" if unknown(m.group(1)) else m.group(0), text)

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            a = re.search(r'<attr name="([\w:]+)"\s*/>', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return "\n".join(out)
    return re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, text, flags=re.S)


def filter_res(aar, known):
    """Copies an AAR's res/, leaving out what aapt's API-29 framework can't take."""
    src = os.path.join(aar, "res")
    out = os.path.join(SHARED, "res", os.path.basename(aar))
    mark = out + ".done"
    if os.path.exists(mark):
        return out
    shutil.rmtree(out, ignore_errors=True)
    macros = {}
    for d in os.listdir(src):
        if d.startswith("values"):
            for f in os.listdir(os.path.join(src, d)):
                text = open(os.path.join(src, d, f), encoding="utf-8", errors="replace").read()
                macros.update(re.findall(r'<macro name="(\w+)">([^<]*)</macro>', text))
    for d in os.listdir(src):
        m = QUAL_API.search(d)
        if m and int(m.group(1)) > MAX_API:
            continue
        os.makedirs(os.path.join(out, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            s, t = os.path.join(src, d, f), os.path.join(out, d, f)
            if not f.endswith(".xml"):
                shutil.copy2(s, t)
                continue
            text = open(s, encoding="utf-8", errors="replace").read()
            text = fix_for_aapt(text, known, macros)
            open(t, "w", encoding="utf-8").write(text)
    open(mark, "w").close()
    return out


def app_packages(src_dir):
    pkgs = {MAIN_PACKAGE}
    pat = re.compile(r"^import ([\w.]+)\.R\b", re.M)
    for d, _, files in os.walk(src_dir):
        for f in files:
            text = open(os.path.join(d, f), encoding="utf-8", errors="replace").read()
            pkgs.update(pat.findall(text))
    return pkgs


def parse_rtxt(path):
    """R.txt lines: 'int type name value' or 'int[] styleable name { ... }'."""
    entries = {}
    for line in open(path, errors="replace"):
        p = line.split(None, 3)
        if len(p) == 4:
            entries[(p[1], p[2])] = (p[0], p[3].strip())
    return entries


def filtered_styleables(rtxt, final):
    """A library's styleables that name a framework attribute aapt's API 29 lacks (android:lStar):
    its code still reads them, so they keep every attribute, the framework ones by their own ids."""
    arrays, indices = {}, {}
    for line in open(rtxt, errors="replace"):
        p = line.split(None, 3)
        if len(p) == 4 and p[1] == "styleable":
            if p[0] == "int[]":
                arrays[p[2]] = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", p[3])]
            else:
                indices[p[2]] = int(p[3])
    out = {}
    for name, ids in arrays.items():
        attrs = {n[len(name) + 1:]: i for n, i in indices.items()
                 if n.startswith(name + "_") and i < len(ids)}
        if len(attrs) != len(ids) or all(("styleable", name + "_" + a) in final for a in attrs):
            continue
        mapped = []
        for a, i in attrs.items():
            if a.startswith("android_"):
                mapped.append((ids[i], a))
            elif ("attr", a) in final:
                mapped.append((int(final[("attr", a)][1], 16), a))
        mapped.sort()
        out[("styleable", name)] = ("int[]", "{ %s }" % ", ".join("0x%08x" % v for v, _ in mapped))
        for k, (_, a) in enumerate(mapped):
            out[("styleable", name + "_" + a)] = ("int", str(k))
    return out


def write_r(gen, pkg, entries):
    by_type = {}
    for (typ, name), (kind, value) in sorted(entries.items()):
        by_type.setdefault(typ, []).append((kind, name, value))
    lines = ["package %s;" % pkg, "", "public final class R {"]
    for typ, items in sorted(by_type.items()):
        lines.append("  public static final class %s {" % typ)
        for kind, name, value in items:
            lines.append("    public static final %s %s = %s;" % (kind, name, value))
        lines.append("  }")
    lines.append("}")
    d = os.path.join(gen, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w").write("\n".join(lines) + "\n")


def own_res(build):
    """A copy of src/main/res, from which run_aapt drops what aapt refuses."""
    out = os.path.join(build, "res")
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(os.path.join(ROOT, "src/main/res"), out)
    return out


ERR = re.compile(r"^(\S+?):(\d+): error: (.*)")


def run_aapt(cmd, build):
    """Runs aapt; a file of src/main/res that it refuses is left out (with a warning) and aapt runs
    again, so that one half-written resource does not stop every compile."""
    own = os.path.join(build, "res") + "/"
    for _ in range(20):
        r = subprocess.run(cmd, capture_output=True, text=True)
        if r.returncode == 0:
            return
        bad = {}
        for line in (r.stdout + r.stderr).splitlines():
            m = ERR.match(line.strip())
            if m and m.group(1).startswith(own):
                bad.setdefault(m.group(1), set()).add(int(m.group(2)))
        if not bad:
            break
        for path, lines in bad.items():
            name = os.path.relpath(path, own)
            if re.match(r"values[^/]*/public", name):
                text = open(path).read().split("\n")
                open(path, "w").write("\n".join(l for i, l in enumerate(text, 1) if i not in lines))
                sys.stderr.write("warning: res/%s: dropped the public lines %s\n" % (name, sorted(lines)))
            else:
                os.remove(path)
                sys.stderr.write("warning: res/%s left out: aapt refuses it\n" % name)
    sys.stderr.write(r.stdout + r.stderr)
    sys.exit("aapt failed")


def resources(build, src_dir):
    known = framework_attrs()
    res_dirs = [own_res(build)]
    lib_pkgs = {}
    for aar in aar_dirs():
        pkg = aar_package(aar)
        if os.path.isdir(os.path.join(aar, "res")) and os.listdir(os.path.join(aar, "res")):
            res_dirs.append(filter_res(aar, known))
        rtxt = os.path.join(aar, "R.txt")
        if pkg and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            lib_pkgs.setdefault(pkg, []).append(rtxt)
    gen = os.path.join(build, "generated-sources/r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    own = sorted(app_packages(src_dir) - {MAIN_PACKAGE} - set(lib_pkgs))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-J", gen, "-F", os.path.join(build, "resources.ap_"), "--output-text-symbols", build]
    if own:
        cmd += ["--extra-packages", ":".join(own)]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for r in res_dirs:
        if os.path.isdir(r):
            cmd += ["-S", r]
    run_aapt(cmd, build)
    final = parse_rtxt(os.path.join(build, "R.txt"))
    for pkg, rtxts in lib_pkgs.items():
        if pkg == MAIN_PACKAGE or pkg in own:
            continue
        wanted = {}
        for rtxt in rtxts:
            for key in parse_rtxt(rtxt):
                if key in final:
                    wanted[key] = final[key]
            wanted.update(filtered_styleables(rtxt, final))
        write_r(gen, pkg, wanted)
    cfg = os.path.join(build, "test-classes/com/android/tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src/main/AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(build, "resources.ap_"))
        f.write("android_merged_assets=%s\n" % assets)
        f.write("android_custom_package=%s\n" % MAIN_PACKAGE)


def main():
    build = os.path.abspath(sys.argv[1])
    extra = " ".join(sys.argv[2:])
    if extra.startswith("@"):
        extra = open(extra[1:]).read()
    extra = [e for e in re.split(r"[,\s]+", extra) if e]
    extra = [os.path.relpath(os.path.abspath(e), SRC) if e.startswith(("src/", "/")) else e for e in extra]
    src_dir = sync_sources(build, extra)
    # classes of sources that have since left the build must not linger on the class path
    shutil.rmtree(os.path.join(build, "classes"), ignore_errors=True)
    link_tree(unpack_classes(), os.path.join(build, "classes"))
    resources(build, src_dir)


if __name__ == "__main__":
    main()
