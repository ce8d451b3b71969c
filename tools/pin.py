#!/usr/bin/env python3
"""Usage: pin.py OUT_DIR SRC_JAVA RES_DIR [AAR_RES_DIR ...]
Writes OUT_DIR/values/public.xml: aapt <public> entries that give every resource named in the committed
R files (com/tornerex/diantu/R.java and R$id.java, com/tornerex/common/R.java, com/lorbetia/cropcut/R$*.java)
its committed number, for each resource that res/ (or an AAR) defines. Every committed view id is declared,
since aapt v1 pins only ids declared in values/."""
import os, re, sys, glob
out, src, res = sys.argv[1], sys.argv[2], sys.argv[3:]
RFILES = ['com/tornerex/diantu/R.java', 'com/tornerex/diantu/R$id.java', 'com/tornerex/common/R.java'] + \
    sorted(glob.glob(os.path.join(src, 'com/lorbetia/cropcut/R$*.java')))
pins = {}
for f in RFILES:
    path = f if os.path.isabs(f) else os.path.join(src, f)
    if not os.path.exists(path):
        continue
    cur = re.sub(r'.*R\$?(\w*)\.java$', r'\1', path) or None
    for line in open(path, encoding='utf-8'):
        m = re.match(r'\s*public (?:static )?final class (?:R\$)?(\w+)', line)
        if m and m.group(1) != 'R':
            cur = m.group(1); continue
        m = re.match(r'\s*public static (?:final )?int (\w+)\s*=\s*(0x7f[0-9a-fA-F]{6}|21\d{8})\s*;', line)
        if m and cur and cur not in ('styleable', 'attr'):  # aapt v1 wants attr as the first type: not pinned
            v = int(m.group(2), 0)
            pins.setdefault((cur, m.group(1)), v)
# what the res folders define, by R field name
defined = {}
def fold(n): return re.sub(r'[.:-]', '_', n)
for d in res:
    for sub in glob.glob(os.path.join(d, '*')):
        t = os.path.basename(sub).split('-')[0]
        if t == 'values':
            for x in glob.glob(os.path.join(sub, '*.xml')):
                if os.path.basename(x).startswith('public'):
                    continue
                txt = open(x, encoding='utf-8', errors='replace').read()
                for tag, ty, n in re.findall(r'<(\w+(?:-\w+)?)\b(?:[^>]*?\btype="(\w+)")?[^>]*?\bname="([^"]+)"', txt):
                    ty = ty or {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None,
                                'item': None, 'eat-comment': None, 'skip': None, 'public': None}.get(tag, tag)
                    if ty:
                        defined[(ty, fold(n))] = n
        else:
            for x in glob.glob(os.path.join(sub, '*')):
                n = os.path.basename(x).split('.')[0]
                defined[(t, n)] = n
                if t == 'layout' or t == 'menu':
                    for i in re.findall(r'@\+id/([\w.]+)', open(x, encoding='utf-8', errors='replace').read()):
                        defined[('id', fold(i))] = i
used_ids = set()
rows = []
for (t, n), v in sorted(pins.items(), key=lambda kv: kv[1]):
    if v in used_ids:
        continue
    if t == 'id':
        rows.append('  <item type="id" name="%s"/>' % defined.get((t, n), n))
    elif (t, n) not in defined:
        continue
    used_ids.add(v)
    rows.append('  <public type="%s" name="%s" id="0x%08x"/>' % (t, defined.get((t, n), n), v))
os.makedirs(os.path.join(out, 'values'), exist_ok=True)
with open(os.path.join(out, 'values', 'public.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(rows) + '\n</resources>\n')
