/*
 * Holds state for the whole app as a custom Android Application subclass. Login values, item and
 * type selections, Bluetooth device settings, card-reader transaction values and more sit in plain
 * fields that any screen can set and read. Android creates a single Application instance per
 * process, so every caller of these accessors sees the same values. Those values last only until
 * the process ends, because nothing here writes them to storage. Each setter stores its argument
 * and each getter returns the stored field, with no checks, copies or defaults beyond Java's own
 * (null, 0, 0.0, false).
 */
package com.quasavia;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * When Android kills and recreates the process, every field starts again at its default. A screen
 * that reads a value set earlier must handle null, 0 or false in that case.
 */
public class ZGV extends Application {
   /**
    * Userid and the fields below are private, so the matching setter and getter are the only way
    * to reach them. Each starts as null until its setter runs.
    */
   private String Userid;
    private String PWD;
    private String Name;
    private String Sysno;
    private String Stdate;
    private String DISCOUNT;
    private String DISPRD;
    /**
     * Age is an int, so getAge returns 0 rather than null when setAge was never called.
     */
    private int Age;
    private String SYSNAME1;
    private String STEL;

    private String TYBU;
    private String StPos;
    private String AACODE;
    private String AANAME;
    private String BOSS;
    private String BOSSITEM;

    private String TYNO;
    private String TYNAME;
    /**
     * ZTYNOQT is the one int in this group and starts at 0. The String ZTYNO beside it is set
     * separately.
     */
    private int ZTYNOQT;
    private String ZTYNO;

    /**
     * ITNOA to ITNOH are eight separate slots, and ITNAMEA to ITNAMEH below use the same letter
     * suffixes. Nothing in the class keeps a letter's pair in step, so a caller that changes one
     * must set the other itself.
     */
    private String ITNOA;
    private String ITNOB;
    private String ITNOC;
    private String ITNOD;
    private String ITNOE;
    private String ITNOF;
    private String ITNOG;
    private String ITNOH;
    private String ITNO;
    private String ITNAME;

    private String ITNAMEA;
    private String ITNAMEB;
    private String ITNAMEC;
    private String ITNAMED;
    private String ITNAMEE;
    private String ITNAMEF;
    private String ITNAMEG;
    private String ITNAMEH;

    /**
     * The field SLIST1 declared here shares its name with the parameter of setSLIST, setSLISTA,
     * setSLISTB and setSLISTC. Inside those methods the name means the argument, not this field.
     */
    private String SLIST;
    private String SLISTA;
    private String SLISTB;
    private String SLISTC;
    private String SLIST1;
    private String SLIST2;
    private String SLIST3;
    private String SLIST3A;
    /**
     * GSIZE is the only double field and starts at 0.0.
     */
    private double GSIZE;
    private String GZB;

    /**
     * Keeps whatever Context reference the caller passes, and getACTIVITY returns that exact
     * object.
     */
    private Context ACTIVITY;
    private String VCODE1;
    private String VCODE2;
    private String Zgvtrnno;
    private String Zgvtrnno1;
    private String BT1NAME;
    private String BT1ADDRESS;
    /**
     * BT1USE, BT1P57 and BT2USE are booleans, so their getters return false until a setter stores
     * true.
     */
    private boolean BT1USE;
    private boolean BT1P57;
    private String BT2NAME;
    private String BT2ADDRESS;
    private boolean BT2USE;
    private String ATOKEN;
    /**
     * Turl and Told_trnno1 are public. Code can read or assign them directly as well as through
     * their setter and getter, and both paths touch the same field.
     */
    public String Turl;
    public String Told_trnno1;

    private String FREEADDRESS;
    private String FREEUR;
    /**
     * Several fields share one declaration, but each still has its own setter and getter below.
     */
    private String GUATYNO,GUATYNAME,GUALIST1,GUALIST2,GUALIST3,GUALIST3P,GUABUG;
    /**
     * The GUA_IT_ names match fields of ZItembuItemPos (ID, ITEM_NAME, UNIT, PRICE, PRICE2,
     * PRICE3, C_PRICE, TYNO, TYNAME) with a prefix added. All are Strings, so any price arithmetic
     * needs parsing by the caller.
     */
    private String GUA_IT_ID, GUA_IT_NAME, GUA_IT_UNIT,GUA_IT_PRICE,GUA_IT_PRICE2,GUA_IT_PRICE3, GUA_IT_CPRICE,GUA_IT_TYNO,GUA_IT_TYNAME,GUA_ZQT;
    /**
     * These invoice amounts and quantities are ints, so they start at 0 and hold whole numbers
     * only. A caller with a fractional value has to convert it before calling the setter.
     */
    private int GUAINVO_TAMT,GUAINVO_DISCOUNT,GUAINVO_RAMT,GUAINVO_QUANT1,GUAINVO_QUANT2;

