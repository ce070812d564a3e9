#!/usr/bin/env python3
"""Make AAR resources (written for aapt2) acceptable to aapt v1, in place.

usage: res_compat.py RES_DIR [RES_DIR ...]

1. <id name="x"/>                  -> <item type="id" name="x"/>
2. <macro name="m">v</macro>       -> removed; every @macro/m in every file -> v
3. duplicate <attr> in one <declare-styleable> -> kept once; format= dropped from
   android:* attrs there (aapt v1 takes it as a redefinition of the framework attr)
4. <dimen name="x">30%</dimen>   -> <item type="dimen" format="fraction" name="x">30%</item>
5. @id/x in layouts and other XML files -> @+id/x (aapt v1 has no forward references)
"""
import os, re, sys

res_dirs = sys.argv[1:]

def xml_files(res):
    for d in sorted(os.listdir(res)):
        p = os.path.join(res, d)
        if os.path.isdir(p):
            for f in sorted(os.listdir(p)):
                if f.endswith('.xml'):
                    yield d, os.path.join(p, f)

def read(p):
    with open(p, encoding='utf-8') as fh: return fh.read()
def write(p, s):
    with open(p, 'w', encoding='utf-8') as fh: fh.write(s)

# pass 1: collect macros from every values dir of every library
macros = {}
MACRO_RE = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
for res in res_dirs:
    for d, p in xml_files(res):
        if d.startswith('values'):
            for name, body in MACRO_RE.findall(read(p)):
                macros[name] = body.strip()

def expand_macros(s, depth=0):
    if '@macro/' not in s or depth > 10: return s
    return expand_macros(re.sub(r'@macro/([A-Za-z0-9_.]+)',
                                lambda m: macros.get(m.group(1), m.group(0)), s), depth + 1)

ID_RE = re.compile(r'<id\s+name="([^"]+)"\s*(/>|>[^<]*</id>)')
STYLEABLE_RE = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR_RE = re.compile(r'<attr\b[^>]*?name="([^"]+)"[^>]*?(/>|>.*?</attr>)', re.S)

def dedupe_styleable(m):
    seen, out, pos, body = set(), [], 0, m.group(2)
    for a in ATTR_RE.finditer(body):
        out.append(body[pos:a.start()])
        if a.group(1) not in seen:
            seen.add(a.group(1))
            out.append(re.sub(r'\sformat="[^"]*"', '', a.group(0)) if a.group(1).startswith('android:') else a.group(0))
        pos = a.end()
    out.append(body[pos:])
    return m.group(1) + ''.join(out) + m.group(3)

changed = 0
for res in res_dirs:
    for d, p in list(xml_files(res)):
        s = orig = read(p)
        if d.startswith('values'):
            s = ID_RE.sub(r'<item type="id" name="\1"/>', s)
            s = MACRO_RE.sub('', s)
            s = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>',
                       r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
            if '<declare-styleable' in s: s = STYLEABLE_RE.sub(dedupe_styleable, s)
        s = expand_macros(s)
        if not d.startswith('values'): s = re.sub(r'"@id/', '"@+id/', s)
        if s != orig:
            write(p, s); changed += 1
print('res_compat: %d macros, %d files rewritten in %d res dirs' % (len(macros), changed, len(res_dirs)))
