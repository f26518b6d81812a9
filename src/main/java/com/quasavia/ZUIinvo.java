/*
 * Holds one sale header as twelve public string fields, filled in positional order by the
 * constructor.
 */
package com.quasavia;

public class ZUIinvo {
    public String AID;
    public String TRN_DATE;
    public String TRN_NO;
    public String EMP_NO;
    public String EMP_NAME;
    public String CUST_NO;
    public String CUST_NAME;
    public String TAMT;
    public String DISCOUNT;
    public String RAMT;
    public String QUANT1;
    public String QUANT2;

    /**
     * The order of all twelve String arguments matters. ZUIinvoViewAdapter parses TAMT as an int
     * and cuts TRN_NO at index 7, so those two must fit that use.
     */
    public ZUIinvo(String Aid,String trn_date,String trn_no,String emp_no,String emp_name,String cust_no,String cust_name,String tamt,String discount,String ramt,String quant1,String quant2) {
        this.AID=Aid;
        this.TRN_DATE=trn_date;
        this.TRN_NO=trn_no;
        this.EMP_NO=emp_no;
        this.EMP_NAME=emp_name;
        this.CUST_NO=cust_no;
        this.CUST_NAME=cust_name;
        this.TAMT=tamt;
        this.DISCOUNT=discount;
        this.RAMT=ramt;
        this.QUANT1=quant1;
        this.QUANT2=quant2;
    }
}
