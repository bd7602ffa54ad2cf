/*
 * Encodes a byte range as standard Base64 chars with '=' padding. The static block fills a
 * 64-entry alphabet (A–Z, a–z, 0–9, '+', '/') and a 128-entry table from ASCII code to alphabet
 * index, with -1 for chars outside the alphabet. getChars then reads three bytes at a time through
 * the alphabet.
 */
package cn.drarimex.app.utils;

public class BytesHandler {
    private static char[] chars = new char[64];
    private static byte[] bytes;

    static {
        int c = 0, i;
        for (i = 'A'; i <= 'Z'; i++) {
            chars[c++] = (char) i;
        }
        for (i = 'a'; i <= 'z'; i++) {
            chars[c++] = (char) i;
        }
        for (i = '0'; i <= '9'; i++) {
            chars[c++] = (char) i;
        }
        chars[c++] = '+';
        chars[c++] = '/';

        bytes = new byte[128];
        int j;

        for (i = 0; i < 128; i++) {
            bytes[i] = -1;
        }
        for (j = 0; j < 64; j++) {
            bytes[chars[j]] = (byte) j;
        }
    }

    public static char[] getChars(final byte[] bytes) {
        return getChars(bytes, 0, bytes.length);
    }

    public static char[] getChars(final byte[] bytes, final int off,
                                  final int len) {
        // charArrLen counts the chars that carry data, while the array is rounded up to whole
        // groups of four. For len 4: charArrLen = 18 / 3 = 6, and the array is 2 * 4 = 8, giving 6
        // data chars plus "==". For len 0, the result is an empty array.
        int charArrLen = (len * 4 + 2) / 3;
        char[] base64Encoded = new char[((len + 2) / 3) * 4];

        int finalIndex = len + off;
        int index = off;
        int charsIndex = 0;
        // Each pass packs up to three bytes into four 6-bit indices. Bytes past the range read as
        // 0, and output slots at or beyond charArrLen become '=' instead of the char those zero
        // bits would give.
        while (index < finalIndex) {
            int b0 = bytes[index++] & 0xff;
            int b1 = index < finalIndex ? bytes[index++] & 0xff : 0;
            int b2 = index < finalIndex ? bytes[index++] & 0xff : 0;
            int sixBits0 = b0 >>> 2;
            int sixBits1 = (b0 & 0x3) << 4 | b1 >>> 4;
            int sixBits2 = (b1 & 0x0f) << 2 | b2 >>> 6;
            int sixBits3 = b2 & 0x3f;
            base64Encoded[charsIndex++] = chars[sixBits0];
            base64Encoded[charsIndex++] = chars[sixBits1];
            // 超出有效长度的位置用 '=' 填充
            base64Encoded[charsIndex] = charsIndex < charArrLen ? chars[sixBits2]
                    : '=';
            charsIndex++;
            base64Encoded[charsIndex] = charsIndex < charArrLen ? chars[sixBits3]
                    : '=';
            charsIndex++;
        }

        return base64Encoded;
    }
}
