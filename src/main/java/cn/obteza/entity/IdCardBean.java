/*
 * Carries identity card data as five strings: images of both card sides, the card number, the
 * holder's real name and an effective date. Nothing is parsed or validated, the date stays as
 * text, and every getter returns exactly what its setter stored, or null when it was never set.
 */
package cn.obteza.entity;

public class IdCardBean {

    private String backImage;
    private String effectiveDate;
    private String frontImage;
    private String idCard;
    private String realName;

    public String getBackImage() {
        return backImage;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getFrontImage() {
        return frontImage;
    }

    public void setFrontImage(String frontImage) {
        this.frontImage = frontImage;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
