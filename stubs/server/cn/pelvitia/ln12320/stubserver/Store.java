package cn.pelvitia.ln12320.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The stand-in's data: the seed read from stubserver/data.json on the class path (cities,
 * hospitals with departments, doctors and schedules, news modules and articles, banners, consult
 * modules, accounts, ...) and what clients change at run time (users, login tokens, SMS and image
 * codes, finished visits, the free counts of schedule slots).
 */
public class Store {

    private static final String DATA_FILE = "/stubserver/data.json";

    private final JsonObject data;
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String[]> visits = new HashMap<>();
    private final Map<String, String> smsPurposes = new HashMap<>();
    private final Map<String, String> imageCodes = new HashMap<>();
    private final Random random = new SecureRandom();
    private final Patients patients = new Patients();
    private final HealthCards healthCards = new HealthCards(this);
    private int nextUserNo = 1;

    private Store(JsonObject data) {
        this.data = data;
        for (JsonElement seed : data.getAsJsonArray("users")) {
            JsonObject user = seed.getAsJsonObject();
            register(user.get("phone").getAsString(), user.get("password").getAsString(),
                    user.get("name").getAsString(), user.get("idNum").getAsString()).uAuth = user.get("uAuth").getAsString();
        }
    }

    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream(DATA_FILE);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The users' patients and their cards. */
    public Patients patients() {
        return patients;
    }

    /** The users' electronic health cards and their children's. */
    public HealthCards healthCards() {
        return healthCards;
    }

    /** A top-level entry of the seed data. */
    public JsonElement seed(String name) {
        return data.get(name);
    }

    public JsonObject hospital(String hid) {
        for (JsonElement hospital : data.getAsJsonArray("hospitals")) {
            if (hid.equals(hospital.getAsJsonObject().get("hid").getAsString())) {
                return hospital.getAsJsonObject();
            }
        }
        return null;
    }

    /** A doctor of any hospital by its id (ids are unique across hospitals), or null. */
    public JsonObject doctor(String did) {
        for (JsonElement hospital : data.getAsJsonArray("hospitals")) {
            for (JsonElement doctor : hospital.getAsJsonObject().getAsJsonArray("doctors")) {
                if (did.equals(doctor.getAsJsonObject().get("did").getAsString())) {
                    return doctor.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * A schedule slot by its tpid, or null: the live seed entry, whose "can" is the count still
     * free (booking lowers it, cancelling raises it again).
     */
    public JsonObject schedule(String tpid) {
        JsonObject hospital = hospitalOfSchedule(tpid);
        if (hospital == null) {
            return null;
        }
        for (JsonElement schedule : hospital.getAsJsonArray("schedules")) {
            if (tpid.equals(schedule.getAsJsonObject().get("tpid").getAsString())) {
                return schedule.getAsJsonObject();
            }
        }
        return null;
    }

    /** The hospital whose schedules hold this tpid, or null. */
    public JsonObject hospitalOfSchedule(String tpid) {
        for (JsonElement hospital : data.getAsJsonArray("hospitals")) {
            for (JsonElement schedule : hospital.getAsJsonObject().getAsJsonArray("schedules")) {
                if (tpid.equals(schedule.getAsJsonObject().get("tpid").getAsString())) {
                    return hospital.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A slot's date: its "day" counts the days after today, within the week served. */
    public static LocalDate scheduleDate(JsonObject schedule) {
        return LocalDate.now().plusDays(schedule.get("day").getAsInt());
    }

    /** Records a finished visit of the user in a slot, which the user may then evaluate once. */
    public synchronized void addVisit(String rid, String uid, String tpid) {
        visits.put(rid, new String[]{uid, tpid});
    }

    /** The uid and tpid of a finished visit, or null. */
    public synchronized String[] visit(String rid) {
        return visits.get(rid);
    }

    public synchronized User user(String phone) {
        return usersByPhone.get(phone);
    }

    public synchronized User register(String phone, String password, String name, String idNum) {
        int no = nextUserNo++;
        User user = new User();
        user.uid = "u" + no;
        user.upid = "p" + no;
        user.phone = phone;
        user.password = password;
        user.name = name;
        user.idNum = idNum;
        user.uAuth = "0";
        user.mainIndex = "";
        LocalDate birth = birthDate(idNum);
        if (birth != null) {
            user.age = String.valueOf(Period.between(birth, LocalDate.now()).getYears());
            user.sex = (idNum.charAt(16) - '0') % 2 == 1 ? "1" : "2";
        }
        usersByPhone.put(phone, user);
        return user;
    }

    /** The birth date an 18-digit ID number holds, or null when it is malformed. */
    static LocalDate birthDate(String idNum) {
        if (idNum == null || !idNum.matches("\\d{17}[\\dXx]")) {
            return null;
        }
        try {
            return LocalDate.parse(idNum.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Starts a new session for the user; an earlier token stops being valid. */
    public synchronized void login(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
    }

    public synchronized void logout(User user) {
        user.token = null;
    }

    /** The user whose id and current token these are, or null when the login has lapsed. */
    public synchronized User loggedIn(String uid, String token) {
        for (User user : usersByPhone.values()) {
            if (user.uid.equals(uid) && user.token != null && user.token.equals(token)) {
                return user;
            }
        }
        return null;
    }

    public User loggedIn(StubServer.Request request) {
        return loggedIn(request.header("UID"), request.header("TOKEN"));
    }

    /** The user's phone becomes the new one, under which later logins find the user. */
    public synchronized void changePhone(User user, String phone) {
        usersByPhone.remove(user.phone);
        user.phone = phone;
        usersByPhone.put(phone, user);
    }

    public synchronized void changePassword(User user, String password) {
        user.password = password;
    }

    public String issueSmsCode(String phone) {
        return issueSmsCode(phone, "");
    }

    /** A new code for the phone and purpose; it replaces the phone's earlier code. */
    public synchronized String issueSmsCode(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        smsPurposes.put(phone, purpose);
        return code;
    }

    public boolean useSmsCode(String phone, String code) {
        return useSmsCode(phone, "", code);
    }

    /** True when the code is the one issued for the phone and purpose; a code serves once. */
    public synchronized boolean useSmsCode(String phone, String purpose, String code) {
        String issued = smsCodes.get(phone);
        if (issued == null || !issued.equals(code) || !purpose.equals(smsPurposes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        smsPurposes.remove(phone);
        return true;
    }

    /** A new four-digit image code for the business id; it replaces the earlier one. */
    public synchronized String issueImageCode(String busId) {
        String code = String.format("%04d", random.nextInt(10000));
        imageCodes.put(busId, code);
        return code;
    }

    public synchronized boolean checkImageCode(String busId, String code) {
        return code.equals(imageCodes.get(busId));
    }

    public synchronized String lastImageCode(String busId) {
        return imageCodes.get(busId);
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** A registered user, written as the app's bean.Users.DataEntity. */
    public static class User {
        String uid;
        String token;
        String upid;
        String phone;
        transient String password;
        String uAuth;
        String idNum;
        String name;
        String age;
        String sex;
        String mainIndex;
    }
}
