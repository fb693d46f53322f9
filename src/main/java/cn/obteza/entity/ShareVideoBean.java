/*
 * Share payload of a video id, title and image; each setter returns this so calls chain, as in new
 * ShareVideoBean().setVideoId(5).setVideoTitle(title).
 */
package cn.obteza.entity;

public class ShareVideoBean {

   private int videoId;

    private String videoTitle;

    public int getVideoId() {
        return videoId;
    }

    public ShareVideoBean setVideoId(int videoId) {
        this.videoId = videoId;
        return this;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public ShareVideoBean setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    public String getImage() {
        return image;
    }

    public ShareVideoBean setImage(String image) {
        this.image = image;
        return this;
    }

    private String image;

}
