/*
 * Wraps a single public String, Trn_name, set by the constructor.
 */
package com.quasavia;

public class ZLIST1 {
    public String Trn_name;

    public ZLIST1(String Trn_name ) {
        this.Trn_name = Trn_name;
    }
}
