"""Writes the app's placeholder art: one small solid PNG per name (build/png.py NAME=RRGGBB ...)."""
import struct, sys, zlib

def png(path, rgb, size=24):
    r, g, b = (int(rgb[i:i + 2], 16) for i in (0, 2, 4))
    raw = b''.join(b'\0' + bytes((r, g, b)) * size for _ in range(size))
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))

for arg in sys.argv[1:]:
    name, colour = arg.split('=')
    png('src/main/res/drawable/%s.png' % name, colour)
