/*
 * Mutable holder for one remittance entry: the customer mobile, the beneficiary and account
 * details, the amount, charges and total, a date and two ids. Every field is set through its own
 * setter, with no checks.
 */
package com.ss.myrechargedmt.model;

public class RemitRecord {

    /**
     * Defaults to 0 when never set, while the string fields default to null.
     */
    private int sno;
    private String mobileNo;
    private String beneficiaryName;
    private String accountNo;
    /**
     * The money values are plain text and independent of each other. Nothing here keeps total
     * equal to amount plus charges, so amount 1000 with charges 10 leaves total as whatever was
     * set.
     */
    private String total;
    private String amount;
    private String charges;
    private String ifsc;
    private String date;
    private String transId;
    private String mid;

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCharges() {
        return charges;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
