/*
 * Carries one item record as twelve public String fields, all filled by the constructor and
 * afterwards read or changed directly. There are no getters or checks, and prices stay text that
 * callers must parse.
 */
package com.quasavia;

public class ZItembuItemPos {
    public String ID;
    public String  ITEM_NO;
    public  String  ITEM_NAME;
    public   String UNIT ;
    public  String PRICE ;
    public String PRICE2;
    public  String PRICE3;
    public  String C_PRICE ;
    public   String TYNO;
    public String TYNAME  ;
    public String ONLINE;
    public String sysno;

    /**
     * Every argument is a String, so swapping two positions, such as PRICE2 and PRICE3, still
     * compiles. Arguments are stored in the order given, nulls included.
     */
    public ZItembuItemPos(String ID, String ITEM_NO, String ITEM_NAME, String UNIT,
                          String PRICE, String PRICE2,String PRICE3, String C_PRICE, String TYNO,
                          String TYNAME, String ONLINE,String sysno ) {
        this.ID = ID;
        this.ITEM_NO = ITEM_NO;
        this.ITEM_NAME = ITEM_NAME;
        this.UNIT = UNIT;
        this.PRICE = PRICE;
        this.PRICE2 = PRICE2;
        this.PRICE3 = PRICE3;
        this.C_PRICE = C_PRICE;
        this.TYNO = TYNO;
        this.TYNAME = TYNAME;
        this.ONLINE = ONLINE;
        this.sysno=sysno;
    }


}
