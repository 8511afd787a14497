#!/usr/bin/env python3
"""Writes the placeholder backgrounds: for each background of the catalogs its table drawable
(drawable-nodpi/bg<i>.png) and its picker tile (assets/background/bg<i>: PNG for bg0, WebP for the
others, as AssetBitmapFetcher reads them), both in one solid colour, so a tile looks like the table
it gives. Run from the project root: python3 build/backgrounds.py"""
import struct
from cards import png

# bg1, the default, is the table's green (colour table_green).
COLOURS = [(13, 71, 161), (27, 107, 58), (74, 20, 140)]


def webp(path, w, h, colour):
    """Lossless WebP of one colour: five prefix codes of one symbol each, so no pixel needs a bit."""
    bits = [(0x2f, 8), (w - 1, 14), (h - 1, 14), (0, 1), (0, 3), (0, 1), (0, 1), (0, 1)]
    for value in (colour[1], colour[0], colour[2], 255):  # green, red, blue, alpha
        bits += [(1, 1), (0, 1), (1, 1), (value, 8)]
    bits += [(1, 1), (0, 1), (0, 1), (0, 1)]  # distance
    acc = n = 0
    for value, count in bits:
        acc |= value << n
        n += count
    data = acc.to_bytes((n + 7) // 8, 'little')
    data += b'\0' * (len(data) % 2)
    chunk = b'VP8L' + struct.pack('<I', len(data)) + data
    open(path, 'wb').write(b'RIFF' + struct.pack('<I', 4 + len(chunk)) + b'WEBP' + chunk)


def main():
    for i, colour in enumerate(COLOURS):
        png(f'src/main/res/drawable-nodpi/bg{i}.png', 16, 16, [colour], [[0] * 16] * 16)
        if i == 0:
            png('src/main/assets/background/bg0.png', 48, 80, [colour], [[0] * 48] * 80)
        else:
            webp(f'src/main/assets/background/bg{i}.webp', 48, 80, colour)


if __name__ == '__main__':
    main()
