package cn.pelvitia.ln12320.stubserver;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The patients of each user and their visit cards. Every user is their own first patient (id =
 * the user's upid, relationship 1); up to LIMIT patients in all. A card is a health card (type 1,
 * its number the patient's ID number, no hospital) or a hospital's visit card (type 7).
 */
public class Patients {

    public static final int LIMIT = 7;
    public static final String TYPE_HEALTH_CARD = "1";
    public static final String TYPE_VISIT_CARD = "7";

    private static final String ID_CARD = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}(\\d|X)$";
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_DIGITS = "10X98765432";

    private final Map<String, List<Patient>> patientsByUid = new LinkedHashMap<>();
    private final List<Card> cards = new ArrayList<>();
    private int nextPatientNo = 1;
    private int nextCardNo = 1;

    /** A patient of one user; written as the app's PatientListBean.DataEntity. */
    public static class Patient {
        public String id;
        public String name;
        public String idCode;
        public String idType = "1";
        public String phone;
        public String gender;
        public String age;
        public int relationship;
        public int upReal;
        transient String uid;
        transient String dob;
    }

    /** A card of one patient; written as the app's CardsBean.DataEntity by PatientApi. */
    public static class Card {
        public String ppcid;
        public String upid;
        public String hid;
        public String hName;
        public String cardType;
        public String cardNo;
    }

    /** True for an 18-digit ID number with a real birth date and the right check digit. */
    public static boolean isIdNumber(String idCode) {
        if (idCode == null || !idCode.matches(ID_CARD) || Store.birthDate(idCode) == null) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCode.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return idCode.charAt(17) == ID_CHECK_DIGITS.charAt(sum % 11);
    }

    /** The user's patients, the user first. */
    public synchronized List<Patient> patientsOf(Store.User user) {
        List<Patient> patients = patientsByUid.get(user.uid);
        if (patients == null) {
            patients = new ArrayList<>();
            Patient self = newPatient(user.uid, user.upid, user.name, user.idNum, user.phone);
            self.relationship = 1;
            self.upReal = "1".equals(user.uAuth) ? 1 : 0;
            patients.add(self);
            patientsByUid.put(user.uid, patients);
        }
        return new ArrayList<>(patients);
    }

    /** The user's patient of this id, or null. */
    public synchronized Patient patient(Store.User user, String id) {
        for (Patient patient : patientsOf(user)) {
            if (patient.id.equals(id)) {
                return patient;
            }
        }
        return null;
    }

    /** Adds a patient to the user; null with the reason in refusal[0] when refused. */
    public synchronized Patient add(Store.User user, String name, String idCode, String phone, String[] refusal) {
        List<Patient> patients = patientsOf(user);
        if (patients.size() >= LIMIT) {
            refusal[0] = "最多只能添加" + LIMIT + "个就诊人";
            return null;
        }
        for (Patient patient : patients) {
            if (idCode.equals(patient.idCode)) {
                refusal[0] = "该就诊人已存在";
                return null;
            }
        }
        Patient patient = newPatient(user.uid, "up" + nextPatientNo++, name, idCode, phone);
        patientsByUid.get(user.uid).add(patient);
        return patient;
    }

    private static Patient newPatient(String uid, String id, String name, String idCode, String phone) {
        Patient patient = new Patient();
        patient.uid = uid;
        patient.id = id;
        patient.name = name;
        patient.idCode = idCode;
        patient.phone = phone;
        LocalDate birth = Store.birthDate(idCode);
        if (birth != null) {
            patient.dob = birth.toString();
            patient.age = String.valueOf(Period.between(birth, LocalDate.now()).getYears());
            patient.gender = (idCode.charAt(16) - '0') % 2 == 1 ? "1" : "2";
        }
        return patient;
    }

    public synchronized void update(Patient patient, String name, String phone) {
        patient.name = name;
        patient.phone = phone;
    }

    /** Removes the patient and its cards. */
    public synchronized void remove(Patient patient) {
        patientsByUid.get(patient.uid).remove(patient);
        cards.removeIf(card -> card.upid.equals(patient.id));
    }

    /** The patient's cards, or with hid not empty those of that hospital. */
    public synchronized List<Card> cardsOf(Patient patient, String hid) {
        List<Card> found = new ArrayList<>();
        for (Card card : cards) {
            if (card.upid.equals(patient.id) && (hid.isEmpty() || hid.equals(card.hid))) {
                found.add(card);
            }
        }
        return found;
    }

    public synchronized boolean hasHealthCard(Patient patient) {
        for (Card card : cardsOf(patient, "")) {
            if (TYPE_HEALTH_CARD.equals(card.cardType)) {
                return true;
            }
        }
        return false;
    }

    public synchronized Card addCard(Patient patient, String cardType, String hid, String hName, String cardNo) {
        Card card = new Card();
        card.ppcid = "c" + nextCardNo++;
        card.upid = patient.id;
        card.cardType = cardType;
        card.hid = hid;
        card.hName = hName;
        card.cardNo = cardNo;
        cards.add(card);
        return card;
    }

    /** The user's card of this id, or null. */
    public synchronized Card card(Store.User user, String ppcid) {
        for (Patient patient : patientsOf(user)) {
            for (Card card : cardsOf(patient, "")) {
                if (card.ppcid.equals(ppcid)) {
                    return card;
                }
            }
        }
        return null;
    }

    public synchronized void removeCard(Card card) {
        cards.remove(card);
    }
}