    private String GITEMNO;

    private String USEDATE; // 使用統編日期
    private String GCPMONEY;
    private String GCPADDRESS;

    /**
     * BT2MODEQT is an int kept beside the String BT2MODE. The two are set independently and
     * nothing links them.
     */
    private int BT2MODEQT;
    private String BT2MODE;

    /**
     * GZsuccess starts false, so getGZsuccess reports false until setGZsuccess(true) runs.
     */
    private boolean GZsuccess;
    private String GZstate;
    /**
     * GZid through GZonline share names with ZItembuItemPos's ID, ITEM_NO, ITEM_NAME, UNIT, PRICE,
     * PRICE2, C_PRICE, TYNO, TYNAME and ONLINE. There is no GZ counterpart to PRICE3.
     */
    private String GZid;
    private String GZitem_no;
    private String GZitem_name;
    private String GZunit;
    private String GZprice;
    private String GZprice2;
    private String GZc_price;
    private String GZtyno;
    private String GZtyname;
    private String GZonline;
    private String GZTT1;
    private String GZTT2;
    private String GZSMS;
    /**
     * GZITT1 to GZITT3 are ints, unlike the String GZTT1 and GZTT2 above, and each starts at 0.
     */
    private int GZITT1;
    private int GZITT2;
    private int GZITT3;

    // 讀卡機變數
    private String Gtrn_no;
    /**
     * Every field in this group is a String except GtMoney, GtQt1 and GtQt2 further down.
     */
    private String Gseq_no;
    private String Gtrn_kind;
    private String Gstore_no;
    private String Gtrn_date;
    private String Gcust_code;
    private String Gcas_date;
    private String Gcas_date1;
    private String Groke2;
    private String Garea;
    private String Garea_name;
    private String Groke_gu;
    private String Groke_gu2;
    private String Groke_gv1;    // 識別卡 現金
    private String Groke_gv2;    // 識別卡 點數
    private String Gtrn_no1;
    private String Gdisno;
    private String Gdismemo;
    private String Gdisprd;
    private String Gdismoney;
    /**
     * GtMoney, GtQt1 and GtQt2 are ints that start at 0. Gdismoney above is a String, and no
     * conversion between the two kinds of amount happens in this class.
     */
    private int GtMoney;
    private int GtQt1;
    private int GtQt2;
    private String GtSeqno;

    // Bluetooth
   private boolean BT1PRINT2;


