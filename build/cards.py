#!/usr/bin/env python3
"""Writes the placeholder card art: the 52 faces of each card face the catalogs offer (drawable
ui2_<suit><rank>_<face>), the card back (assets/cardback/cardback1.png), the empty-slot, shadow and
hint-glow images. Each face is a card whose colour tells the suit (S black, H red, C green, D blue)
with its rank and suit letter drawn in a 5x7 pixel font: face 1 in that colour on a light card,
face 2 in cream on a card of that colour. Run from the project root: python3 build/cards.py"""
import os, struct, zlib

W, H = 66, 100
FONT = {
    'A': ["01110", "10001", "10001", "11111", "10001", "10001", "10001"],
    '1': ["00100", "01100", "00100", "00100", "00100", "00100", "01110"],
    '2': ["01110", "10001", "00001", "00010", "00100", "01000", "11111"],
    '3': ["11110", "00001", "00001", "01110", "00001", "00001", "11110"],
    '4': ["00010", "00110", "01010", "10010", "11111", "00010", "00010"],
    '5': ["11111", "10000", "11110", "00001", "00001", "10001", "01110"],
    '6': ["00110", "01000", "10000", "11110", "10001", "10001", "01110"],
    '7': ["11111", "00001", "00010", "00100", "01000", "01000", "01000"],
    '8': ["01110", "10001", "10001", "01110", "10001", "10001", "01110"],
    '9': ["01110", "10001", "10001", "01111", "00001", "00010", "01100"],
    '0': ["01110", "10011", "10101", "11001", "10001", "10001", "01110"],
    'J': ["00111", "00010", "00010", "00010", "00010", "10010", "01100"],
    'Q': ["01110", "10001", "10001", "10001", "10101", "10010", "01101"],
    'K': ["10001", "10010", "10100", "11000", "10100", "10010", "10001"],
    'S': ["01111", "10000", "10000", "01110", "00001", "00001", "11110"],
    'H': ["10001", "10001", "10001", "11111", "10001", "10001", "10001"],
    'C': ["01110", "10001", "10000", "10000", "10000", "10001", "01110"],
    'D': ["11110", "10001", "10001", "10001", "10001", "10001", "11110"],
}
RANKS = {1: 'A', 11: 'J', 12: 'Q', 13: 'K'}
SUITS = {'s': ('S', (30, 30, 30), (225, 225, 225)), 'h': ('H', (200, 20, 30), (255, 225, 225)),
         'c': ('C', (20, 120, 40), (220, 245, 220)), 'd': ('D', (20, 60, 200), (220, 230, 255))}


def png(path, w, h, palette, pixels, alpha=None):
    """8-bit palette PNG; pixels is a list of rows of palette indexes; alpha a tRNS list."""
    raw = b''.join(b'\0' + bytes(row) for row in pixels)
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 3, 0, 0, 0))
    data += chunk(b'PLTE', b''.join(bytes(c) for c in palette))
    if alpha:
        data += chunk(b'tRNS', bytes(alpha))
    data += chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'wb').write(data)


def canvas(w, h, fill):
    return [[fill] * w for _ in range(h)]


def card_shape(px, w, h, border, body):
    """Rounded card: index 0 transparent corners, border and body colours."""
    for y in range(h):
        for x in range(w):
            dx = min(x, w - 1 - x)
            dy = min(y, h - 1 - y)
            if dx + dy < 3:
                px[y][x] = 0
            elif dx < 2 or dy < 2:
                px[y][x] = border
            else:
                px[y][x] = body


def text(px, s, x, y, scale, colour):
    for ch in s:
        for r, line in enumerate(FONT[ch]):
            for c, bit in enumerate(line):
                if bit == '1':
                    for yy in range(scale):
                        for xx in range(scale):
                            px[y + r * scale + yy][x + c * scale + xx] = colour
        x += 6 * scale


def main():
    res = 'src/main/res/drawable-nodpi'
    for face in (1, 2):
        for s, (letter, ink, body) in SUITS.items():
            if face == 2:
                ink, body = (250, 235, 200), ink
            for rank in range(1, 14):
                label = RANKS.get(rank, str(rank))
                px = canvas(W, H, 0)
                card_shape(px, W, H, 1, 2)
                text(px, label, 4, 4, 2, 1)
                text(px, letter, 4, 22, 2, 1)
                big = 4 if len(label) == 1 else 3
                text(px, label, (W - (6 * len(label) - 1) * big) // 2, 48, big, 1)
                png(f'{res}/ui2_{s}{rank}_{face}.png', W, H, [(0, 0, 0), ink, body], px, [0, 255, 255])
    # The back: a dark blue card with a lighter lattice.
    px = canvas(W, H, 0)
    card_shape(px, W, H, 1, 2)
    for y in range(4, H - 4):
        for x in range(4, W - 4):
            if (x + y) % 8 == 0 or (x - y) % 8 == 0:
                px[y][x] = 1
    png('src/main/assets/cardback/cardback1.png', W, H, [(0, 0, 0), (120, 150, 230), (20, 40, 120)], px, [0, 255, 255])
    # Empty tableau / stock / foundation places: a faint outline.
    for name in ('spottableaublack', 'spotstockblack', 'spotfoundationblack'):
        px = canvas(W, H, 0)
        card_shape(px, W, H, 1, 2)
        png(f'{res}/{name}.png', W, H, [(0, 0, 0), (255, 255, 255), (0, 0, 0)], px, [0, 110, 40])
    # Shadow under a card, glow round a hinted card, gray-out veil.
    px = canvas(W, H, 0)
    card_shape(px, W, H, 1, 1)
    png(f'{res}/ui2_shadow.png', W, H, [(0, 0, 0), (0, 0, 0)], px, [0, 70])
    px = canvas(W, H, 0)
    card_shape(px, W, H, 1, 1)
    png(f'{res}/ui2_hintglow.png', W, H, [(0, 0, 0), (255, 230, 60)], px, [0, 230])
    png(f'{res}/black_transparent3.png', W, H, [(0, 0, 0), (0, 0, 0)], px, [0, 110])


if __name__ == '__main__':
    main()
