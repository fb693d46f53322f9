package cn.norterex.uiframe.http.model;

/**
 * A push payload: its type and the message, itself JSON.
 */
public class PushAnalysisBean {

    private int type;
    /**
     * A JSON string that needs a second parse.
     */
    private String message;

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
