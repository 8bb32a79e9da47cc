// Stand-in for the DMT web service the app calls, which can't be had here: the service's methods,
// each answered from the request and the state in DmtStore (no canned replies).
package dmtstub;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dmtstub.DmtStore.Bank;
import dmtstub.DmtStore.Beneficiary;
import dmtstub.DmtStore.Customer;
import dmtstub.DmtStore.Member;
import dmtstub.DmtStore.Otc;
import dmtstub.DmtStore.Pin;
import dmtstub.DmtStore.Product;
import dmtstub.DmtStore.Track;
import dmtstub.DmtStore.Transfer;

final class DmtMethods {
    static final double ACTIVATION_FEE = 25, FEE_PERCENT = 1, MIN_FEE = 10;
    private static final String BAD_LOGIN = "Invalid User ID or Password";

    private final DmtStore s;
    private final File ftpDir;

    DmtMethods(DmtStore store, File ftpDir) {
        this.s = store;
        this.ftpDir = ftpDir;
    }

    /** The reply (a JSONObject or JSONArray) to one method, or null for an unknown method. */
    Object call(String method, JSONObject r) throws JSONException {
        synchronized (s) {
            switch (method) {
                case "MemberLogin": return memberLogin(r);
                case "WalletBalance": return walletBalance(r);
                case "DMTDashboard": return dashboard(r);
                case "StateToCity": return stateToCity(r);
                case "DMTRegistration": return dmtRegistration(r);
                case "BenificiaryRpt": return beneficiaryReport(r);
                case "AddBenificiary": return addBeneficiary(r);
                case "ConfirmBenificiary": return confirmBeneficiary(r);
                case "ConfirmBenResendOTC": return resendOtc(r);
                case "DeleteBenificiary": return deleteBeneficiary(r);
                case "DeleteConfirmBenificiary": return confirmDelete(r);
                case "RemitMoney": return remitMoney(r);
                case "ConfirmRemitMoney": return confirmRemit(r);
                case "MoneyRemitRpt": return remitReport(r);
                case "RemitTranStatus": return remitStatus(r);
                case "Transpwd": return failedTransfers(r);
                case "ReInFailTrans": return reinitialise(r);
                case "DmtChangePassword": return changePassword(r, false);
                case "DmtChangeTranPassword": return changePassword(r, true);
                case "RequestOTPToken": return requestToken(r);
                case "KYCRequest": return kycRequest(r);
                case "DmtMemberDetails": return memberDetails(r);
                case "ChangeMobileRqt": return changeMobile(r);
                case "CheckSpID": return checkSponsor(r);
                case "GetPins": return getPins(r);
                case "SprCardChk": return cardCheck(r);
                case "ValidateKey": return validateKey(r);
                case "ChkMobile": return checkMobile(r);
                case "MemRegistration": return memRegistration(r);
                default: return null;
            }
        }
    }

    // ---- helpers

