package app.strings;

/**
 * Stand-in: a plain replacement for the key stream that StringDecoder reads. It decodes nothing;
 * every string id reads as an empty string.
 */
public class KeyStream {

    public static long mix(long seed) {
        return seed;
    }

    /**
     * Always returns 0 and ignores key, buffer and state.
     */
    public static long next(int key, String[] buffer, long state) {
        return 0;
    }
}
