/*
 * Integer codes for the phone-check status and the order status.
 */
package cn.obteza.order;

public interface OrderConstant {
    int check_phone_status_0 = 0;
    int check_phone_status_10 = 10;
    int check_phone_status_20 = 20;

    /**
     * Order statuses: 0 to 30 are the normal flow; negative values are cancellation and appeal
     * outcomes. OrderCommentFragment allows rating only at 20.
     */
    int order_status_0 = 0;//待付定金
    int order_status_1 = 10;//待付尾款
    int order_status_2 = 20;//待确认
    int order_status_3 = 30;//已完成

    int order_status_10 = -10;//已取消
    int order_status_20 = -20;//申诉中
    int order_status_30 = -30;//申述成功
    int order_status_40 = -40;//申述失败
    int order_status_70 = 700;
    int order_status_80 = 800;
    int order_status_90 = 900;
}
