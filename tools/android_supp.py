#!/usr/bin/env python3
"""Build a small supplementary 'android' resource package for aapt v1.

Debian's framework-res.apk is API 29; AARs reference newer framework resources
(android:lStar, @android:color/system_accent1_100, ...). aapt v1 cannot read the
API 35 resources.arsc of android-all, so we declare just the missing ones, with the
ids that android-all's android.R classes give, in an extra -I package.

usage: android_supp.py FRAMEWORK_RES_APK ANDROID_ALL_JAR OUT_DIR RES_DIR [RES_DIR ...]
writes OUT_DIR/android-supp.apk (and OUT_DIR/android-supp/ sources); prints what it added
"""
import os, re, subprocess, sys

fw_apk, all_jar, out = sys.argv[1:4]
res_dirs = sys.argv[4:]
os.makedirs(out, exist_ok=True)

# names the API 29 framework already has
cache = os.path.join(out, 'framework-res.names')
if not os.path.exists(cache):
    dump = subprocess.run(['aapt', 'dump', 'resources', fw_apk], capture_output=True, text=True).stdout
    names = sorted(set(re.findall(r'spec resource 0x01[0-9a-f]{6} android:([a-z-]+/[A-Za-z0-9_.]+):', dump)))
    open(cache, 'w').write('\n'.join(names))
have = set(open(cache).read().split())

# framework names the libraries use
want = set()
for res in res_dirs:
    for root, _, files in os.walk(res):
        values = os.path.basename(root).startswith('values')
        for f in files:
            if not f.endswith('.xml'): continue
            s = open(os.path.join(root, f), encoding='utf-8').read()
            for t, n in re.findall(r'[@?]\*?android:([a-z]+)/([A-Za-z0-9_.]+)', s): want.add('%s/%s' % (t, n))
            for n in re.findall(r'\?android:([A-Za-z0-9_]+)\b(?!/)', s): want.add('attr/' + n)
            if values:
                for n in re.findall(r'<(?:attr|item)\s[^>]*?name="android:([A-Za-z0-9_]+)"', s): want.add('attr/' + n)
            else:
                for n in re.findall(r'\sandroid:([A-Za-z_][A-Za-z0-9_]*)\s*=', s): want.add('attr/' + n)
missing = sorted(w for w in want if w not in have)

# their ids in android-all (the framework Robolectric runs)
ids, types = {}, sorted({m.split('/')[0] for m in missing})
for t in types:
    jp = subprocess.run(['javap', '-cp', all_jar, '-constants', 'android.R$' + t], capture_output=True, text=True).stdout
    for n, v in re.findall(r'public static final int (\w+) = (-?\d+);', jp):
        ids['%s/%s' % (t, n)] = int(v)

DUMMY = {'color': '#00000000', 'dimen': '0dp', 'integer': '0', 'bool': 'false', 'string': '', 'drawable': '#00000000',
         'fraction': '0%'}
vals, pubs, added, unknown = [], [], [], []
for m in missing:
    if m not in ids: unknown.append(m); continue
    t, n = m.split('/')
    if t == 'attr': vals.append('<attr name="%s"/>' % n)
    elif t == 'style': vals.append('<style name="%s"/>' % n)
    elif t == 'id': vals.append('<item type="id" name="%s"/>' % n)
    else: vals.append('<item type="%s" name="%s">%s</item>' % (t, n, DUMMY.get(t, '')))
    pubs.append('<public type="%s" name="%s" id="0x%08x"/>' % (t, n, ids[m]))
    added.append(m)

src = os.path.join(out, 'android-supp')
os.makedirs(os.path.join(src, 'res', 'values'), exist_ok=True)
open(os.path.join(src, 'AndroidManifest.xml'), 'w').write('<manifest package="android"/>\n')
open(os.path.join(src, 'res', 'values', 'values.xml'), 'w').write('<resources>\n' + '\n'.join(vals) + '\n</resources>\n')
open(os.path.join(src, 'res', 'values', 'public.xml'), 'w').write('<resources>\n' + '\n'.join(pubs) + '\n</resources>\n')
subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(src, 'AndroidManifest.xml'),
                '-S', os.path.join(src, 'res'), '-F', os.path.join(out, 'android-supp.apk')], check=True)
print('android_supp: added %d framework resources (%s)' % (len(added), ', '.join(sorted({a.split('/')[0] for a in added}))))
if unknown: print('android_supp: not in android-all either (left alone): ' + ', '.join(unknown))
