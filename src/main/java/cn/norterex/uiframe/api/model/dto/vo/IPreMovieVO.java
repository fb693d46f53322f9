/*
 * A common interface that lets players and adapters read any video record the same way. It also
 * carries the few mutators for shelf and follow state and the like count.
 */
package cn.norterex.uiframe.api.model.dto.vo;

/**
 * A video of a playing list, as the players and their adapters read it.
 */
public interface IPreMovieVO {

    int getId();

    String getCreateTime();

    String getMovieUri();

    String getHlsurl();

    String getPlaceImage();

    String getTitle();

    String getMovieDesc();

    String getAuthor();

    String getAvatar();

    String getUserid();

    int userId();

    String getVideoKey();

    String getWatchNum();

    String getLoveNum();

    String getShareNum();

    String getCollectNum();

    String getVideo_commentnum();

    int getWidth();

    int getHeight();

    /**
     * Boxed Boolean, so an implementation may return null here.
     */
    Boolean videoIsVip();

    boolean getShelfFlag();

    void setShelfFlag(boolean shelfFlag);

    boolean getTopFlag();

    boolean isLike();

    int addLoveNum(boolean added);

    boolean isFlow();

    void setFlow(boolean flowed);
}
