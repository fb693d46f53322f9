package cn.obteza.issue.entity;

/**
 * A picked entry of a choice list; value is what is shown, e.g. a user name.
 */
public class CheckItem {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
