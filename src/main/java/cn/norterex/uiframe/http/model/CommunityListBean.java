/*
 * Community list item that adds a type code and a URL list to the search video model. The type
 * decides whether the item counts as video, and the image list is built from the URLs on first
 * request.
 */
package cn.norterex.uiframe.http.model;

import java.util.ArrayList;
import java.util.List;

public class CommunityListBean extends HomeSearchVideoList {
    private int urlsType;
    private List<String> urls = new ArrayList<>();

    public int getUrlsType() {
        return urlsType;
    }

    public void setUrlsType(int urlsType) {
        this.urlsType = urlsType;
    }

    @Override
    public boolean isShowVideo() {
        // Type code 10 means a video item, and any other value means an image item.
        return getUrlsType() == 10;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public List<String> getImages() {
        // The list is filled only while it is empty, so repeated calls don't add the URLs twice.
        // With urls [a, b], type 3 gives [placeholder, a, b] and type 10 gives [a, b].
        if (images.isEmpty()) {
            if (!isShowVideo()) {
                images.add(getPlaceImage());
            }
            images.addAll(getUrls());
            return images;
        }
        return images;
    }
}