    /**
     * Writes the same public field that other code may also assign directly, so the last writer
     * wins.
     */
    public void setTurl(String turl)
    {
        Turl=turl;
    }
    public void setTold_trnno1(String told_trnno1)
    {
        Told_trnno1=told_trnno1;
    }
    /**
     * Stores null or an empty string as readily as any other value. None of the setters in this
     * class check their argument.
     */
    public void setUserid(String B)
    {
        Userid=B;
    }
    public void setName(String B) { Name=B; }
    public void setPWD(String B) { PWD=B; }
    public void setSysno(String B) { Sysno=B; }
    public void setAge(int B) { Age=B; }
    /**
     * T_C, T_C2 and T_C3 are declared among the methods, but they are ordinary private fields like
     * the rest and start as null.
     */
    private String T_C, T_C2, T_C3;
    public void setT_C(String B)
    {
        T_C=B;
    }
    public void setT_C2(String B)
    {
        T_C2=B;
    }
    public void setT_C3(String B)
    {
        T_C3=B;
    }
    /**
     * Each of these one-line setters overwrites the previous value. Calling one twice keeps only
     * the second argument.
     */
    public void setBOSS(String B) { BOSS=B; }
    public void setBOSSITEM(String B) { BOSSITEM=B; }
    public void setAACODE(String B) { AACODE=B; }
    public void setAANAME(String B) { AANAME=B; }
    public void setDISCOUNT(String B) { DISCOUNT=B;}
    public void setDISPRD(String B) { DISPRD=B;}
    public void setTYBU(String B) { TYBU=B;}
    public void setTYNO(String B) { TYNO=B;}
    public void setZTYNOQT(int B) { ZTYNOQT=B;}
    public void setTYNAME(String B) { TYNAME=B;}
    public void setZTYNO(String B) { ZTYNO=B;}
    public void setITNOA(String B) { ITNOA=B;}
    public void setITNOB(String B) { ITNOB=B;}
    public void setITNOC(String B) { ITNOC=B;}
    public void setITNOD(String B) { ITNOD=B;}
    public void setITNOE(String B) { ITNOE=B;}
    public void setITNOF(String B) { ITNOF=B;}
    public void setITNOG(String B) { ITNOG=B;}
    public void setITNOH(String B) { ITNOH=B;}
    public void setITNAMEA(String B) { ITNAMEA=B;}
    public void setITNAMEB(String B) { ITNAMEB=B;}
    public void setITNAMEC(String B) { ITNAMEC=B;}
    public void setITNAMED(String B) { ITNAMED=B;}
    public void setITNAMEE(String B) { ITNAMEE=B;}
    public void setITNAMEF(String B) { ITNAMEF=B;}
    public void setITNAMEG(String B) { ITNAMEG=B;}
    public void setITNAMEH(String B) { ITNAMEH=B;}
    public void setITNO(String B) { ITNO=B;}
    public void setITNAME(String B) { ITNAME=B;}
    public void setGITEMNO(String B) { GITEMNO=B;}
    public void setGUATYNO(String B) { GUATYNO=B;}
    public void setGUATYNAME(String B) { GUATYNAME=B;}
    public void setGUALIST1(String B) { GUALIST1=B;}
    public void setGUALIST2(String B) { GUALIST2=B;}
    public void setGUALIST3(String B) { GUALIST3=B;}
    public void setGUALIST3P(String B) { GUALIST3P=B;}
    public void setGUABUG(String B) { GUABUG=B;}

    /**
     * Each of these stores the int as given, so zero and negative values are kept unchanged.
     */
    public void setGUAINVO_TAMT(int B) { GUAINVO_TAMT=B;}
    public void setGUAINVO_DISCOUNT(int B) { GUAINVO_DISCOUNT=B;}
    public void setGUAINVO_RAMT(int B) { GUAINVO_RAMT=B;}
    public void setGUAINVO_QUANT1(int B) { GUAINVO_QUANT1=B;}
    public void setGUAINVO_QUANT2(int B) { GUAINVO_QUANT2=B;}

    public void setGUA_IT_ID(String B) { GUA_IT_ID=B;}
    public void setGUA_IT_NAME(String B) { GUA_IT_NAME=B;}
    public void setGUA_IT_UNIT(String B) { GUA_IT_UNIT=B;}
    public void setGUA_IT_PRICE(String B) { GUA_IT_PRICE=B;}
    public void setGUA_IT_PRICE2(String B) { GUA_IT_PRICE2=B;}
    public void setGUA_IT_PRICE3(String B) { GUA_IT_PRICE3=B;}
    public void setGUA_IT_CPRICE(String B) { GUA_IT_CPRICE=B;}
    public void setGUA_IT_TYNO(String B) { GUA_IT_TYNO=B;}
    public void setGUA_IT_TYNAME(String B) { GUA_IT_TYNAME=B;}
    /**
     * setGUA_ZQT takes a String, while the similar setZTYNOQT takes an int. Callers must pass the
     * matching type.
     */
    public void setGUA_ZQT(String B) { GUA_ZQT=B;}

