/*
 * Holds one pair of strings, Trn_no and Trn_name, set together by the constructor.
 */
package com.quasavia;

public class ZitembuListPos {
    public String Trn_name;

    public String Trn_no;

    public ZitembuListPos(String uTrn_no, String uTrn_name) {
        Trn_name = uTrn_name;
        Trn_no = uTrn_no;
    }

}
