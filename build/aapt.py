#!/usr/bin/env python3
"""Makes R.java (app package and every R package the code or an AAR imports) and the resource
package Robolectric reads, with Debian's aapt (v1) against Debian's framework-res.apk.
The AARs' res/ folders are staged first with the few rewrites aapt v1 needs: <id> and <macro>
are aapt2 forms, and an attribute listed twice in one declare-styleable is an error to aapt v1.
Usage: aapt.py MANIFEST RES AAR_DIR GEN_DIR APK EXTRA_PACKAGES(colon-separated)"""
import os, re, shutil, subprocess, sys

manifest, res, aar_dir, gen, apk, extra = sys.argv[1:7]
stage = os.path.join(os.path.dirname(apk), 'aar-res')
shutil.rmtree(stage, ignore_errors=True)
packages = [p for p in extra.split(':') if p]
res_dirs = []
for name in sorted(os.listdir(aar_dir)):
    base = os.path.join(aar_dir, name)
    with open(os.path.join(base, 'AndroidManifest.xml'), encoding='utf-8') as f:
        packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    if not os.path.isdir(os.path.join(base, 'res')):
        continue
    dest = os.path.join(stage, name)
    shutil.copytree(os.path.join(base, 'res'), dest)
    for folder in os.listdir(dest):  # framework-res.apk is API 29: folders for later APIs are left out
        v = re.search(r'-v(\d+)', folder)
        if v and int(v.group(1)) > 29:
            shutil.rmtree(os.path.join(dest, folder))
    for folder in os.listdir(dest):
        if not folder.startswith('values'):
            continue
        for xml in os.listdir(os.path.join(dest, folder)):
            path = os.path.join(dest, folder, xml)
            with open(path, encoding='utf-8') as f:
                text = f.read()
            text = re.sub(r'<id name=', '<item type="id" name=', text)

            def dedupe(m):
                seen, out = set(), []
                for line in m.group(0).split('\n'):
                    a = re.search(r'<attr name="([^"]+)"', line)
                    if a and a.group(1) in seen and line.strip().endswith('/>'):
                        continue
                    if a:
                        seen.add(a.group(1))
                    out.append(line)
                return '\n'.join(out)
            text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, text, flags=re.S)
            with open(path, 'w', encoding='utf-8') as f:
                f.write(text)
    res_dirs.append(dest)

# a macro is an aapt2 alias: put its value in place of each @macro/ reference
macros = {}
for d in res_dirs:
    for root, _, files in os.walk(d):
        for xml in files:
            with open(os.path.join(root, xml), encoding='utf-8', errors='replace') as f:
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()))
for d in res_dirs:
    for root, _, files in os.walk(d):
        for xml in files:
            if not xml.endswith('.xml'):
                continue
            path = os.path.join(root, xml)
            with open(path, encoding='utf-8') as f:
                text = f.read()
            new = re.sub(r'<macro name="[^"]*">[^<]*</macro>', '', text)
            new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)].strip(), new)
            new = re.sub(r'\s*<attr name="android:(lStar)"\s*/>', '', new)
            new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
            new = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', new)
            if '/layout' in root:
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(new)

os.makedirs(gen, exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '-J', gen, '-M', manifest,
       '-I', '/usr/share/android-framework-res/framework-res.apk', '-F', apk,
       '--extra-packages', ':'.join(sorted(set(packages)))]
for d in [res] + res_dirs:
    cmd += ['-S', d]
sys.exit(subprocess.call(cmd))
