package cn.pelvitia.ln12320.stubserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Electronic health cards: a user's resident card (keyed by the main index on the user) and the
 * children's cards under it, at most CHILD_LIMIT. A child's identity is checked against the
 * registry in the seed data ("healthCardRegistry": name and ID number) and the relation against
 * the sexes of guardian and child.
 */
public class HealthCards {

    public static final int CHILD_LIMIT = 5;

    /** Relation codes as the app sends them: 1 母女, 2 父女, 3 母子, 4 父子, 5 其他. */
    private static final String MOTHER_DAUGHTER = "1";
    private static final String FATHER_DAUGHTER = "2";
    private static final String MOTHER_SON = "3";
    private static final String FATHER_SON = "4";
    private static final String OTHER = "5";

    private final Store store;
    private final Map<String, List<Child>> childrenByUid = new LinkedHashMap<>();
    private int nextIndex = 1;

    /** A child's health card. */
    public static class Child {
        public String name;
        public String idCard;
        public String relation;
        public String mainIndex;
    }

    HealthCards(Store store) {
        this.store = store;
    }

    /** Gives the user a resident card unless they have one; returns its main index. */
    public synchronized String issueResidentCard(Store.User user) {
        if (user.mainIndex == null || user.mainIndex.isEmpty()) {
            user.mainIndex = newIndex();
        }
        return user.mainIndex;
    }

    private String newIndex() {
        return String.format("EHC%08d", nextIndex++);
    }

    public synchronized List<Child> childrenOf(Store.User user) {
        return new ArrayList<>(childrenByUid.getOrDefault(user.uid, new ArrayList<>()));
    }

    /** The user's child with this ID number, or null. */
    public synchronized Child child(Store.User user, String idCard) {
        for (Child child : childrenOf(user)) {
            if (child.idCard.equalsIgnoreCase(idCard)) {
                return child;
            }
        }
        return null;
    }

    /** Why the child can't be the user's child of this relation, or null when the check passes. */
    public String identityRefusal(Store.User user, String name, String idCard, String relation) {
        if (!Patients.isIdNumber(idCard)) {
            return "请输入正确的身份证号码";
        }
        boolean registered = false;
        for (JsonElement resident : store.seed("healthCardRegistry").getAsJsonArray()) {
            registered |= resident.getAsJsonObject().get("idCard").getAsString().equalsIgnoreCase(idCard)
                    && resident.getAsJsonObject().get("name").getAsString().equals(name);
        }
        if (!registered) {
            return "儿童姓名与身份证号不符";
        }
        if (java.time.Period.between(Store.birthDate(idCard), java.time.LocalDate.now()).getYears() >= 18) {
            return "仅支持为未成年儿童申领";
        }
        boolean guardianMale = "1".equals(user.sex);
        boolean childMale = (idCard.charAt(16) - '0') % 2 == 1;
        boolean fits;
        switch (relation) {
            case FATHER_SON: fits = guardianMale && childMale; break;
            case FATHER_DAUGHTER: fits = guardianMale && !childMale; break;
            case MOTHER_SON: fits = !guardianMale && childMale; break;
            case MOTHER_DAUGHTER: fits = !guardianMale && !childMale; break;
            case OTHER: fits = true; break;
            default: fits = false;
        }
        return fits ? null : "与儿童的关系不符";
    }

    /** Adds the child's card under the user; the caller has checked identity, limit and duplicates. */
    public synchronized Child addChild(Store.User user, String name, String idCard, String relation) {
        Child child = new Child();
        child.name = name;
        child.idCard = idCard.toUpperCase();
        child.relation = relation;
        child.mainIndex = newIndex();
        childrenByUid.computeIfAbsent(user.uid, uid -> new ArrayList<>()).add(child);
        return child;
    }

    /** The text a card's QR code holds: its main index and card number. */
    public static String qrContent(String mainIndex, String cardNo) {
        return "EHC:" + mainIndex + ":" + cardNo;
    }
}
