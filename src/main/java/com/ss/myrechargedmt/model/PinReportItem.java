/*
 * Holds one row of the pin report; PinsReportAdapter shows all four values, one per line.
 */
package com.ss.myrechargedmt.model;

public class PinReportItem {

    /**
     * This is an int, so a record that was never set shows "SNo. : 0".
     */
    private int sno;
    private String keyNo;
    private String cardNo;
    private String pv;

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public String getKeyNo() {
        return keyNo;
    }

    public void setKeyNo(String keyNo) {
        this.keyNo = keyNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }
}
