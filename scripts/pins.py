#!/usr/bin/env python3
"""Writes values/public.xml (and the id declarations) so that aapt gives each resource the id
that the committed R classes name.

usage: pins.py R.txt OUT_RES_DIR SRC_DIR RES_DIR
R.txt is aapt's --output-text-symbols of a first pass: what exists. The committed R.java files
under SRC_DIR hold the ids; RES_DIR's styles give the dotted names that R writes with '_'.
aapt 1 can't build anim at type 0x01, so anim moves to ANIM_TYPE with its entry indices kept;
every type left without a pin gets one at a free type id, so that none drifts into 0x01.
"""
import os, re, sys

ANIM_TYPE = 0x02

def committed(src):
    ids = {}
    for root, _, files in os.walk(src):
        if 'R.java' not in files:
            continue
        kind = None
        for line in open(os.path.join(root, 'R.java')):
            m = re.search(r'class (\w+)', line)
            if m and m.group(1) != 'R':
                kind = m.group(1)
            m = re.search(r'public static int (\w+) = (0x[0-9a-fA-F]+|\d+);', line)
            if m and kind != 'styleable':
                ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids

def main(symbols, out, src, res):
    dotted = {}
    for root, _, files in os.walk(res):
        for name in files:
            for style in re.findall(r'<style name="([^"]+)"', open(os.path.join(root, name), errors='ignore').read()):
                dotted[style.replace('.', '_')] = style
    existing = {}
    for line in open(symbols):
        parts = line.split()
        if len(parts) == 4 and parts[0] == 'int' and parts[1] != 'styleable':
            existing.setdefault(parts[1], []).append(parts[2])
    pins = {}
    for (kind, name), value in committed(src).items():
        if name in existing.get(kind, ()):
            if kind == 'anim':
                value = 0x7f000000 | ANIM_TYPE << 16 | value & 0xffff
            pins[(kind, name)] = value
    used = {v >> 16 & 0xff for v in pins.values()} | {1}
    free = (t for t in range(2, 0xff) if t not in used and t != ANIM_TYPE)
    for kind in sorted(existing):
        if not any(k == kind for k, _ in pins):
            pins[(kind, existing[kind][0])] = 0x7f000000 | next(free) << 16
    values = os.path.join(out, 'values')
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, 'public.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (kind, name), value in sorted(pins.items(), key=lambda p: p[1]):
            if kind == 'id':
                f.write(f'  <item type="id" name="{name}"/>\n')
            if kind == 'style':
                name = dotted.get(name, name)
            f.write(f'  <public type="{kind}" name="{name}" id="0x{value:08x}"/>\n')
        f.write('</resources>\n')

if __name__ == '__main__':
    main(*sys.argv[1:])
