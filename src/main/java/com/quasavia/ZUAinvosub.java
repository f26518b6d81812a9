/*
 * Holds one line of a sale as fourteen public string fields, filled in positional order by the
 * constructor.
 */
package com.quasavia;

public class ZUAinvosub {
    public String TRN_DATE;
    public String TYNO;
    public String ITEM_NO;
    public String ITEM_NAME;
    public String QUANT;
    public String PRICE;
    public String OPRICE;
    public String DISCOUNT;
    public String RAMT;
    public String ZAZ6;
    public String ZAZ7;
    public String ZAZ8;
    public String FEED1;
    public String FEED2;

    /**
     * All fourteen parameters are String, so passing two in the wrong order still compiles and
     * only shows up as wrong text on screen.
     */
    public ZUAinvosub(String TrnDate,String Tyno,String ItemNo,String ItemName,String Quant,String Price,String Oprice,String Discount,String Ramt,String Zaz6,String Zaz7,String Zaz8,String Feed1,String Feed2) {
        this.TRN_DATE=TrnDate;
        this.TYNO=Tyno;
        this.ITEM_NO=ItemNo;
        this.ITEM_NAME=ItemName;
        this.QUANT=Quant;
        this.PRICE=Price;
        this.OPRICE=Oprice;
        this.DISCOUNT=Discount;
        this.RAMT=Ramt;
        this.ZAZ6=Zaz6;
        this.ZAZ7=Zaz7;
        this.ZAZ8=Zaz8;
        this.FEED1=Feed1;
        this.FEED2=Feed2;
    }
}
