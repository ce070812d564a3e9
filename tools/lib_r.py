#!/usr/bin/env python3
"""Write a small R.java for each library: only the symbols its own R.txt lists, with the
values aapt gave them in the app (APP_R_TXT, from aapt --output-text-symbols).
The faster alternative to aapt --extra-packages (which copies every symbol into every R).

usage: lib_r.py APP_R_TXT OUT_DIR PACKAGE=LIB_R_TXT [PACKAGE=LIB_R_TXT ...]
"""
import collections, os, sys

app = {}
for line in open(sys.argv[1]):
    parts = line.split(' ', 3)
    if len(parts) == 4: app[(parts[1], parts[2])] = (parts[0], parts[3].strip())
out = sys.argv[2]
for arg in sys.argv[3:]:
    pkg, rtxt = arg.split('=', 1)
    classes = collections.OrderedDict()
    for line in open(rtxt):
        parts = line.split(' ', 3)
        if len(parts) != 4 or (parts[1], parts[2]) not in app: continue
        kind, value = app[(parts[1], parts[2])]
        classes.setdefault(parts[1], []).append('        public static final %s %s = %s;' % (kind, parts[2], value))
    d = os.path.join(out, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as fh:
        fh.write('package %s;\n\npublic final class R {\n' % pkg)
        for t, fields in classes.items():
            fh.write('    public static final class %s {\n%s\n    }\n' % (t, '\n'.join(fields)))
        fh.write('}\n')
