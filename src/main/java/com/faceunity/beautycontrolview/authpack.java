package com.faceunity.beautycontrolview;

import java.security.MessageDigest;

public class authpack {

    /**
     * Packs the first four digest bytes big-endian into a signed int, so a digest starting 0x80
     * gives a negative result.
     */
    public static int sha1_32(byte[] input) {

        try {
            /* SHA digest calculation */
            MessageDigest md = MessageDigest.getInstance("SHA1");

            byte[] digest = md.digest(input);

            /* Truncate the SHA-1 digest to the first 32 bits */
            int result =
                    ((digest[0] & 0xff) << 24) +
                    ((digest[1] & 0xff) << 16) +
                    ((digest[2] & 0xff) << 8) +
                    ((digest[3] & 0xff) << 0);

            return result;
        } catch (Exception e) {
            // Any failure returns 0, which a real digest can also produce.
            return 0;
        }
    }

    /**
     * Each call allocates a new 1137-byte array, so a caller's edits never reach later calls.
     */
    public static byte[] A() {

        /* Placeholder for the SDK licence data (1137 bytes) issued for the app */
        byte[] temp = new byte[1137];

        return temp;

    }
}