    /** {"MSG": msg, "MESSAGE": message, key1: value1, ...}. */
    private static JSONObject reply(String msg, String message, Object... kv) throws JSONException {
        JSONObject o = new JSONObject().put("MSG", msg).put("MESSAGE", message);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static String str(JSONObject r, String key) {
        Object v = r.opt(key);
        return v == null || v == JSONObject.NULL ? "" : v.toString().trim();
    }

    private Member auth(JSONObject r) {
        return s.login(str(r, "IDNO"), r.optString("PWD", ""));
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static boolean isMobile(String m) {
        return m.matches("[6-9][0-9]{9}");
    }

    private static String masked(String acno) {
        return acno.length() <= 4 ? acno : "XXXX" + acno.substring(acno.length() - 4);
    }

    static double transferFee(double amount) {
        return Math.max(MIN_FEE, round2(amount * FEE_PERCENT / 100));
    }

    private Customer customer(JSONObject r, String key) {
        return s.customers.get(str(r, key));
    }

    private JSONObject beneficiaryJson(Beneficiary b) throws JSONException {
        Bank bank = s.bank(b.ifsc);
        return new JSONObject().put("NAME", b.name).put("TYPE", b.type).put("ACNO", b.acno)
                .put("BENFICODE", b.code).put("BANK", bank == null ? "" : bank.bank)
                .put("BRANCH", bank == null ? "" : bank.branch).put("IFSC", b.ifsc)
                .put("OTC", b.status).put("BANKTYPE", bank == null ? "" : bank.type);
    }

    private Otc newOtc(String kind, Customer c, Beneficiary b) {
        for (Otc o : s.otcs.values())   // a new code replaces the old ones of that kind
            if (o.benCode.equals(b.code) && o.kind.equals(kind) && o.cmn.equals(c.mobile)) o.live = false;
        Otc o = new Otc();
        o.ref = "OTC" + s.nextSerial();
        o.kind = kind;
        o.cmn = c.mobile;
        o.benCode = b.code;
        o.code = s.code6();
        s.otcs.put(o.ref, o);
        String what = kind.equals("ADD") ? "to add" : "to delete";
        s.sms(c.mobile, "OTC", o.code, "OTC " + o.code + " " + what + " beneficiary " + b.name + " (A/c "
                + masked(b.acno) + "), ref " + o.ref + ". Do not share it.");
        return o;
    }

    /** Checks the code for that beneficiary: ref "0" (or none) is its latest live code of that kind. */
    private String checkOtc(String kind, Customer c, Beneficiary b, String ref, String code) {
        Otc found = null;
        if (ref.isEmpty() || ref.equals("0")) {
            for (Otc o : s.otcs.values())
                if (o.live && o.kind.equals(kind) && o.cmn.equals(c.mobile) && o.benCode.equals(b.code)) found = o;
        } else {
            Otc o = s.otcs.get(ref);
            if (o != null && o.live && o.kind.equals(kind) && o.cmn.equals(c.mobile) && o.benCode.equals(b.code))
                found = o;
        }
        if (found == null) return "No OTC is pending for this beneficiary. Please request a new OTC.";
        if (!found.code.equals(code)) return "Invalid OTC";
        found.live = false;
        return null;
    }

    // ---- login and member

    private JSONObject memberLogin(JSONObject r) throws JSONException {
        Member m = auth(r);
        if (m == null)
            return reply("FAILED", BAD_LOGIN, "CD1", "", "CD2", "", "CD3", "", "ISKYC", "", "WALBAL", "0.00");
        if (!str(r, "GCMID").isEmpty()) m.gcmId = str(r, "GCMID");
        String message = m.isKyc.equals("2") ? "Your KYC is waiting for admin approval."
                : m.isKyc.equals("0") ? "Please submit your KYC to use money transfer." : "Login Successful";
        return reply("SUCCESS", message, "CD1", "127.0.0.1", "CD2", s.ftpUser, "CD3", s.ftpPassword,
                "ISKYC", m.isKyc, "WALBAL", money(m.wallet));
    }

    private JSONObject walletBalance(JSONObject r) throws JSONException {
        Member m = auth(r);
        if (m == null) return reply("FAILED", BAD_LOGIN, "WALBAL", "0.00");
        return reply("SUCCESS", "Your e-wallet balance is " + money(m.wallet), "WALBAL", money(m.wallet));
    }

    private JSONObject memberDetails(JSONObject r) throws JSONException {
        Member m = auth(r);
        if (m == null)
            return reply("FAILED", BAD_LOGIN, "NAME", "", "CITY", "", "STATE", "", "MOBILE", "",
                    "PROVIDERSTATE", "", "PROVIDER", "");
        return reply("SUCCESS", "Member details", "NAME", m.name, "CITY", m.city, "STATE", m.state,
                "MOBILE", m.mobile, "PROVIDERSTATE", m.providerState, "PROVIDER", m.provider);
    }

    private JSONObject changePassword(JSONObject r, boolean transaction) throws JSONException {
        Member m = s.members.get(str(r, "IDNO"));
        String old = r.optString("OLDPWD", ""), neu = r.optString("NEWPWD", "");
        String what = transaction ? "Transaction password" : "Password";
        if (m == null) return reply("FAILED", "Invalid User ID");
        if (!(transaction ? m.tpwd : m.pwd).equals(old)) return reply("FAILED", "Old " + what.toLowerCase(Locale.ROOT) + " is incorrect");
        if (neu.trim().isEmpty()) return reply("FAILED", "Please enter the new " + what.toLowerCase(Locale.ROOT));
        if (transaction) m.tpwd = neu; else m.pwd = neu;
        return reply("SUCCESS", what + " changed successfully");
    }

    private JSONObject requestToken(JSONObject r) throws JSONException {
        Member m = auth(r);
        if (m == null) return reply("FAILED", BAD_LOGIN);
        m.token = s.code6();   // only the member's mobile gets it; the service checks it
        s.sms(m.mobile, "TOKEN", m.token, "Your DMT token is " + m.token + " for member " + m.idno + ".");
        return reply("SUCCESS", "Token sent to your mobile " + masked(m.mobile));
    }

    private JSONObject changeMobile(JSONObject r) throws JSONException {
        Member m = auth(r);
        if (m == null) return reply("FAILED", BAD_LOGIN);
        String old = str(r, "OLDMOBILENO"), neu = str(r, "NEWMOBILENO"), otp = str(r, "OTP");
        if (!old.equals(m.mobile)) return reply("FAILED", "The old mobile number does not match your registered mobile");
        if (m.token.isEmpty() || !m.token.equals(otp)) return reply("FAILED", "Invalid token. Please request a new one.");
        if (!isMobile(neu)) return reply("FAILED", "Invalid new mobile number");
        if (neu.equals(old)) return reply("FAILED", "The new mobile number is the same as the old one");
        if (s.memberByMobile(neu) != null) return reply("FAILED", "The mobile number " + neu + " is already registered");
        m.mobile = neu;
        m.token = "";
        return reply("SUCCESS", "Your mobile number has been changed to " + neu);
    }

    private JSONObject kycRequest(JSONObject r) throws JSONException {
        Member m = auth(r);
        if (m == null) return reply("FAILED", BAD_LOGIN);
        if (m.isKyc.equals("1")) return reply("FAILED", "Your KYC is already approved");
        if (m.token.isEmpty() || !m.token.equals(str(r, "OTP"))) return reply("FAILED", "Invalid OTP. Please request a new one.");
        String idType = str(r, "IDTYPE");
        if (idType.isEmpty() || idType.startsWith("Select")) return reply("FAILED", "Please select the ID proof type");
        if (str(r, "IDPROOFNO").isEmpty()) return reply("FAILED", "Please enter the ID proof number");
        if (!str(r, "PANNO").matches("[A-Za-z]{5}[0-9]{4}[A-Za-z]")) return reply("FAILED", "Invalid PAN number");
        String[][] images = {{"IDIMAGE", "ID proof"}, {"IDBACKIMG", "ID proof back side"},
                {"PANIMG", "PAN card"}, {"PROIMG", "profile picture"}};
        for (String[] img : images) {
            String name = new File(str(r, img[0])).getName();
            File f = new File(ftpDir, name);
            if (name.isEmpty() || !f.isFile() || f.length() == 0)
                return reply("FAILED", "The " + img[1] + " image was not received. Please upload it again.");
        }
        JSONObject kyc = new JSONObject();
        for (String k : new String[]{"IDTYPE", "IDPROOFNO", "PANNO", "IDIMAGE", "IDBACKIMG", "PANIMG", "PROIMG"})
            kyc.put(k, str(r, k));
        m.details.put("KYC", kyc);
        m.isKyc = "2";
        m.token = "";
        return reply("SUCCESS", "KYC request submitted successfully. Waiting for admin approval.");
    }

    // ---- customers and beneficiaries

    private JSONObject dashboard(JSONObject r) throws JSONException {
        Object[] empty = {"ACNO", "", "CTYPE", "", "MOBILENO", "", "NAME", "", "WALBAL", "0.00"};
        Member m = auth(r);
        if (m == null) return reply("FAILED", BAD_LOGIN, empty).put("StatesRpt", "[]");
        String cmn = str(r, "CMN");
        if (!isMobile(cmn)) return reply("FAILED", "Invalid Customer Mobile Number", empty).put("StatesRpt", "[]");
        Customer c = s.customers.get(cmn);
        if (c == null) {
            JSONArray states = new JSONArray();
            for (String st : s.states.keySet()) states.put(new JSONObject().put("SNAME", st));
            // the app parses this as the text of an array
            return reply("NOTEXISTS", "Customer not registered. Please register the customer.", empty)
                    .put("WALBAL", money(m.wallet)).put("StatesRpt", states.toString());
        }
        return reply("SUCCESS", "Customer found", "ACNO", c.acno, "CTYPE", c.ctype, "MOBILENO", c.mobile,
                "NAME", c.name, "WALBAL", money(m.wallet));
    }

    private JSONArray stateToCity(JSONObject r) throws JSONException {
        JSONArray a = new JSONArray();
        List<String> cities = s.states.get(str(r, "STATE"));
        if (cities != null) for (String c : cities) a.put(new JSONObject().put("CNAME", c));
        return a;
    }

    static boolean isAdult(String dob) {
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        f.setLenient(false);
        try {
            Calendar limit = Calendar.getInstance();
            limit.add(Calendar.YEAR, -18);
            return f.parse(dob).before(limit.getTime());
        } catch (ParseException e) {
            return false;
        }
    }

    private JSONObject dmtRegistration(JSONObject r) throws JSONException {
        Member m = auth(r);
        if (m == null) return reply("FAILED", BAD_LOGIN);
        String mobile = str(r, "MOBILENO"), state = str(r, "STATE"), city = str(r, "CITY");
        if (!isMobile(mobile)) return reply("FAILED", "Invalid mobile number");
        if (s.customers.containsKey(mobile)) return reply("FAILED", "The mobile number " + mobile + " is already registered");
        if (str(r, "FNAME").isEmpty() || str(r, "LNAME").isEmpty()) return reply("FAILED", "Please enter the first and last name");
        if (str(r, "ADD").isEmpty()) return reply("FAILED", "Please enter the address");
        if (!s.states.containsKey(state)) return reply("FAILED", "Please select a state");
        if (!s.states.get(state).contains(city)) return reply("FAILED", "Please select a city of " + state);
        if (!str(r, "PINCODE").matches("[0-9]{6}")) return reply("FAILED", "Invalid pincode");
        if (!isAdult(str(r, "DOB"))) return reply("FAILED", "The customer must be at least 18 years old");
        Customer c = new Customer();
        c.mobile = mobile;
        c.name = (str(r, "FNAME") + " " + str(r, "MNAME") + " " + str(r, "LNAME")).replaceAll(" +", " ").trim();
        c.owner = m.idno;
        c.acno = "RA" + String.format("%08d", s.nextSerial());
        c.ctype = "NON-KYC";
        for (String k : new String[]{"GENDER", "MOTHERSMEDIAN", "ADD", "CITY", "STATE", "COUNTRY", "PINCODE",
                "IDPROOF", "IDPROOFNO", "DOB"})
            c.details.put(k, str(r, k));
        s.customers.put(mobile, c);
        return reply("SUCCESS", "Customer " + c.name + " registered successfully. Customer A/c No " + c.acno);
    }

    private JSONArray beneficiaryReport(JSONObject r) throws JSONException {
        JSONArray a = new JSONArray();
        Customer c = customer(r, "CMN");
        if (auth(r) == null || c == null) return a;
        for (Beneficiary b : c.beneficiaries) a.put(beneficiaryJson(b));
        return a;
    }

    private JSONObject addBeneficiary(JSONObject r) throws JSONException {
        if (auth(r) == null) return reply("FAILED", BAD_LOGIN, "OTCREFID", "");
        Customer c = customer(r, "CMN");
        String name = str(r, "BNAME"), acno = str(r, "BACNO");
        Bank bank = s.bank(str(r, "IFSC"));
        if (c == null) return reply("FAILED", "Customer not registered", "OTCREFID", "");
        if (name.isEmpty()) return reply("FAILED", "Invalid beneficiary name", "OTCREFID", "");
        if (!acno.matches("[0-9]{6,20}")) return reply("FAILED", "Invalid account number", "OTCREFID", "");
        if (bank == null) return reply("FAILED", "Invalid IFSC code " + str(r, "IFSC"), "OTCREFID", "");
        Beneficiary old = s.liveByAccount(c, acno);
        if (old != null && old.ifsc.equals(bank.ifsc))
            return reply("FAILED", "Beneficiary with account " + acno + " already exists (" + old.status + ")", "OTCREFID", "");
        Beneficiary b = new Beneficiary();
        b.code = "B" + s.nextSerial();
        b.name = name;
        b.acno = acno;
        b.ifsc = bank.ifsc;
        b.type = str(r, "BACTYPE").isEmpty() ? "Savings" : str(r, "BACTYPE");
        b.status = "PENDING";
        c.beneficiaries.add(b);
        Otc o = newOtc("ADD", c, b);
        return reply("SUCCESS", "OTC sent to the customer's mobile " + masked(c.mobile), "OTCREFID", o.ref);
    }

    private JSONObject confirmBeneficiary(JSONObject r) throws JSONException {
        if (auth(r) == null) return reply("FAILED", BAD_LOGIN);
        Customer c = customer(r, "CMN");
        if (c == null) return reply("FAILED", "Customer not registered");
        Beneficiary b = s.liveByAccount(c, str(r, "BACNO"));
        if (b == null) return reply("FAILED", "No such beneficiary");
        if (b.status.equals("APPROVE")) return reply("FAILED", "Beneficiary already approved");
        String error = checkOtc("ADD", c, b, str(r, "OTCREFID"), str(r, "OTP"));
        if (error != null) return reply("FAILED", error);
        b.status = "APPROVE";
        return reply("SUCCESS", "Beneficiary " + b.name + " approved successfully");
    }

    private JSONObject resendOtc(JSONObject r) throws JSONException {
        if (auth(r) == null) return reply("FAILED", BAD_LOGIN, "OTCREFID", "0");
        Customer c = customer(r, "CMN");
        Beneficiary b = s.liveByAccount(c, str(r, "BENFIACNO"));
        if (c == null || b == null) return reply("FAILED", "No such beneficiary", "OTCREFID", "0");
        if (!b.status.equals("PENDING")) return reply("FAILED", "Beneficiary already approved", "OTCREFID", "0");
        Otc o = newOtc("ADD", c, b);
        return reply("SUCCESS", "A new OTC has been sent to the customer's mobile " + masked(c.mobile), "OTCREFID", o.ref);
    }

    private JSONObject deleteBeneficiary(JSONObject r) throws JSONException {
        if (auth(r) == null) return reply("FAILED", BAD_LOGIN, "OTCREFID", "");
        Customer c = customer(r, "CMN");
        Beneficiary b = s.beneficiary(c, str(r, "BENFICIARYCODE"));
        if (b == null || b.status.equals("D") || !b.acno.equals(str(r, "ACCNO")))
            return reply("FAILED", "No such beneficiary", "OTCREFID", "");
        Otc o = newOtc("DEL", c, b);
        return reply("SUCCESS", "OTC sent to the customer's mobile " + masked(c.mobile), "OTCREFID", o.ref);
    }

    private JSONObject confirmDelete(JSONObject r) throws JSONException {
        if (auth(r) == null) return reply("FAILED", BAD_LOGIN);
        Customer c = customer(r, "CMN");
        Beneficiary b = s.liveByAccount(c, str(r, "BACNO"));
        if (b == null) return reply("FAILED", "No such beneficiary");
        String error = checkOtc("DEL", c, b, str(r, "OTCREFID"), str(r, "OTP"));
        if (error != null) return reply("FAILED", error);
        b.status = "D";
        for (Otc o : s.otcs.values()) if (o.benCode.equals(b.code) && o.cmn.equals(c.mobile)) o.live = false;
        return reply("SUCCESS", "Beneficiary " + b.name + " deleted successfully");
    }

    // ---- remittance

    private JSONObject remitMoney(JSONObject r) throws JSONException {
        Object[] empty = {"ACTIVATIONFEE", "0.00", "TRANSFEE", "0.00", "RETAILERID", ""};
        Member m = auth(r);
        if (m == null) return reply("FAILED", BAD_LOGIN, empty);
        Customer c = customer(r, "CMN");
        Beneficiary b = s.beneficiary(c, str(r, "BENFICODE"));
        if (c == null) return reply("FAILED", "Customer not registered", empty);
        if (b == null || !b.status.equals("APPROVE")) return reply("FAILED", "The beneficiary is not approved", empty);
        double amount;
        try {
            amount = Double.parseDouble(str(r, "AMOUNT"));
        } catch (NumberFormatException e) {
            return reply("FAILED", "Invalid amount", empty);
        }
        if (!(amount > 0)) return reply("FAILED", "Amount must be greater than zero", empty);
        double fee = transferFee(amount), activation = c.activated ? 0 : ACTIVATION_FEE;
        if (m.wallet < amount + fee + activation)
            return reply("FAILED", "Insufficient balance in your e-wallet: " + money(m.wallet) + " is less than "
                    + money(amount + fee + activation), empty);
        return reply("SUCCESS", "Transfer fee " + money(fee) + ", activation fee " + money(activation),
                "ACTIVATIONFEE", money(activation), "TRANSFEE", money(fee), "RETAILERID", m.idno);
    }

    private JSONObject confirmRemit(JSONObject r) throws JSONException {
        Member m = auth(r);
        if (m == null) return reply("FAILED", BAD_LOGIN);
        if (!m.tpwd.equals(r.optString("TRANSPWD", ""))) return reply("FAILED", "Invalid transaction password");
        Customer c = customer(r, "CMN");
        Beneficiary b = s.beneficiary(c, str(r, "BENFICODE"));
        if (c == null) return reply("FAILED", "Customer not registered");
        if (b == null || !b.status.equals("APPROVE")) return reply("FAILED", "The beneficiary is not approved");
        if (!b.acno.equals(str(r, "ACCNO")) || !b.ifsc.equalsIgnoreCase(str(r, "IFSC")))
            return reply("FAILED", "Account number or IFSC does not match the beneficiary");
        if (!str(r, "RETAILERID").isEmpty() && !str(r, "RETAILERID").equals(m.idno))
            return reply("FAILED", "Invalid retailer ID");
        double amount;
        try {
            amount = Double.parseDouble(str(r, "AMOUNT"));
        } catch (NumberFormatException e) {
            return reply("FAILED", "Invalid amount");
        }
        if (!(amount > 0)) return reply("FAILED", "Amount must be greater than zero");
        double fee = transferFee(amount), activation = c.activated ? 0 : ACTIVATION_FEE;
        try {
            if (Math.abs(Double.parseDouble(str(r, "TRANSFEE")) - fee) > 0.005)
                return reply("FAILED", "The transfer fee is " + money(fee) + ". Please start the transfer again.");
        } catch (NumberFormatException e) {
            return reply("FAILED", "Invalid transfer fee");
        }
        if (m.wallet < amount + fee + activation) return reply("FAILED", "Insufficient balance in your e-wallet");
        Bank bank = s.bank(b.ifsc);
        if (bank == null) return reply("FAILED", "Unknown IFSC " + b.ifsc);
        m.wallet = round2(m.wallet - amount - fee - activation);
        c.activated = true;
        Transfer t = new Transfer();
        t.seq = s.transfers.size() + 1;
        t.mid = String.valueOf(s.nextSerial());
        t.refId = "DMT" + t.mid + s.digits(4);
        t.idno = m.idno;
        t.cmn = c.mobile;
        t.benCode = b.code;
        t.benName = b.name;
        t.acno = b.acno;
        t.ifsc = b.ifsc;
        t.routing = str(r, "ROUTING").isEmpty() ? bank.type : str(r, "ROUTING");
        t.narration = str(r, "NARRATION");
        t.amt = amount;
        t.fee = fee;
        t.activationFee = activation;
        t.date = DmtStore.now("dd/MM/yyyy HH:mm:ss");
        s.transfers.add(t);
        if (bank.down) {   // debited; the amount is held and re-sent by ReInFailTrans without a new debit
            t.status = "FAILED";
            return reply("FAILED", "Transaction failed: " + bank.bank + " is not responding. Ref No " + t.refId
                    + ". The amount is held; re-initialise it from Re Initialise Txn.");
        }
        t.status = "SUCCESS";
        t.bankTransId = s.digits(12);
        return reply("SUCCESS", "Transaction successful. Ref No " + t.refId + ", Bank TxnID " + t.bankTransId
                + ". Balance " + money(m.wallet));
    }

    private static JSONObject transferJson(Transfer t) throws JSONException {
        return new JSONObject().put("AMT", money(t.amt)).put("CHRGE", money(t.charge()))
                .put("TOTAL", money(t.amt + t.charge())).put("IFSC", t.ifsc).put("ACNO", t.acno)
                .put("BENIFICIARY", t.benName).put("DATE", t.date);
    }

    private JSONArray remitReport(JSONObject r) throws JSONException {
        JSONArray a = new JSONArray();
        Member m = auth(r);
        if (m == null) return a;
        List<Transfer> mine = new ArrayList<>();
        for (Transfer t : s.transfers) if (t.idno.equals(m.idno)) mine.add(t);
        mine.sort(Comparator.comparingInt((Transfer t) -> t.seq).reversed());
        for (Transfer t : mine)
            a.put(transferJson(t).put("CUSTMOBNO", t.cmn).put("REFID", t.refId).put("BANKTRANSID", t.bankTransId));
        return a;
    }

    private JSONObject remitStatus(JSONObject r) throws JSONException {
        Member m = auth(r);
        if (m == null) return reply("FAILED", BAD_LOGIN, "BANKTRANSID", "");
        String ref = str(r, "REFNO"), cmn = str(r, "CMN");
        for (Transfer t : s.transfers)
            if (t.idno.equals(m.idno) && t.refId.equals(ref) && (cmn.isEmpty() || t.cmn.equals(cmn))) {
                String message = t.status.equals("SUCCESS")
                        ? "Ref No " + t.refId + ": SUCCESS. Bank TxnID " + t.bankTransId
                        : "Ref No " + t.refId + ": FAILED. Re-initialise it from Re Initialise Txn.";
                return reply(t.status, message, "BANKTRANSID", t.bankTransId);
            }
        return reply("FAILED", "No transaction with Ref No " + ref, "BANKTRANSID", "");
    }

    private JSONObject failedTransfers(JSONObject r) throws JSONException {
        Member m = auth(r);
        if (m == null) return reply("FAILED", BAD_LOGIN, "REINTRANSRPT", "[]");
        if (!m.tpwd.equals(r.optString("TRAPWD", ""))) return reply("FAILED", "Invalid transaction password", "REINTRANSRPT", "[]");
        JSONArray a = new JSONArray();
        for (int i = s.transfers.size() - 1; i >= 0; i--) {
            Transfer t = s.transfers.get(i);
            if (t.idno.equals(m.idno) && t.status.equals("FAILED"))
                a.put(transferJson(t).put("MOBNO", t.cmn).put("TRANSID", t.refId).put("MID", t.mid));
        }
        return reply("SUCCESS", a.length() + " failed transaction(s)", "REINTRANSRPT", a.toString());
    }

    private JSONObject reinitialise(JSONObject r) throws JSONException {
        Member m = auth(r);
        if (m == null) return reply("FAILED", BAD_LOGIN);
        Transfer t = null;
        for (Transfer x : s.transfers)
            if (x.idno.equals(m.idno) && x.refId.equals(str(r, "TRANSID")) && x.mid.equals(str(r, "MID"))) t = x;
        if (t == null) return reply("FAILED", "No such transaction");
        if (!t.status.equals("FAILED")) return reply("FAILED", "Transaction " + t.refId + " is not a failed transaction");
        if (!str(r, "MOBILENO").isEmpty() && !str(r, "MOBILENO").equals(t.cmn))
            return reply("FAILED", "The transaction belongs to another customer");
        Customer c = s.customers.get(t.cmn);
        Beneficiary b = s.beneficiary(c, str(r, "BENIFCODE"));
        if (b == null || !b.status.equals("APPROVE")) return reply("FAILED", "The beneficiary is not approved");
        if (!b.ifsc.equalsIgnoreCase(str(r, "IFSC")) || !b.acno.equals(str(r, "BENIFACNO")))
            return reply("FAILED", "IFSC or account number does not match the beneficiary");
        Bank bank = s.bank(b.ifsc);
        if (bank == null) return reply("FAILED", "Unknown IFSC " + b.ifsc);
        if (bank.down)
            return reply("FAILED", "Re-initialisation failed: " + bank.bank + " is not responding. Please choose another beneficiary.");
        t.benCode = b.code;
        t.benName = b.name;
        t.acno = b.acno;
        t.ifsc = b.ifsc;
        t.routing = bank.type;
        t.status = "SUCCESS";
        t.bankTransId = s.digits(12);
        return reply("SUCCESS", "Transaction " + t.refId + " re-initialised to " + b.name + ". Bank TxnID " + t.bankTransId);
    }

    // ---- signing up a retailer

    private JSONObject checkSponsor(JSONObject r) throws JSONException {
        Member sp = s.members.get(str(r, "SPRIDNO"));
        if (sp == null) return reply("FAILED", "Invalid Sponsor ID");
        return reply("SUCCESS", "Sponsor: " + sp.name);
    }

    private JSONObject getPins(JSONObject r) throws JSONException {
        Member m = s.members.get(str(r, "IDNO"));
        if (m == null || !m.pwd.equals(r.optString("PASSWORD", "")) || !m.tpwd.equals(r.optString("TRANPASSWORD", "")))
            return reply("FAILED", "Invalid User ID, Password or Transaction Password", "KEYS", new JSONArray());
        JSONArray keys = new JSONArray();
        for (Pin p : s.pins)
            if (p.owner.equals(m.idno) && !p.used)
                keys.put(new JSONObject().put("KEYNO", p.keyNo).put("CARDNO", p.cardNo).put("PV", p.pv));
        return reply("SUCCESS", keys.length() + " unused pin(s)", "KEYS", keys);
    }

    private Pin pin(String card, String key) {
        for (Pin p : s.pins) if (p.cardNo.equals(card) && p.keyNo.equals(key)) return p;
        return null;
    }

    private JSONObject cardCheck(JSONObject r) throws JSONException {
        Object[] empty = {"TRACKID", "", "PRDINFO", new JSONArray()};
        Member sp = s.members.get(str(r, "SPRIDNO"));
        if (sp == null) return reply("FAILED", "Invalid Sponsor ID", empty);
        Pin p = pin(str(r, "CARDNO"), str(r, "KEYNO"));
        if (p == null || !p.owner.equals(sp.idno)) return reply("FAILED", "Invalid Card No or Key No for this sponsor", empty);
        if (p.used) return reply("FAILED", "This card has already been used", empty);
        Track t = new Track();
        t.id = "TRK" + s.nextSerial() + s.digits(4);
        t.sponsor = sp.idno;
        t.cardNo = p.cardNo;
        t.keyNo = p.keyNo;
        s.tracks.put(t.id, t);
        JSONArray products = new JSONArray();
        for (Product pr : s.products.values())
            if (pr.pv.equals(p.pv))
                products.put(new JSONObject().put("PNAME", pr.pname).put("PID", pr.pid).put("MRP", money(pr.mrp))
                        .put("PV", pr.pv).put("CATEGORY", pr.category).put("DESC", pr.desc).put("IMGPATH", pr.img));
        return reply("SUCCESS", "Card verified: " + p.pv + " PV", "TRACKID", t.id, "PRDINFO", products);
    }

    private Track track(JSONObject r) {
        Track t = s.tracks.get(str(r, "TRACKID"));
        if (t == null || !t.sponsor.equals(str(r, "SPRIDNO")) || !t.cardNo.equals(str(r, "CARDNO"))
                || !t.keyNo.equals(str(r, "KEYNO"))) return null;
        return t;
    }

    private JSONObject validateKey(JSONObject r) throws JSONException {
        Track t = track(r);
        if (t == null) return reply("FAILED", "Invalid key. Please check the card again.", "RESULT", "");
        Pin p = pin(t.cardNo, t.keyNo);
        if (p.used) return reply("FAILED", "This card has already been used", "RESULT", "");
        t.validated = true;
        return reply("SUCCESS", "Key validated", "RESULT", s.members.get(t.sponsor).name);
    }

    private static JSONArray names(List<String> values, String key) throws JSONException {
        JSONArray a = new JSONArray();
        for (String v : values) a.put(new JSONObject().put(key, v));
        return a;
    }

    private JSONObject checkMobile(JSONObject r) throws JSONException {
        Track t = s.tracks.get(str(r, "TRACKID"));
        String mobile = str(r, "MOBILE");
        if (t == null || !t.validated) return reply("FAILED", "Session expired. Please validate the card again.");
        if (!isMobile(mobile)) return reply("FAILED", "Invalid mobile number");
        if (s.memberByMobile(mobile) != null) return reply("FAILED", "The mobile number " + mobile + " is already registered");
        return reply("SUCCESS", "Mobile number available",
                "BUSINESSTYPES", names(s.businessTypes, "BUSINESSTYPE"),
                "STATES", names(new ArrayList<>(s.states.keySet()), "NAME"),
                "OPERATORS", names(s.operators, "NAME"), "CIRCLES", names(s.circles, "NAME"));
    }

    private JSONObject memRegistration(JSONObject r) throws JSONException {
        Track t = track(r);
        if (t == null || !t.validated) return reply("FAILED", "Session expired. Please validate the card again.", "RESULT", "");
        Pin p = pin(t.cardNo, t.keyNo);
        if (p.used) return reply("FAILED", "This card has already been used", "RESULT", "");
        Product pr = s.products.get(str(r, "PRODID"));
        if (pr == null || !pr.pv.equals(p.pv)) return reply("FAILED", "Please select a product of " + p.pv + " PV", "RESULT", "");
        String mobile = str(r, "MOBILE"), side = str(r, "POSITION"), email = str(r, "EMAIL");
        if (str(r, "FULLNAME").isEmpty()) return reply("FAILED", "Please enter the full name", "RESULT", "");
        if (!isMobile(mobile)) return reply("FAILED", "Invalid mobile number", "RESULT", "");
        if (s.memberByMobile(mobile) != null) return reply("FAILED", "The mobile number " + mobile + " is already registered", "RESULT", "");
        if (!side.equals("1") && !side.equals("2")) return reply("FAILED", "Please choose Left or Right", "RESULT", "");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) return reply("FAILED", "Invalid email", "RESULT", "");
        if (!str(r, "PINCODE").matches("[0-9]{6}")) return reply("FAILED", "Invalid pincode", "RESULT", "");
        if (!isAdult(str(r, "DOB"))) return reply("FAILED", "The new retailer must be at least 18 years old", "RESULT", "");
        Member sp = s.members.get(t.sponsor);

        // placement: down the chosen leg of the sponsor to the first free place on that side
        Member parent = sp;
        boolean left = side.equals("1");
        while (!(left ? parent.left : parent.right).isEmpty()) parent = s.members.get(left ? parent.left : parent.right);
        boolean eWallet = str(r, "CHECKPIN").equals("1");
        Member m = new Member();
        int n = 20001;
        while (s.members.containsKey("DM" + n)) n++;
        m.idno = "DM" + n;
        m.pwd = s.password();
        m.tpwd = s.password();
        m.name = str(r, "FULLNAME");
        m.mobile = mobile;
        m.city = str(r, "CITY");
        m.state = str(r, "STATE");
        m.providerState = str(r, "CIRCLE");
        m.provider = str(r, "OPERATOR");
        m.isKyc = "0";
        m.wallet = eWallet ? pr.recharge : 0;   // the e-wallet box takes the product's recharge value
        m.sponsor = sp.idno;
        m.parent = parent.idno;
        m.side = left ? "Left" : "Right";
        if (left) parent.left = m.idno; else parent.right = m.idno;
        for (Iterator<String> k = r.keys(); k.hasNext(); ) {
            String key = k.next();
            m.details.put(key, r.get(key));
        }
        s.members.put(m.idno, m);
        p.used = true;
        p.usedBy = m.idno;
        s.tracks.remove(t.id);
        s.sms(mobile, "PASSWORD", m.pwd, "Welcome, " + m.name + ". Your ID is " + m.idno
                + ", password " + m.pwd + " and transaction password " + m.tpwd + ".");

        // invoice: the e-wallet part as a recharge invoice, the rest of the MRP (VAT included) as goods
        double recharge = eWallet ? pr.recharge : 0, goods = round2(pr.mrp - recharge);
        double basic = round2(goods / (1 + s.vatPercent / 100)), vat = round2(basic * s.vatPercent / 100);
        long net = Math.round(basic + vat);
        int invoice = s.nextSerial();
        String placement = m.side + " of " + parent.idno;
        return reply("SUCCESS", "Registration successful. Your ID is " + m.idno + "; the password has been sent to " + mobile,
                "RESULT", m.idno, "DATE", DmtStore.now("dd/MM/yyyy"), "USERID", m.idno, "NAME", m.name,
                "MAIDEN", (str(r, "MAIDEN") + " " + str(r, "MNAME")).trim(),
                "ADDRESS", (str(r, "ADD") + ", " + str(r, "LANDMARK")).replaceAll("^, |, $", ""),
                "CITY", m.city, "DISTRICT", str(r, "DISTRICT"), "STATE", m.state, "MOBILE", m.mobile, "EMAIL", email,
                "SPRID", sp.idno, "SPRNAME", sp.name, "PLACEMENT", placement, "PPV", pr.pv,
                "PRDCODE", pr.pid, "PRDNAME", pr.pname, "PQTY", "1", "PAMOUNT", money(basic), "PVATAMT", money(vat),
                "PROUNDOFF", money(net - basic - vat), "PNETAMT", money(net), "PINVNO", "PI" + invoice,
                "PWORDS", NumberWords.rupees(net), "CVATTIN", s.companyVatTin, "CPANNO", s.companyPan,
                "RINVNO", "RI" + invoice, "RNAME", "E-Wallet Recharge (" + pr.pname + ")", "RQTY", "1",
                "RAMOUNT", money(recharge), "RWORDS", NumberWords.rupees(Math.round(recharge)));
    }

    /** Amounts in words, Indian style (crore, lakh, thousand). */
    static final class NumberWords {
        private static final String[] ONES = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight",
                "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen",
                "Eighteen", "Nineteen"};
        private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy",
                "Eighty", "Ninety"};

        static String rupees(long n) {
            return "Rupees " + words(n) + " Only";
        }

        static String words(long n) {
            if (n == 0) return "Zero";
            StringBuilder b = new StringBuilder();
            part(b, n / 10_000_000, "Crore");
            part(b, n / 100_000 % 100, "Lakh");
            part(b, n / 1000 % 100, "Thousand");
            part(b, n / 100 % 10, "Hundred");
            part(b, n % 100, "");
            return b.toString().trim();
        }

        private static void part(StringBuilder b, long n, String unit) {
            if (n == 0) return;
            if (n >= 100) b.append(words(n)).append(' ');
            else if (n < 20) b.append(ONES[(int) n]).append(' ');
            else b.append(TENS[(int) n / 10]).append(n % 10 == 0 ? "" : " " + ONES[(int) n % 10]).append(' ');
            if (!unit.isEmpty()) b.append(unit).append(' ');
        }
    }
}
