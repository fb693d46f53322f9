package cn.norterex.uiframe.persistence.entity;

import cn.norterex.uiframe.http.model.HomeVideoBean;

/**
 * A published video as the video info call returns it: the same keys as a feed video.
 */
public class VideoInfo extends HomeVideoBean {
}
