/*
 * Single-constant enum whose toString returns the wire key, so writing it into a header yields
 * "app" and not the name APP.
 */
package com.zentevia.vcms.base;

/**
 * OS type sent to VCMS in the ASIAPLAY-OS-TYPE header.
 */
public enum OsType
{
    APP("app");

    private String key;

    private OsType(String key)
    {
        this.key = key;
    }

    public String getKey()
    {
        return key;
    }

    @Override
    public String toString()
    {
        return key;
    }
}
