/*
 * Rebuilds a string from a 64-bit id by hashing its low half into seeds, then drawing a length and
 * each char from chained KeyStream.next results over the cache table.
 */
package app.strings;

public class StringDecoder {
    public static final String[] cache = new String[2];

    static {
        cache[0] = "";
        cache[1] = "";
    }

    public static String buildString(long l) {
        String[] buffer = cache;
        // Scramble the low 32 bits of the id into the key stream seeds
        long masked = 0xffffffffL & l;
        long mixed = (masked ^ masked >>> 33) * 7109453100751455733L;
        long seed = KeyStream.mix((mixed ^ mixed >>> 28) * -3808689974395783757L >>> 32);
        long nextSeed = KeyStream.mix(seed);
        // The id's high 32 bits are combined with bits of both seeds to form the per-step int key.
        int obfuscationKey = (int) (l >>> 32 ^ seed >>> 32 & 0xffffL ^ nextSeed >>> 16 & ~0xffffL);

        long rng = KeyStream.next(obfuscationKey, buffer, nextSeed);
        // Bits 32 to 47 give the length, so it ranges from 0 to 65535.
        int length = (int) (rng >>> 32 & 0x0000FFFF);

        char[] chars = new char[length];

        for (int i = 0; i < length; i++) {
            // Each step chains the previous result and offsets the key by i + 1, so every char
            // depends on all earlier steps.
            rng = KeyStream.next(obfuscationKey + i + 1, buffer, rng);
            chars[i] = (char) (rng >>> 32 & 0xFFFF);
        }

        return new String(chars);
    }
}
