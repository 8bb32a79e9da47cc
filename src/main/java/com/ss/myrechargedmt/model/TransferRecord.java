/*
 * Mutable holder of nine string fields for one account entry: the fields of TextRecord plus
 * bankType, which AccountRecord also has. Each field is null until its setter runs.
 */
package com.ss.myrechargedmt.model;

public class TransferRecord {

    private String name;
    private String type;
    private String accountNo;
    private String beneficiaryCode;
    /**
     * This is a string like the others; no fixed set of values is enforced.
     */
    private String bankType;
    private String bank;
    private String branch;
    /**
     * Values are kept as given; an IFSC, account number or code is neither checked nor normalised,
     * so leading zeros and case stay as passed.
     */
    private String ifsc;
    private String otc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBeneficiaryCode() {
        return beneficiaryCode;
    }

    public void setBeneficiaryCode(String beneficiaryCode) {
        this.beneficiaryCode = beneficiaryCode;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getOtc() {
        return otc;
    }

    public void setOtc(String otc) {
        this.otc = otc;
    }
}
