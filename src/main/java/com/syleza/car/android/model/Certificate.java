package com.syleza.car.android.model;

/**
 * The user's real-name certification: the ID card, the vehicle licence and the review state.
 */
public class Certificate {

    public IdCard idCard;

    public Licence licence;

    /**
     * 0 not certified, 1 in review, 2 certified.
     */
    public int status;

    public enum Status {
        NONE, IN_CHECK, DONE
    }

    /**
     * Null for a state the app does not know.
     */
    public Status getStatus() {
        return status >= 0 && status < Status.values().length ? Status.values()[status] : null;
    }

    public static class IdCard {
        public String name;
        public String number;
    }
}
