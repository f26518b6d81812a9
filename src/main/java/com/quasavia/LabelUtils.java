/*
 * Copies a Vector of Byte, such as LabelCommand.getCommand(), into a new byte array of the same
 * order.
 */
package com.quasavia;

import java.util.Vector;

public class LabelUtils {
    // 將指令的 Byte 串轉成 byte[]
    public static byte[] ByteTo_byte(Vector<Byte> vector) {
        byte[] data = new byte[vector.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = vector.get(i);
        }
        return data;
    }
}
