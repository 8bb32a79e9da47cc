/*
 * Mutable holder of one transfer entry. Its eleven fields match, one to one, the eleven texts of a
 * MoneyRemitReportHolder row; the holder's statusButton has no field here.
 */
package com.ss.myrechargedmt.model;

public class TransactionRecord {

    /**
     * This is an int defaulting to 0; the other fields are strings that stay null until set.
     */
    private int sequenceNo;
    private String customerMobile;
    private String referenceId;
    private String beneficiary;
    private String accountNo;
    private String ifsc;
    /**
     * Amount, charges and total are separate strings, and nothing ties total to the other two.
     * Each needs its own setter call, and each must be parsed before any sum.
     */
    private String amount;
    private String charges;
    private String total;
    private String date;
    /**
     * Stored exactly as passed; no setter checks or trims its value.
     */
    private String bankTransId;

    public int getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBankTransId() {
        return bankTransId;
    }

    public void setBankTransId(String bankTransId) {
        this.bankTransId = bankTransId;
    }
}
