#!/usr/bin/env python3
"""Rewrites the support-library class names in SmartRefreshLayout's classes (its AARs on Maven Central are built
against android.support and need Jetifier, which a plain Maven build lacks) to their AndroidX names, in place."""
import glob, struct, sys

MAP = {
    'android/support/v4/view/ViewPager': 'androidx/viewpager/widget/ViewPager',
    'android/support/v4/view/': 'androidx/core/view/',
    'android/support/v4/content/': 'androidx/core/content/',
    'android/support/v4/widget/': 'androidx/core/widget/',
    'android/support/v7/widget/RecyclerView': 'androidx/recyclerview/widget/RecyclerView',
    'android/support/design/widget/AppBarLayout': 'com/google/android/material/appbar/AppBarLayout',
    'android/support/design/widget/CoordinatorLayout': 'androidx/coordinatorlayout/widget/CoordinatorLayout',
}

def fix(s):
    for a, b in MAP.items():
        s = s.replace(a, b).replace(a.replace('/', '.'), b.replace('/', '.'))
    return s

def rewrite(path):
    data = open(path, 'rb').read()
    out = bytearray(data[:10])
    count = struct.unpack('>H', data[8:10])[0]
    i, n = 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = fix(data[i + 3:i + 3 + length].decode('utf-8', 'surrogatepass')).encode('utf-8', 'surrogatepass')
            out += bytes([1]) + struct.pack('>H', len(text)) + text
            i += 3 + length
        else:
            size = {7: 3, 8: 3, 16: 3, 19: 3, 20: 3, 15: 4, 3: 5, 4: 5, 9: 5, 10: 5, 11: 5, 12: 5, 17: 5, 18: 5, 5: 9, 6: 9}[tag]
            out += data[i:i + size]
            i += size
            if tag in (5, 6):
                n += 1
        n += 1
    out += data[i:]
    if out != data:
        open(path, 'wb').write(out)

for f in glob.glob(sys.argv[1] + '/**/*.class', recursive=True):
    rewrite(f)
