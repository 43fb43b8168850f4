package com.dallenor.core.entity.type;

/**
 * Stored and sent as the ordinal: 0 not set, 1 male, 2 female.
 */
public enum Sex {
    EMPTY, MALE, FEMALE;

    /**
     * Unknown codes fall back to EMPTY instead of throwing.
     */
    public static Sex valueOf(int sex) {
        switch (sex) {
            case 1:
                return MALE;
            case 2:
                return FEMALE;
            default:
                return EMPTY;
        }
    }
}
