#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins each resource named in the first commit's R$*.java files
that exists in src/main/res to the number those files give it (ids are all declared in values/ids.xml)."""
import glob, os, re
root = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main')
rdir = os.path.join(root, 'java', 'com', 'solbeno', 'app', 'novel')
res = os.path.join(root, 'res')
values = ''.join(open(f, encoding='utf-8').read() for f in glob.glob(res + '/values*/*.xml') if not f.endswith('public.xml'))
styles = {s.replace('.', '_') for s in re.findall(r'<style\s+name="([^"]+)"', values)}
def files(kind):
    return {os.path.splitext(os.path.basename(f))[0] for f in glob.glob(f'{res}/{kind}*/*')}
exists = {'id': lambda n: True, 'layout': files('layout').__contains__, 'mipmap': files('mipmap').__contains__,
          'xml': files('xml').__contains__, 'style': styles.__contains__}
out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for kind, has in exists.items():
    for name, value in re.findall(r'int (\w+) = (\d+)', open(f'{rdir}/R${kind}.java').read()):
        if has(name):
            rname = name if kind != 'style' else next((s for s in re.findall(r'<style\s+name="([^"]+)"', values) if s.replace('.', '_') == name))
            out.append(f'    <public type="{kind}" name="{rname}" id="{hex(int(value))}"/>')
out.append('</resources>')
open(f'{res}/values/public.xml', 'w').write('\n'.join(out) + '\n')
