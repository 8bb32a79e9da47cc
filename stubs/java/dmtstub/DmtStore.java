// Stand-in for the DMT web service the app calls, which can't be had here: its state, kept in
// memory from the seed file (stubs/dmt-seed.json), and the SMS outbox the codes are "sent" to.
package dmtstub;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the service's state in memory. load fills the maps and lists from the seed JSON: a missing
 * required key throws JSONException, and an unreadable file throws UncheckedIOException. The
 * look-ups read that state, and the code helpers all draw from one SecureRandom. For example,
 * code6 zero-pads, so 4207 gives "004207", while digits never starts with 0. Nothing is written
 * back to the seed. sms appends to the outbox file and only logs a write failure.
 */
final class DmtStore {

    static final class Member {
        String idno, pwd, tpwd, name, mobile, city, state, providerState, provider, isKyc;
        double wallet;
        String token = "";                       // last token sent by RequestOTPToken
        String sponsor = "", parent = "", side = "", left = "", right = "";
        String gcmId = "";
        JSONObject details = new JSONObject();  // the rest of a registration or KYC request
    }

    static final class Customer {
        String mobile, name, owner, acno, ctype;
        boolean activated;                       // activation fee paid
        final List<Beneficiary> beneficiaries = new ArrayList<>();
        JSONObject details = new JSONObject();
    }

    static final class Beneficiary {
        String code, name, acno, ifsc, type, status;   // status PENDING, APPROVE or D
    }

    /** A one-time code for adding (ADD) or deleting (DEL) a beneficiary. */
    static final class Otc {
        String ref, kind, cmn, benCode, code;
        boolean live = true;
    }

    static final class Transfer {
        int seq;
        String refId, mid, idno, cmn, benCode, benName, acno, ifsc, routing = "", narration = "",
                date, status, bankTransId = "";
        double amt, fee, activationFee;

        double charge() { return fee + activationFee; }
    }

    static final class Pin {
        String owner, cardNo, keyNo, pv, usedBy = "";
        boolean used;
    }

    static final class Product {
        String pid, pname, pv, category, desc, img;
        double mrp, recharge;                    // recharge: the part of the MRP that is e-wallet value
    }

    static final class Bank {
        String ifsc, bank, branch, type;
        boolean down;
    }

    /** A card and key check of SprCardChk, confirmed by ValidateKey. */
    static final class Track {
        String id, sponsor, cardNo, keyNo;
        boolean validated;
    }

    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, Customer> customers = new LinkedHashMap<>();
    final Map<String, Otc> otcs = new LinkedHashMap<>();
    final List<Transfer> transfers = new ArrayList<>();
    final List<Pin> pins = new ArrayList<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, List<String>> states = new LinkedHashMap<>();
    final Map<String, Bank> banks = new LinkedHashMap<>();
    final Map<String, Track> tracks = new LinkedHashMap<>();
    final List<String> businessTypes = new ArrayList<>(), operators = new ArrayList<>(),
            circles = new ArrayList<>();
    String ftpUser, ftpPassword, companyVatTin, companyPan;
    double vatPercent;

    private final Path outbox;
    private final SecureRandom random = new SecureRandom();
    private int serial = 5000;   // above the ids in the seed

    private DmtStore(Path outbox) {
        this.outbox = outbox;
    }

