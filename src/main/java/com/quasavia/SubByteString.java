package com.quasavia;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Helpers that cut text by its GBK byte length rather than its character count.
 */
public class SubByteString {
	/**
	 * Returns the longest prefix that fits in tempByteNum GBK bytes, dropping one character at a
	 * time so a two-byte character is never split. For example, "中文a" with 3 gives "中". null gives
	 * "".
	 */
	public static String subStr(String string,int tempByteNum) throws UnsupportedEncodingException {
        // 如果字串為null則傳回空字串
        if(string == null)
            return "";

        // 讀進一個字串長度的值來判斷，而不是用byte長度來判斷
        String temp = string.substring(0,
        string.length() < tempByteNum ? string.length() : tempByteNum);

        int d = temp.getBytes("GBK").length;
        int k =tempByteNum ;

        while (d > tempByteNum) {
            // 此時字串以超出指定範圍，逐位將字串減短來做計算
            k--;
            temp = string.substring(0, k > string.length() ? string.length() : k);
            d = temp.getBytes("GBK").length;
        }

        return temp;

	}

    // 依 GBK 位元組長度將字串切成多段
    public static String[] getSubedStrings(String str, int offset) {
        // Returns null for null or empty input.
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        String strs = new String(str);

        String str2[] = null;
        String subStr2 = null;

        int lenExceed = 0;  //loop counter

        try {
            int gbkLength = strs.getBytes("GBK").length;
            // At least bytes divided by offset, rounded up, pieces: 10 bytes with offset 4 give 3
            // or more, as a piece ends short rather than split a two-byte character.
            lenExceed = gbkLength / offset;

            if (gbkLength % offset > 0)
                lenExceed += 1;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            lenExceed = 0;
        }

        ArrayList<String> pieces = new ArrayList<String>(lenExceed);

        while (strs.length() > 0) {
            try {
                subStr2 =SubByteString.subStr(strs,offset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // A character wider than offset makes a piece of its own
            if (subStr2.isEmpty()) {
                subStr2 = strs.substring(0, 1);
            }
            pieces.add(subStr2);
            // 去掉已切出的開頭部分
            strs = strs.substring(subStr2.length());
        }

        str2 = pieces.toArray(new String[0]);
        return str2;
    }

}