    public void setStPos(String B) { StPos=B; }
    public void setStdate(String B) { Stdate=B; }
    public void setZgvtrnno(String B) { Zgvtrnno=B; }
    public  void setZgvtrnno1(String B) { Zgvtrnno1=B; }
    public void setBT1NAME(String BT1NAME1)
    {
        BT1NAME=BT1NAME1;
    }
    public void setBT1ADDRESS(String BT1ADDRESS1)
    {
        BT1ADDRESS=BT1ADDRESS1;
    }
    public void setBT1USE(boolean  BT1USE1)
    {
        BT1USE=BT1USE1;
    }
    public void setBT1P57(boolean  BT1P57A)
    {
        BT1P57=BT1P57A;
    }
    /**
     * The parameter has the same name as the field, so this. is required. A bare
     * BT1PRINT2=BT1PRINT2 would assign the parameter to itself and leave the field unchanged.
     */
    public void setBT1PRINT2(boolean  BT1PRINT2)
    {
        this.BT1PRINT2=BT1PRINT2;
    }
    public void setBT2NAME(String BT2NAME1)
    {
        BT2NAME=BT2NAME1;
    }
    public void setBT2ADDRESS(String BT2ADDRESS1)
    {
        BT2ADDRESS=BT2ADDRESS1;
    }
    /**
     * Like the BT1 setters above, these store BT2 settings independently. Setting the name does
     * not clear the address or mode.
     */
    public void setBT2USE(boolean  BT2USE1) { BT2USE=BT2USE1; }
    public void setBT2MODE(String BT2MODE1) { BT2MODE=BT2MODE1; }
    public void setBT2MODEQT(int  BT2MODEQT1) { BT2MODEQT=BT2MODEQT1;     }
    public void setSYSNAME1(String sysname1)
    {
        SYSNAME1=sysname1;
    }
    public void setSTEL(String STEL1)
    {
        STEL=STEL1;
    }
    /**
     * The parameter is named SLIST1, which hides the field SLIST1 inside this method. The argument
     * therefore goes to SLIST, and the field SLIST1 is not touched.
     */
    public void setSLIST(String SLIST1)
    {
        SLIST=SLIST1;
    }
    /**
     * The same parameter name SLIST1 appears here and in setSLISTB and setSLISTC. Each writes only
     * its own field, never the SLIST1 field.
     */
    public void setSLISTA(String SLIST1)
    {
        SLISTA=SLIST1;
    }
    public void setSLISTB(String SLIST1)
    {
        SLISTB=SLIST1;
    }
    public void setSLISTC(String SLIST1)
    {
        SLISTC=SLIST1;
    }
    /**
     * Here parameter and field share the name SLIST1, so this.SLIST1 selects the field. setSLIST2
     * and setSLIST3 below rely on the same this. qualifier.
     */
    public void setSLIST1(String SLIST1)
    {
        this.SLIST1=SLIST1;
    }
    public void setSLIST2(String SLIST2)
    {
        this.SLIST2=SLIST2;
    }
    public void setSLIST3(String SLIST3)
    {
        this.SLIST3=SLIST3;
    }
    public void setSLIST3A(String SLIST3A1)
    {
        SLIST3A=SLIST3A1;
    }
   public void setGZB(String GZB1)
    {
        GZB=GZB1;
    }
    /**
     * GSIZE takes a double, so a caller passing an int such as 3 stores 3.0.
     */
    public void setGSIZE(double GSIZE1) {    GSIZE=GSIZE1;  }
    /**
     * The argument is stored in USEDATE. The parameter's spelling differs from the field name but
     * has no effect.
     */
    public void setUSEDATE(String UESDATE1)
    {
        USEDATE=UESDATE1;
    }
    public void setVCODE1(String VCODE11) { VCODE1=VCODE11; }
    public void setVCODE2(String VCODE21) { VCODE2=VCODE21; }
   /**
    * Stores the Context reference itself, and getACTIVITY returns the same object, not a copy.
    */
   public void setACTIVITY(Context ACTIVITY1) { ACTIVITY=ACTIVITY1; }

    public void setATOKEN(String ATOKEN1) { ATOKEN=ATOKEN1; }
    public void setFREEADDRESS(String FREEADDRESS1) { FREEADDRESS=FREEADDRESS1; }
   public void setFREEUR(String FREEUR1)
    {
        FREEUR=FREEUR1;
    }

