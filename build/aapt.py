#!/usr/bin/env python3
"""Build step: puts each unpacked AAR's classes on the class path (target/classes), copies its res
rewritten for Debian's aapt (Android 10's aapt1), then links src/main/res with them against
framework-res.apk: R.java for the app, its two libraries and each AAR package, and the resource
package that Robolectric loads (target/app.ap_).
usage: aapt.py AAR_DIR FRAMEWORK_RES_APK"""
import os, re, shutil, subprocess, sys, zipfile

APP = "com.ixrorio.xuedao.identify"
OWN_PACKAGES = ["com.ixrorio.libcommon", "com.ixrorio.libmvp"]
# AARs whose classes are enough: their res would clash with androidx's or is never read (the first
# one's classes still get their R)
CLASSES_ONLY = ("com.android.support_", "android.arch.", "com.wdullaer_", "androidx.test_")

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(base, "target")
aar_dir, framework = sys.argv[1], sys.argv[2]
classes = os.path.join(target, "classes")
libres = os.path.join(target, "libres")
os.makedirs(classes, exist_ok=True)
shutil.rmtree(libres, ignore_errors=True)


def unjar(path):
    with zipfile.ZipFile(path) as z:
        for n in z.namelist():
            if n.endswith(".class") and not n.startswith("META-INF/"):
                z.extract(n, classes)


def rewrite_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)

    def dedupe(m):
        seen = set()

        def one(a):
            name = a.group(1)
            if name in seen:
                return ""
            seen.add(name)
            return a.group(0)
        return re.sub(r'\s*<attr\b[^>]*?\bname="([^"]+)"[^>]*?(?:/>|(?<!/)>.*?</attr>)', one, m.group(0), flags=re.S)
    text = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, text, flags=re.S)
    return re.sub(r'(<attr\b[^>]*?name="android:[^"]+")\s+format="[^"]*"|(<attr\b)\s+format="[^"]*"(\s+name="android:[^"]+")',
                  lambda m: m.group(1) or m.group(2) + m.group(3), text)


packages = []
unpacked = os.path.join(target, "aar-unpacked")
for aar in sorted(os.listdir(aar_dir)):
    name = aar[:-len(".aar")]
    d = os.path.join(unpacked, name)
    if not os.path.isdir(d):
        with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
            z.extractall(d)
    jar = os.path.join(d, "classes.jar")
    if os.path.exists(jar):
        unjar(jar)
    libs = os.path.join(d, "libs")
    if os.path.isdir(libs):
        for j in os.listdir(libs):
            if j.endswith(".jar"):
                unjar(os.path.join(libs, j))
    res = os.path.join(d, "res")
    if name.startswith(CLASSES_ONLY[1:]) or not os.path.isdir(res):
        continue
    with open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8") as f:
        packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    # the support library's classes read their R; its resources are androidx's under the same names
    if name.startswith(CLASSES_ONLY[0]):
        continue
    if not any(files for _, _, files in os.walk(res)):
        continue
    out = os.path.join(libres, name)
    for root, _, files in os.walk(res):
        rel = os.path.relpath(root, res)
        os.makedirs(os.path.join(out, rel), exist_ok=True)
        for fn in files:
            src, dst = os.path.join(root, fn), os.path.join(out, rel, fn)
            if fn.endswith(".xml"):
                with open(src, encoding="utf-8") as f:
                    text = f.read()
                text = rewrite_values(text) if rel.startswith("values") else re.sub(r'\s+android:lStar="[^"]*"', "", text).replace('"@id/', '"@+id/')
                with open(dst, "w", encoding="utf-8") as f:
                    f.write(text)
            else:
                shutil.copy(src, dst)

gen = os.path.join(target, "generated-sources", "r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
extra = [p for p in OWN_PACKAGES + sorted(set(packages)) if p != APP]
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-I", framework,
       "-S", os.path.join(base, "src/main/res")]
for name in sorted(os.listdir(libres)) if os.path.isdir(libres) else []:
    cmd += ["-S", os.path.join(libres, name)]
cmd += ["-J", gen, "--extra-packages", ":".join(extra), "-F", os.path.join(target, "app.ap_")]
if subprocess.call(cmd) != 0:
    sys.exit(1)
# android:lStar (API 31) is unknown to this aapt and was dropped; androidx.core still reads its
# index, so it points at the library's own lStar attribute
for root, _, files in os.walk(gen):
    for fn in files:
        path = os.path.join(root, fn)
        with open(path, encoding="utf-8") as f:
            text = f.read()
        if "ColorStateListItem_android_lStar" not in text:
            text = re.sub(r"(\n(\s*)public static (?:final )?int ColorStateListItem_lStar\s*=\s*(\w+);)",
                          r"\1\n\2public static final int ColorStateListItem_android_lStar = \3;", text)
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)
