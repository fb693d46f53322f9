/*
 * A plain data holder for a created order: id, name, price, status and video url. Each field has a
 * getter and a setter, so the object can be filled from the server's data or put into a chat
 * message.
 */
package cn.obteza.entity;

/**
 * A created order, as the server returns it and as it travels in an order chat message.
 */
public class CreateOrderSuccessBean {

    /**
     * Unset numbers stay 0, since primitives have no null.
     */
    private int orderId;
    private String orderName;
    /**
     * The price is a float, so 19.9 is held as the nearest float value; round it when showing it.
     */
    private float orderPrice;
    private int status;
    private String videoUrl;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public float getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(float orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
