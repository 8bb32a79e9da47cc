/*
 * Plain mutable holder for one account entry: five strings, each null until its setter runs, with
 * no checks on what is stored.
 */
package com.ss.myrechargedmt.model;

public class AccountRecord {

    /**
     * These are strings, not numbers, so codes and account numbers keep leading zeros exactly as
     * given.
     */
    private String beneficiaryCode;
    private String ifsc;
    private String accountNo;
    private String name;
    private String bankType;

    public String getBeneficiaryCode() {
        return beneficiaryCode;
    }

    public void setBeneficiaryCode(String beneficiaryCode) {
        this.beneficiaryCode = beneficiaryCode;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }
}