    static DmtStore load(Path seedFile, Path outbox) throws JSONException {
        DmtStore s = new DmtStore(outbox);
        JSONObject seed;
        try {
            seed = new JSONObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read the seed " + seedFile.toAbsolutePath(), e);
        }
        JSONObject ftp = seed.getJSONObject("ftp");
        s.ftpUser = ftp.getString("user");
        s.ftpPassword = ftp.getString("password");
        JSONObject company = seed.getJSONObject("company");
        s.companyVatTin = company.getString("VATTIN");
        s.companyPan = company.getString("PANNO");
        s.vatPercent = company.getDouble("VATPERCENT");
        for (JSONObject o : objects(seed.getJSONArray("members"))) {
            Member m = new Member();
            m.idno = o.getString("IDNO");
            m.pwd = o.getString("PWD");
            m.tpwd = o.getString("TPWD");
            m.name = o.getString("NAME");
            m.mobile = o.getString("MOBILE");
            m.city = o.getString("CITY");
            m.state = o.getString("STATE");
            m.providerState = o.getString("PROVIDERSTATE");
            m.provider = o.getString("PROVIDER");
            m.isKyc = o.getString("ISKYC");
            m.wallet = o.getDouble("WALBAL");
            s.members.put(m.idno, m);
        }
        for (JSONObject o : objects(seed.getJSONArray("states"))) {
            List<String> cities = new ArrayList<>();
            strings(o.getJSONArray("CITIES"), cities);
            s.states.put(o.getString("SNAME"), cities);
        }
        for (JSONObject o : objects(seed.getJSONArray("ifsc"))) {
            Bank b = new Bank();
            b.ifsc = o.getString("IFSC");
            b.bank = o.getString("BANK");
            b.branch = o.getString("BRANCH");
            b.type = o.getString("BANKTYPE");
            b.down = o.optBoolean("DOWN");
            s.banks.put(b.ifsc, b);
        }
        for (JSONObject o : objects(seed.getJSONArray("products"))) {
            Product p = new Product();
            p.pid = o.getString("PID");
            p.pname = o.getString("PNAME");
            p.pv = o.getString("PV");
            p.category = o.getString("CATEGORY");
            p.desc = o.getString("DESC");
            p.img = o.getString("IMGPATH");
            p.mrp = o.getDouble("MRP");
            p.recharge = o.optDouble("RECHARGE", 0);
            s.products.put(p.pid, p);
        }
        for (JSONObject o : objects(seed.getJSONArray("pins"))) {
            Pin p = new Pin();
            p.owner = o.getString("OWNER");
            p.cardNo = o.getString("CARDNO");
            p.keyNo = o.getString("KEYNO");
            p.pv = o.getString("PV");
            p.used = o.optBoolean("USED");
            s.pins.add(p);
        }
        for (JSONObject o : objects(seed.getJSONArray("customers"))) {
            Customer c = new Customer();
            c.mobile = o.getString("MOBILE");
            c.name = o.getString("NAME");
            c.owner = o.getString("OWNER");
            c.acno = o.getString("ACNO");
            c.ctype = o.getString("CTYPE");
            c.activated = o.optBoolean("ACTIVATED");
            for (JSONObject b : objects(o.getJSONArray("BENEFICIARIES"))) {
                Beneficiary ben = new Beneficiary();
                ben.code = b.getString("BENFICODE");
                ben.name = b.getString("NAME");
                ben.acno = b.getString("ACNO");
                ben.ifsc = b.getString("IFSC");
                ben.type = b.getString("TYPE");
                ben.status = b.getString("OTC");
                c.beneficiaries.add(ben);
                if (b.has("OTCCODE")) {   // a pending beneficiary's code, already "sent"
                    Otc otc = new Otc();
                    otc.ref = b.getString("OTCREFID");
                    otc.kind = "ADD";
                    otc.cmn = c.mobile;
                    otc.benCode = ben.code;
                    otc.code = b.getString("OTCCODE");
                    s.otcs.put(otc.ref, otc);
                }
            }
            s.customers.put(c.mobile, c);
        }
        for (JSONObject o : objects(seed.getJSONArray("transfers"))) {
            Transfer t = new Transfer();
            t.seq = s.transfers.size() + 1;
            t.refId = o.getString("REFID");
            t.mid = o.getString("MID");
            t.idno = o.getString("IDNO");
            t.cmn = o.getString("CMN");
            Customer c = s.customers.get(t.cmn);
            Beneficiary ben = s.beneficiary(c, o.getString("BENFICODE"));
            t.benCode = ben.code;
            t.benName = ben.name;
            t.acno = ben.acno;
            t.ifsc = ben.ifsc;
            t.amt = o.getDouble("AMT");
            t.fee = o.getDouble("TRANSFEE");
            t.activationFee = o.getDouble("ACTIVATIONFEE");
            t.date = o.getString("DATE");
            t.status = o.getString("STATUS");
            t.bankTransId = o.optString("BANKTRANSID");
            t.narration = o.optString("NARRATION");
            s.transfers.add(t);
        }
        strings(seed.getJSONArray("businessTypes"), s.businessTypes);
        strings(seed.getJSONArray("operators"), s.operators);
        strings(seed.getJSONArray("circles"), s.circles);
        return s;
    }

    // index loops only: Android's org.json (in a Robolectric sandbox) has no Iterable JSONArray
    private static void strings(JSONArray a, List<String> into) throws JSONException {
        for (int i = 0; i < a.length(); i++) into.add(a.getString(i));
    }

    private static List<JSONObject> objects(JSONArray a) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    // ---- look-ups

    Member login(String idno, String pwd) {
        Member m = members.get(idno);
        return m != null && m.pwd.equals(pwd) ? m : null;
    }

    Member memberByMobile(String mobile) {
        for (Member m : members.values()) if (m.mobile.equals(mobile)) return m;
        return null;
    }

    Beneficiary beneficiary(Customer c, String code) {
        if (c != null) for (Beneficiary b : c.beneficiaries) if (b.code.equals(code)) return b;
        return null;
    }

    /** The live (not deleted) beneficiary of that account, if any. */
    Beneficiary liveByAccount(Customer c, String acno) {
        if (c != null) for (Beneficiary b : c.beneficiaries)
            if (b.acno.equals(acno) && !b.status.equals("D")) return b;
        return null;
    }

    Bank bank(String ifsc) {
        return ifsc == null ? null : banks.get(ifsc.trim().toUpperCase(Locale.ROOT));
    }

    // ---- ids and codes

    int nextSerial() {
        return ++serial;
    }

    String code6() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder().append(1 + random.nextInt(9));
        while (b.length() < n) b.append(random.nextInt(10));
        return b.toString();
    }

    String password() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 8; i++) b.append(chars.charAt(random.nextInt(chars.length())));
        return b.toString();
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    // ---- the SMS outbox

    /** "Sends" a code: one line `<mobile> <KIND> <code> : <text>` appended to the outbox and printed. */
    void sms(String mobile, String kind, String code, String text) {
        String line = mobile + " " + kind + " " + code + " : " + text;
        try {
            Path dir = outbox.toAbsolutePath().getParent();
            if (dir != null) Files.createDirectories(dir);
            Files.write(outbox, (line + System.lineSeparator()).getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.err.println("[dmt] cannot write the SMS outbox " + outbox + ": " + e);
        }
        System.out.println("[dmt sms] " + line);
    }
}
