#!/usr/bin/env python3
"""Android steps that Maven lacks: puts each AAR's classes on the class paths, compiles the app's and
the libraries' resources with Debian's aapt (v1) into target/resources.ap_ with the libraries' R classes,
and tells Robolectric where the manifest and the resources are. Run by the build in generate-sources."""
import glob, os, re, shutil, subprocess, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
target = os.path.abspath("target")


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                jar = os.path.join(target, "tmp.jar")
                with open(jar, "wb") as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(jar) as j:
                    j.extractall(dest, [n for n in j.namelist() if not n.startswith("META-INF/")])
                os.remove(jar)


def patch_res(res):
    """aapt v1 of API 29 rejects some of the newer libraries' resources; these are the mends it needs."""
    for d in glob.glob(os.path.join(res, "*")):
        if re.search(r"-v(3\d|[4-9]\d)\b", os.path.basename(d)):
            shutil.rmtree(d)
    ids = set()
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        ids.update(re.findall(r'"@\+id/([\w.]+)"', text))
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr [^>]*name="android:[^>]*>',
                          lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)
    if ids:
        os.makedirs(os.path.join(res, "values"), exist_ok=True)
        with open(os.path.join(res, "values", "forward_ids.xml"), "w") as f:
            f.write("<resources>\n%s</resources>\n" % "".join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)))


def main():
    classes = os.path.join(target, "classes")
    packages, res_dirs = [], []
    for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
        out = os.path.join(target, "aar", os.path.basename(aar)[:-4])
        if not os.path.isdir(out):
            unpack_classes(aar, classes)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out, [n for n in z.namelist() if n.startswith("res/") or n == "AndroidManifest.xml"])
            if os.path.isdir(os.path.join(out, "res")):
                patch_res(os.path.join(out, "res"))
        with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
        if os.path.isdir(os.path.join(out, "res")):
            res_dirs += ["-S", os.path.join(out, "res")]
    for aar in glob.glob(os.path.join(target, "test-aars", "*.aar")):
        unpack_classes(aar, os.path.join(target, "test-classes"))

    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                    "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-S", "src/main/res"] + res_dirs +
                   ["-J", gen, "--extra-packages", ":".join(sorted(set(packages))),
                    "-F", os.path.join(target, "resources.ap_")], check=True)
    # The app keeps its committed R classes.
    os.remove(os.path.join(gen, "zalbezo", "imagetopdf", "R.java"))

    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=zalbezo.imagetopdf\n"
                % (os.path.abspath("src/main/AndroidManifest.xml"), os.path.join(target, "resources.ap_")))


main()
