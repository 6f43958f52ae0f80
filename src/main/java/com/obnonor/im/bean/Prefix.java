/*
 * Holds a single enName value; its getter returns it unchanged, possibly null.
 */
package com.obnonor.im.bean;

public class Prefix {
    public String enName;

    public String getEnName() {
        return enName;
    }
}
