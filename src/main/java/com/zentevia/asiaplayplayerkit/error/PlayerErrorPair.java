/*
 * Mutable holder for an error code and message built by PlayerErrorAnalyzer; the no-argument
 * constructor leaves both fields null.
 */
package com.zentevia.asiaplayplayerkit.error;

public class PlayerErrorPair {

    public String code;
    public String message;

    public PlayerErrorPair(String code, String message){
        this.code = code;
        this.message = message;
    }

    public PlayerErrorPair() { }

}
