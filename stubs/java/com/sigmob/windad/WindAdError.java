package com.sigmob.windad;

/** Stand-in for the Sigmob SDK's ad errors: the one the adapter names. */
public enum WindAdError {
    RTB_SIG_DSP_NO_ADS_ERROR(1, "no ads");

    private final int errorCode;
    private final String message;

    WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
