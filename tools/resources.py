#!/usr/bin/env python3
"""Build step: puts the AARs' classes on the class path and links the app's and the libraries'
resources with Debian's aapt (v1), making R for every package and target/resources.ap_ for
Robolectric. aapt v1 predates some of today's library resources, so those are rewritten on a copy.
Runs from the project folder; skips whatever is already up to date."""
import glob, os, re, shutil, subprocess, sys, zipfile

T = "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_NS = "http://schemas.android.com/apk/res/android"


def newest(paths):
    m = 0
    for p in paths:
        for root, _, files in os.walk(p):
            for f in files:
                m = max(m, os.path.getmtime(os.path.join(root, f)))
        if os.path.isfile(p):
            m = max(m, os.path.getmtime(p))
    return m


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                jar = os.path.join(T, "tmp.jar")
                with open(jar, "wb") as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(jar) as j:
                    for entry in j.namelist():
                        if entry.endswith(".class") or entry.endswith(".kotlin_module"):
                            j.extract(entry, dest)
                os.remove(jar)


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/([A-Za-z0-9_]+):", out))


def fix_values(text, known):
    text = re.sub(r"<!--.*?-->", "", text, flags=re.S)
    # <macro> (aapt2 only): drop the definitions, references are expanded by the caller.
    text = re.sub(r"\s*<macro name=\"[^\"]+\">[^<]*</macro>", "", text)
    # <id name="x"/> inside values → <item type="id" name="x"/>
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    # percentages in <dimen> are fractions
    text = re.sub(r"<dimen name=\"([^\"]+)\">(-?[0-9.]+%)</dimen>", r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

    # style items naming framework attributes newer than the framework we link against
    def item(m):
        return "" if m.group(1) not in known else m.group(0)
    text = re.sub(r"\s*<item name=\"android:([A-Za-z0-9_]+)\"[^>]*>[^<]*</item>", item, text)
    text = re.sub(r"\s*<item name=\"android:([A-Za-z0-9_]+)\"[^>]*/>", item, text)

    # styleables: unknown android: attrs become private attrs of the same field name; duplicates go
    def styleable(m):
        seen, out = set(), []
        for a in re.finditer(r"<attr\b[^>]*?(/>|>.*?</attr>)", m.group(2), re.S):
            name = re.search(r"name=\"([^\"]+)\"", a.group(0)).group(1)
            if name in seen:
                continue
            seen.add(name)
            if name.startswith("android:") and name[8:] not in known:
                out.append('<attr name="android_%s" format="reference|string|integer|float|boolean|color|dimension"/>' % name[8:])
            elif name.startswith("android:"):
                out.append('<attr name="%s"/>' % name)
            else:
                out.append(a.group(0))
        return m.group(1) + "\n".join(out) + "</declare-styleable>"
    text = re.sub(r"(<declare-styleable[^>]*>)(.*?)</declare-styleable>", styleable, text, flags=re.S)
    return text


def fix_xml(text, known):
    def attr(m):
        return "" if m.group(1) not in known else m.group(0)
    text = re.sub(r"\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"", attr, text)
    text = re.sub(r"\"@id/", "\"@+id/", text)
    return text


def prepare_res(src, dest, known, macros):
    for root, dirs, files in os.walk(src):
        folder = os.path.basename(root)
        m = re.search(r"-v(\d+)$", folder)
        if m and int(m.group(1)) >= 30:
            continue
        for f in files:
            s = os.path.join(root, f)
            d = os.path.join(dest, os.path.relpath(s, src))
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if not f.endswith(".xml"):
                shutil.copyfile(s, d)
                continue
            text = open(s, encoding="utf-8").read()
            for name, value in macros.items():
                text = text.replace("@macro/" + name + "<", value + "<").replace("@macro/" + name + "\"", value + "\"")
            text = fix_values(text, known) if folder.startswith("values") else fix_xml(text, known)
            open(d, "w", encoding="utf-8").write(text)


def main():
    os.makedirs(T, exist_ok=True)
    aars = sorted(glob.glob(os.path.join(T, "aars", "*.aar")))
    every = sorted(glob.glob(os.path.join(T, "aars-all", "*.aar")))
    runtime = {os.path.basename(a) for a in aars}
    stamp = os.path.join(T, "aar-classes.stamp")
    listing = "\n".join(os.path.basename(a) for a in every)
    if not os.path.exists(stamp) or open(stamp).read() != listing:
        for a in aars:
            unpack_classes(a, os.path.join(T, "classes"))
        for a in every:
            if os.path.basename(a) not in runtime:
                unpack_classes(a, os.path.join(T, "test-classes"))
        with open(stamp, "w") as f:
            f.write(listing)

    out_r = os.path.join(T, "generated-sources", "r")
    ap = os.path.join(T, "resources.ap_")
    inputs = ["src/main/res", "src/main/AndroidManifest.xml", "tools/resources.py"] + aars
    if os.path.exists(ap) and os.path.getmtime(ap) >= newest(inputs):
        return
    known = framework_attrs()
    libres = os.path.join(T, "lib-res")
    shutil.rmtree(libres, ignore_errors=True)
    packages, dirs = [], []
    macros = {}
    for a in aars:
        with zipfile.ZipFile(a) as z:
            for name in z.namelist():
                if name.startswith("res/values") and name.endswith(".xml"):
                    for mm in re.finditer(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", z.read(name).decode("utf-8")):
                        macros[mm.group(1)] = mm.group(2).strip()
    for a in aars:
        base = os.path.join(libres, os.path.basename(a)[:-4])
        with zipfile.ZipFile(a) as z:
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            packages.append(re.search(r"package=\"([^\"]+)\"", manifest).group(1))
            if not any(n.startswith("res/") and not n.endswith("/") for n in z.namelist()):
                continue
            raw = os.path.join(base, "raw")
            z.extractall(raw, [n for n in z.namelist() if n.startswith("res/")])
        prepare_res(os.path.join(raw, "res"), os.path.join(base, "res"), known, macros)
        dirs.append(os.path.join(base, "res"))
    shutil.rmtree(out_r, ignore_errors=True)
    os.makedirs(out_r)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-S", "src/main/res"]
    for d in dirs:
        cmd += ["-S", d]
    cmd += ["--extra-packages", ":".join(sorted(set(packages))), "-J", out_r, "-F", ap]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stderr[-20000:])
        if os.path.exists(ap):
            os.remove(ap)
        sys.exit(1)
    cfg = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=\nandroid_resource_apk=%s\nandroid_custom_package=\n" % os.path.abspath(ap))


if __name__ == "__main__":
    main()
