/*
 * Holds one transaction entry as ten public strings, all set by the constructor. The list adapter
 * reads them straight from the fields and shows TXURL and TXID joined together.
 */
package com.quasavia;

public class ZFreeTX{

    public String DATE;
    public String TIME;
    public String TYPE;
    public String SNAME;
    public String MONEY;
    public String CONFS;
    public String TXID;
    public String TXURL;
    public String AMOUNT;
    public String FEE;

    public ZFreeTX(
            String DATE, String TIME, String TYPE, String SNAME, String MONEY, String CONFS,
            String TXID, String TXURL, String AMOUNT, String FEE) {
        this.DATE = DATE;
        this.TIME = TIME;
        this.TYPE = TYPE;
        this.SNAME = SNAME;
        this.MONEY = MONEY;
        this.CONFS = CONFS;
        this.TXID = TXID;
        this.TXURL = TXURL;
        this.AMOUNT = AMOUNT;
        this.FEE = FEE;
    }

}
