/*
 * Holds one bank card's fields as public fields that can be filled directly, for example by
 * fastjson; each getter returns its field unchanged, including null.
 */
package com.obnonor.im.bean;

public class CardModel {
    public String id, bankCart, userName, idNumber, openingBank;

    public String getId() {
        return id;
    }

    public String getBankCart() {
        return bankCart;
    }

    public String getUserName() {
        return userName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getOpeningBank() {
        return openingBank;
    }
}