    public void setGCPADDRESS(String GCPADDRESS1) { GCPADDRESS=GCPADDRESS1; }
    public void setGCPMONEY(String GCPMONEY1) { GCPMONEY=GCPMONEY1; }
    public void setGZsuccess(boolean GZsuccess1) { GZsuccess=GZsuccess1; }
    public void setGZstate(String GZstate1) { GZstate=GZstate1; }
    public void setGZid(String GZid1) { GZid=GZid1; }
    public void setGZitem_no(String GZitem_no1) { GZitem_no=GZitem_no1; }
    public void setGZitem_name(String GZitem_name1) { GZitem_name=GZitem_name1; }
    public void setGZunit(String GZunit1) { GZunit=GZunit1; }
    public void setGZprice(String GZprice1) { GZprice=GZprice1; }
    public void setGZprice2(String GZprice21) { GZprice2=GZprice21; }
    public void setGZc_price(String GZc_price1) { GZc_price=GZc_price1; }
    public void setGZtyno(String GZtyno1) { GZtyno=GZtyno1; }
    public void setGZtyname(String GZtyname1) { GZtyname=GZtyname1; }
    public void setGZonline(String GZonline1) { GZonline=GZonline1; }
    public void setGZTT1(String GZTT11) { GZTT1=GZTT11; }
    public void setGZTT2(String GZTT21) { GZTT2=GZTT21; }
    public void setGZSMS(String GZSMS1) { GZSMS=GZSMS1; }
    public void setGZITT1(int GZITT11) { GZITT1=GZITT11; }
    public void setGZITT2(int GZITT21) { GZITT2=GZITT21; }
    public void setGZITT3(int GZITT31) { GZITT3=GZITT31; }

    // 讀卡機
    public void setGtrn_no(String value) { Gtrn_no=value; }
    /**
     * These reader setters each overwrite one field. Setting a new transaction number does not
     * reset the other reader fields, so stale values from an earlier transaction remain until
     * replaced.
     */
    public void setGseq_no(String value)  { Gseq_no=value; }
    public void setGtrn_kind(String value)  { Gtrn_kind=value; }
    public void setGstore_no(String value)  { Gstore_no=value; }
    public void setGtrn_date(String value)  { Gtrn_date=value; }
    public void setGcust_code(String value)  { Gcust_code=value; }
    public void setGcas_date(String value)  { Gcas_date=value; }
    public void setGcas_date1(String value)  { Gcas_date1=value; }
    public void setGroke2(String value)  { Groke2=value; }
    public void setGarea(String value)  { Garea=value; }
    public void setGarea_name(String value)  { Garea_name=value; }
    public void setGroke_gu(String value)  { Groke_gu=value; }
    public void setGroke_gu2(String value)  { Groke_gu2=value; }
    public void setGroke_gv1(String value)  { Groke_gv1=value; }
    public void setGroke_gv2(String value)  { Groke_gv2=value; }
    public void setGtrn_no1(String value)  { Gtrn_no1=value; }
    public void setGdisno(String value)  { Gdisno=value; }
    public void setGdismemo(String value)  { Gdismemo=value; }
    public void setGdisprd(String value)  { Gdisprd=value; }
    public void setGdismoney(String value)  { Gdismoney=value; }
    public void setGtMoney(int value)  { GtMoney=value; }
    public void setGtQt1(int value)  { GtQt1=value; }
    public void setGtQt2(int value)  { GtQt2=value; }
    public void setGtSeqno(String value)  { GtSeqno=value; }

