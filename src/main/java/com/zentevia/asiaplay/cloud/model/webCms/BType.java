/*
 * Holds three objects bound to the JSON keys "1", "2" and "3", each of its own type, with plain
 * getters and setters and a toString that prints all three.
 */
package com.zentevia.asiaplay.cloud.model.webCms;

import com.google.gson.annotations.SerializedName;

public class BType{
    @SerializedName("1")
    private _1_ type1;
    @SerializedName("2")
    private _2_ type2;
    @SerializedName("3")
    private _3_ type3;


    public _1_ get_1(){
        return type1;
    }

    public _2_ get_2(){
        return type2;
    }

    public _3_ get_3(){
        return type3;
    }

    public void set_1(_1_ type1){
        this.type1 = type1;
    }

    public void set_2(_2_ type2){
        this.type2 = type2;
    }

    public void set_3(_3_ type3){
        this.type3 = type3;
    }

    @Override
    public String toString(){
        return
                "BType{" +
                        ",1 = '" + type1 + '\'' +
                        ",2 = '" + type2 + '\'' +
                        ",3 = '" + type3 + '\'' +
                        "}";
    }

}
