/*
 * Payload for a phone-link exchange between users, made of an int type code and a user id. The
 * static builders fix the code, buildReq to 1 and buildAgree to 2, and isRequestLinkPhone tests
 * for 1.
 */
package cn.obteza.entity;

public class MessageRequestLink  {


    private int requestLinkType;
    private int requestLinkUserId;

    /**
     * Holds the same text as the name of the type field.
     */
    public static final String msg_link_Key="requestLinkType";

//    1申请，2同意
    public int getRequestLinkType() {
        return requestLinkType;
    }

    public void setRequestLinkType(int requestLinkType) {
        this.requestLinkType = requestLinkType;
    }

    public int getRequestLinkUserId() {
        return requestLinkUserId;
    }

    public void setRequestLinkUserId(int requestLinkUserId) {
        this.requestLinkUserId = requestLinkUserId;
    }



    /**
     * Any code other than 1 reads as false, including the default 0 of an instance built without a
     * builder.
     */
    public boolean isRequestLinkPhone(){

        return getRequestLinkType()==1;
    }

    public static MessageRequestLink buildAgree(int userId){
          MessageRequestLink requestLink=new MessageRequestLink();
        requestLink.setRequestLinkType(2);
        requestLink.setRequestLinkUserId(userId);
        return  requestLink;
    }

    public static MessageRequestLink buildReq(int userId){
        MessageRequestLink requestLink=new MessageRequestLink();
        requestLink.setRequestLinkType(1);
        requestLink.setRequestLinkUserId(userId);
        return  requestLink;
    }



}