    /**
     * Returns the field's current value. That is null if neither setTurl nor a direct assignment
     * has stored anything.
     */
    public String getTurl() {
        return Turl;
    }
    public  String getTold_trnno1() {
        return Told_trnno1;
    }
    public  String getUserid() {
        return Userid;
    }
    public  String getName() { return Name; }
    public  String getPWD() { return PWD; }
    public  String getSysno() { return Sysno; }
    /**
     * Returns 0 when setAge was never called.
     */
    public  int getAge() { return Age; }
    public String getT_C() {
        return T_C;
    }
    public String getT_C2()
    {
        return T_C2;
    }
    public String getT_C3()
    {
        return T_C3;
    }
    public String getBOSS() { return BOSS; }
    public String getBOSSITEM() { return BOSSITEM; }
    public String getAACODE() { return AACODE; }
    public String getAANAME() { return AANAME; }
    public String getDISCOUNT() {return DISCOUNT;      }
    public String getDISPRD() {return DISPRD;      }
    public String getTYBU() {return TYBU;      }
    public String getTYNO() {return TYNO;      }
    public String getTYNAME() {return TYNAME;      }
    public String getZTYNO() {return ZTYNO;      }
    /**
     * Returns 0 when setZTYNOQT was never called.
     */
    public int getZTYNOQT() {return ZTYNOQT;      }
    public String getITNOA() { return ITNOA;      }
    public String getITNOB() { return ITNOB;      }
    public String getITNOC() { return ITNOC;      }
    public String getITNOD() { return ITNOD;      }
    public String getITNOE() { return ITNOE;      }
    public String getITNOF() { return ITNOF;      }
    public String getITNOG() { return ITNOG;      }
    public String getITNOH() { return ITNOH;      }
    public String getITNAMEA() { return ITNAMEA;      }
    public String getITNAMEB() { return ITNAMEB;      }
    public String getITNAMEC() { return ITNAMEC;      }
    public String getITNAMED() { return ITNAMED;      }
    public String getITNAMEE() { return ITNAMEE;      }
    public String getITNAMEF() { return ITNAMEF;      }
    public String getITNAMEG() { return ITNAMEG;      }
    public String getITNAMEH() { return ITNAMEH;      }
    public String getITNO() { return ITNO;      }
    public String getITNAME() { return ITNAME;      }
    public String getGITEMNO() { return GITEMNO;      }
    public String getGUATYNO() { return GUATYNO;      }
    public String getGUATYNAME() { return GUATYNAME;      }
    public String getGUALIST1() { return GUALIST1;      }
    public String getGUALIST2() { return GUALIST2;      }
    public String getGUALIST3() { return GUALIST3;      }
    public String getGUALIST3P() { return GUALIST3P;      }
    public String getGUABUG() { return GUABUG;      }

    /**
     * These return 0 for any invoice field that has not been set.
     */
    public int getGUAINVO_TAMT() { return GUAINVO_TAMT;      }
    public int getGUAINVO_DISCOUNT() { return GUAINVO_DISCOUNT;      }
    public int getGUAINVO_RAMT() { return GUAINVO_RAMT;      }
    public int getGUAINVO_QUANT1() { return GUAINVO_QUANT1;      }
    public int getGUAINVO_QUANT2() { return GUAINVO_QUANT2;      }

    public String getGUA_IT_ID() { return GUA_IT_ID;      }
    public String getGUA_IT_NAME() { return GUA_IT_NAME;      }
    public String getGUA_IT_UNIT() { return GUA_IT_UNIT;      }
    public String getGUA_IT_PRICE() { return GUA_IT_PRICE;      }
    public String getGUA_IT_PRICE2() { return GUA_IT_PRICE2;      }
    public String getGUA_IT_PRICE3() { return GUA_IT_PRICE3;      }
    public String getGUA_IT_CPRICE() { return GUA_IT_CPRICE;      }
    public String getGUA_IT_TYNO() { return GUA_IT_TYNO;      }
    public String getGUA_IT_TYNAME() { return GUA_IT_TYNAME;      }
    public String getGUA_ZQT() { return GUA_ZQT;      }

    public String getStPos() { return StPos;  }
    public String getStdate() { return Stdate;  }
    public  String getZgvtrnno() { return Zgvtrnno;  }
    public  String getZgvtrnno1() { return Zgvtrnno1;  }
    public  String getBT1NAME() { return BT1NAME; }
    public  String getBT1ADDRESS() {        return  BT1ADDRESS;    }
    /**
     * Returns false until setBT1USE(true) has run.
     */
    public  boolean getBT1USE() {
        return BT1USE;
    }
    public   boolean  getBT1P57() {
        return BT1P57;
    }
    public   boolean  getBT1PRINT2() {
        return BT1PRINT2;
    }
    public  String getBT2NAME() {        return BT2NAME;    }
    public  String getBT2ADDRESS()
    {        return  BT2ADDRESS;    }
    public  boolean getBT2USE()
    {
        return BT2USE;
    }
    public  String getBT2MODE()    { return BT2MODE;    }
    /**
     * Returns 0 when setBT2MODEQT was never called.
     */
    public  int getBT2MODEQT()    {         return  BT2MODEQT;    }
    public  String getSYSNAME1()
    {
        return SYSNAME1;
    }
    public  String getSTEL()
    {
        return STEL;
    }
    public  String getSLIST()
    {
        return SLIST;
    }
    public  String getSLISTA()
    {
            return SLISTA;
    }
    public  String getSLISTB()
    {
        return SLISTB;
    }
    public  String getSLISTC()
    {
        return SLISTC;
    }
    public  String getSLIST1()
    {
        return SLIST1;
    }
    public  String getSLIST2()
    {
        return SLIST2;
    }
    public  String getSLIST3()
    {
        return SLIST3;
    }
    public  String getSLIST3A()
    {
        return  SLIST3A;
    }
    public  String getGZB()
    {
        return  GZB;
    }
    /**
     * Returns 0.0 when setGSIZE was never called.
     */
    public  double getGSIZE() {        return 	 GSIZE;    }
    public  String getUSEDATE() {        return 	 USEDATE;    }
    public  String getVCODE1() { return VCODE1;  }
    public  String getVCODE2() { return VCODE2;  }
    /**
     * Returns the very Context object last passed to setACTIVITY, or null if none was.
     */
    public Context getACTIVITY() { return ACTIVITY;  }

