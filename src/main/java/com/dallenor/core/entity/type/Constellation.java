package com.dallenor.core.entity.type;

/**
 * Stored and sent as the ordinal: 0 not set, then the twelve signs from Aries (1) to Pisces (12).
 * R.array.constellations and DateUtils.getConstellation use the same numbering.
 */
public enum Constellation {
    EMPTY, ARIES, TAURUS, GEMINI, CANCER, LEO, VIRGO, LIBRA, SCORPIO, SAGITTARIUS, CAPRICORN,
    AQUARIUS, PISCES;

    /**
     * Codes outside 1 to 12 fall back to EMPTY instead of throwing.
     */
    public static Constellation valueOf(int constellation) {
        if (constellation <= 0 || constellation >= values().length) {
            return EMPTY;
        }
        return values()[constellation];
    }
}
