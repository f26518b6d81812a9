/*
 * Holds one record's four public string fields, filled by the constructor and read directly by
 * ZFreeCONViewAdapter.
 */
package com.quasavia;

public class ZFreeCON
{
    public String Ano;
    public String Userid;
    public String Name;
    public String Address;


    public ZFreeCON(String ano, String userid, String name, String address)
    {
        this.Ano = ano;
        this.Userid = userid;
        this.Name = name;
        this.Address = address;
    }

}