    public  String getATOKEN() { return ATOKEN;  }

    public  String getFREEADDRESS() { return FREEADDRESS; }

    public  String getFREEUR() {
        return FREEUR;
    }

    public  String getGCPADDRESS() { return GCPADDRESS; }
    public  String getGCPMONEY() { return GCPMONEY; }
    /**
     * Returns false until setGZsuccess(true) has run.
     */
    public  boolean getGZsuccess() { return GZsuccess; }
    public  String getGZstate() { return GZstate; }
    public  String getGZid()   { return GZid; }
    public  String getGZitem_no()   { return GZitem_no; }
    public  String getGZitem_name()   { return GZitem_name; }
    public  String getGZunit()   { return GZunit; }
    public  String getGZprice()   { return GZprice; }
    public  String getGZprice2()   { return GZprice2; }
    public  String getGZc_price()   { return GZc_price; }
    public  String getGZtyno()   { return GZtyno; }
    public  String getGZtyname()   { return GZtyname; }
    public  String getGZonline()   { return GZonline; }
    public  String getGZTT1()   { return GZTT1; }
    public  String getGZTT2()   { return GZTT2; }
    public  String getGZSMS()   { return GZSMS; }
    /**
     * These return 0 until their setters store another value.
     */
    public  int getGZITT1()   { return GZITT1; }
    public  int getGZITT2()   { return GZITT2; }
    public  int getGZITT3()   { return GZITT3; }

    // 讀卡機
    public String getGtrn_no() { return Gtrn_no; }
    public String getGseq_no()  { return Gseq_no; }
    public String getGtrn_kind()  { return Gtrn_kind; }
    public String getGstore_no()  { return Gstore_no; }
    public String getGtrn_date()  { return Gtrn_date; }
    public String getGcust_code()  { return Gcust_code; }
    public String getGcas_date()  { return Gcas_date; }
    public String getGcas_date1()  { return Gcas_date1; }
    public String getGroke2()  { return Groke2; }
    public String getGarea()  { return Garea; }
    public String getGarea_name()  { return Garea_name; }
    public String getGroke_gu()  { return Groke_gu; }
    public String getGroke_gu2()  { return Groke_gu2; }
    public String getGroke_gv1()  { return Groke_gv1; }
    public String getGroke_gv2()  { return Groke_gv2; }
    public String getGtrn_no1()  { return Gtrn_no1; }
    public String getGdisno()  { return Gdisno; }
    public String getGdismemo()  { return Gdismemo; }
    public String getGdisprd()  { return Gdisprd; }
    public String getGdismoney()  { return Gdismoney; }
    /**
     * GtMoney, GtQt1 and GtQt2 read back as 0 until set.
     */
    public int getGtMoney()  { return GtMoney; }
    public int getGtQt1()  { return GtQt1; }
    public int getGtQt2()  { return GtQt2; }
    public String getGtSeqno()  { return GtSeqno; }

    /**
     * Starts null, and getRequestQueue fills it on first use. The same queue is then kept for the
     * rest of the process.
     */
    private RequestQueue requestQueue;

    /** One request queue for every screen, so its worker threads are started once. */
    public RequestQueue getRequestQueue() {
        // The null check means only the first call builds a queue; every later call returns the
        // stored one. Volley.newRequestQueue both creates and starts the queue, and passing this,
        // the Application, ties it to the process rather than to one screen's Context.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        return requestQueue;
    }
}
