/*
 * Holds a name string and a price string as public, mutable fields.
 */
package com.quasavia;

public class ZLIST3 {
    public String Trn_name;
    public String Trn_price;

    public ZLIST3(String trn_name,String trn_price) {
        this.Trn_name=trn_name;
        this.Trn_price=trn_price;
    }
}
