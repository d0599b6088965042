/*
 * Implements RC4 as one static call: a key-scheduling pass permutes a 256-entry table using the
 * UTF-8 key bytes, then each input byte is XORed with the next keystream byte, so the output fed
 * back in with the same key gives the input back.
 */
package com.zalvidor.commonlib.utils;

import java.nio.charset.StandardCharsets;

/**
 * RC4 stream cipher; the same call encodes and decodes.
 */
public class RC4 {

    public static byte[] RC4Base(byte[] input, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            // The key bytes are reused cyclically and masked to 0-255. An empty key makes k.length
            // zero, so the modulo throws ArithmeticException.
            j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
            swap(s, i, j);
        }
        byte[] output = new byte[input.length];
        for (int n = 0, i = 0, j = 0; n < input.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            swap(s, i, j);
            output[n] = (byte) (input[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return output;
    }

    private static void swap(int[] s, int i, int j) {
        int t = s[i];
        s[i] = s[j];
        s[j] = t;
    }
}
