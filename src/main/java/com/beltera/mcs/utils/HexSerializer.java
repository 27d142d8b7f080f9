/*
 * Converts Serializable objects to and from a letter string using Java serialization, writing each
 * byte as two letters from 'a' to 'p'. serializeToHex and deserializeFromHex are inverses.
 * Failures in either direction surface as IOException from WrappedIOException, with a looked-up
 * message prefix.
 */
package com.beltera.mcs.utils;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class HexSerializer {

    public static String serializeToHex(Serializable obj) throws IOException {
        // A null object gives the empty string, which deserializeFromHex maps back to null.
        if (obj == null) return "";
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bytes);
            oos.writeObject(obj);
            oos.close();
            return bytesToHex(bytes.toByteArray());
        } catch (Exception e) {
            throw WrappedIOException.wrap(StringLookup.lookup(4, "") +
                    e.getMessage(), e);
        }
    }

    // Each nibble is written as a letter from 'a' to 'p'.
    private static String bytesToHex(byte[] bytes) {

        StringBuilder result = new StringBuilder();
        for (byte bt : bytes) {
            // The mask after the shift removes sign extension: byte 0xFF shifts to -1 and masks to
            // 15, giving 'p'; byte 0x3F gives 'd' then 'p'.
            result.append((char) ((bt >> 4 & 0x0f) + (int) 'a'));
            result.append((char) ((bt & 0x0f) + (int) 'a'));
        }
        return result.toString();
    }

    private static byte[] hexToBytes(String hex) {
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i += 2) {
            // 'd','p' gives 3<<4 = 48 plus 15 = 63 (0x3F); 'p','p' casts 240 to -16, and adding 15
            // gives -1 (0xFF). An odd length makes charAt(i + 1) throw, and deserializeFromHex
            // wraps that exception.
            result[i / 2] = (byte) ((hex.charAt(i) - (int) 'a') << 4);
            result[i / 2] += (byte) ((hex.charAt(i + 1) - (int) 'a'));
        }
        return result;
    }

    public static Object deserializeFromHex(String hex) throws IOException {
        if (hex == null || hex.length() == 0) return null;
        try {
            ByteArrayInputStream bytes = new ByteArrayInputStream(hexToBytes(hex));
            ObjectInputStream ois = new ObjectInputStream(bytes);
            return ois.readObject();
        } catch (Exception e) {
            throw WrappedIOException.wrap(StringDecoder.decode("", 164) +
                    e.getMessage(), e);
        }
    }

}
