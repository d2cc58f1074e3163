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
status = subprocess.call(cmd)

# android:lStar (API 31) is unknown to the API 29 framework-res.apk, so aapt v1 leaves it out of the styleables that
# name it; the AARs' classes still read its index. Put it back in each R.java, in sorted place, as the newer aapt does.
L_STAR = 0x01010647
for root, _, files in os.walk(gen):
    for f in files:
        if f != 'R.java':
            continue
        path = os.path.join(root, f)
        with open(path, encoding='utf-8') as fh:
            text = fh.read()
        for styleable in ('ColorStateListItem',):
            m = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\};)' % styleable, text)
            if not m or re.search(r'int %s_android_lStar\b' % styleable, text):
                continue
            ids = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
            new_ids = sorted(ids + [L_STAR])
            text = text[:m.start(2)] + '\n            ' + ', '.join('0x%08x' % v for v in new_ids) + '\n        ' + text[m.end(2):]
            text = re.sub(r'(public static int %s_\w+ = )(\d+);' % styleable,
                          lambda n: n.group(1) + str(new_ids.index(ids[int(n.group(2))])) + ';', text)
            text = text.replace(m.group(1), 'public static int %s_android_lStar = %d;\n        %s'
                                % (styleable, new_ids.index(L_STAR), m.group(1)), 1)
        with open(path, 'w', encoding='utf-8') as fh:
            fh.write(text)
sys.exit(status)
