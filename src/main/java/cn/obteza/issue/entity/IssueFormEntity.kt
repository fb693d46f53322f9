/*
 * Holds the fields of a publish form, either a service order (type 1) or an information post (type
 * 2), with address, picked media, visibility and text. checkFormIsError checks the fields
 * according to type and returns a message, or an empty string when the form passes.
 * buildServiceForm and buildInfoForm start from the shared JSON made by buildDef and add their own
 * keys. Uploaded media URLs come from pathUrlMap, keyed by each PhotoItem's local path, so a photo
 * with no entry there counts as not uploaded.
 */
package cn.obteza.issue.entity

import android.text.TextUtils

import com.alibaba.fastjson.JSONObject

class IssueFormEntity(val type: Int){

    var userId:Int?=null
    var memberCode:String?=null
    //地址
    var province: String?=null
    var city: String?=null
    var region: String?=null
    var street:String?=null
    var lat: Double?=null
    var lge: Double?=null

    //图片
    val pathUrlMap = JSONObject()
    /**
     * The first item decides whether the form is a video form (isVideo), and each item's path is
     * looked up in pathUrlMap for its uploaded URL.
     */
    var photo: List<PhotoItem>?=null

    // 服务类型
    var categoryId: Int? = null
    var categoryName:String?=null
    var videoUrl:String?=null

    /**
     * seeTypeTag and checkFormIsError treat 0 as public and 10 as visible only to the chosen
     * users; any other value hides the post from the chosen users.
     */
    var seeType: Int? = 0 //谁可见
    var seeUserIds: ArrayList<String>? = ArrayList() //谁可见，对应的用户ids
    var seeUserCheckItem: ArrayList<CheckItem>? = ArrayList() //谁可见，对应的选中用户

    // 标题
    var videoTitle: String? = null

    // 内容
    var videoText: String? = null

    // 视频时长
    var videoTime: String? = null

    var videoSn: String? = null

    // 视频封面图
    var videoImage: String? = null

    var videoId :Int?=null
    var url: String?=null
    var id:Long?=null

    /**
     * Empty when province is empty; otherwise region and street are joined by a dot, so "A" and
     * "B" give "A.B".
     */
    val addressShow:String
        get() = if (TextUtils.isEmpty(province)) {
            ""
        } else region+"."+street


    val isServiceForm:Boolean
        get() = type == 1;

    /**
     * A null seeType matches neither 0 nor 10, so it falls through to the blocking label.
     */
    val seeTypeTag: String
        get() {
            if (seeType == 0) return "公开·所有人可见"

            if (seeType == 10) return "谁可见"
            return "屏蔽谁"
        }


    /**
     * Joins the chosen users' values with "、", so items a and b give "a、b"; the result is empty
     * when the list is empty or null.
     */
    val checkUserNames: String
        get() {
            val sb = StringBuilder()
            seeUserCheckItem?.forEachIndexed{ index,checkItem->
               if (index>0)sb.append("、")
                sb.append(checkItem.value)

            }

            return sb.toString()
        }

    // 是否需要保存
    val isSave : Boolean
        get() {
            // A service form is worth saving once it has media or a title; other types need a
            // title or body text.
            if (isServiceForm) {
                if (!photo.isNullOrEmpty())return true
                if (!videoTitle.isNullOrEmpty())return true
            }else{
                if (!videoTitle.isNullOrEmpty())return true
                if (!videoText.isNullOrEmpty())return true
            }
        return false
    }

    val isVideo:Boolean
        get() {
            // Decided only by the first item's video flag; an empty or null list never counts as
            // video.
            if (photo.isNullOrEmpty())return false
            return photo?.get(0)?.video?:false
        }
    /**
     * Checks run in order and the first failing one returns its message. For type 1 the media
     * check depends on isVideo: a video needs videoImage, and pictures need at least one uploaded
     * URL.
     */
    fun checkFormIsError():String{
        if (isServiceForm){
            if (categoryId==null){
                return "请选择服务类型 ！";
            }else if (videoTitle.isNullOrEmpty()){
                return "请填写标题 ！";
            }else if (photo.isNullOrEmpty()){
                return "请选择图片或视频 ！";
            }else if (isVideo){
                if (videoImage.isNullOrEmpty()){
                    return "请上传视频 ！";
                }
            }else{
                if (buildUrls().isEmpty()){
                    return "请上传图片 ！";
                }
            }
            if (province==null){
                return "请选择你的位置 ！";
            }
        }else if (type==2){
            if (videoTitle.isNullOrEmpty()){
                return "请填写标题 ！";
            }else if (buildUrls().isEmpty()){
                return "请上传图片 ！";
            }else if ("$videoTitle".length>8||"$videoTitle".length<2){
                return "标题2-8位";
            }else if (videoText.isNullOrEmpty()){
                return "请填写内容 ！";
            }else if (videoTime.isNullOrEmpty()){
                return "填写联系人姓名 ！";
            }else if (videoSn.isNullOrEmpty()){
                return "填写联系地址 ！";
            }else if (province==null){
                return "请选择你的位置 ！";
            }else if(videoUrl.isNullOrEmpty()){
                return cove_error;
            }
        }else{
            return "类型错误";
        }
        //谁可见
        if (seeType!=0&&seeUserIds.isNullOrEmpty()){
            return if (seeType==10){
                "请选择可见的用户 ！";
            }else{
                "请选择屏蔽的用户 ！"

            }

        }
        return "";
    }

    // 构建提交服务单的表单
    fun buildServiceForm(): JSONObject {
        // Overwrites buildDef's videoText with the title. The return inside let leaves the
        // function, so an empty photo list returns only the shared keys plus categoryId.
        return buildDef().let{ json->
            json.put("categoryId", categoryId)
            photo?.let {
                if (it.isEmpty())return json
                val image: PhotoItem =it[0]
                json.put("videoText", videoTitle)
                // 视频
                if (image.video){
                    // A video form sends only the first item's duration; its cover comes from
                    // videoImage, already put by buildDef.
                    json.put("videoTime", image.duration)
                }else{

                    // 图片
                    val urlList  = buildUrls()
                    // The first uploaded URL becomes the cover, replacing the videoImage value
                    // from buildDef.
                    json.put("videoImage", urlList[0])
                    json.put("urls", urlList)
                }
            }
            return json;
        }
    }




    // 构建提交情报表单
    fun buildInfoForm(): JSONObject {

        // Adds the contact fields and the URL list to the shared keys; unlike buildServiceForm, it
        // never looks at the first photo's type.
        return buildDef().let {
            it.put("videoTime", videoTime)
            it.put("videoSn", videoSn)
            it.put("videoUrl", videoUrl)
            it.put("urls", buildUrls())
            return it;
        }

    }


    /**
     * 构建公命异表公共部分
     */
    private fun buildDef(): JSONObject {
        // Keys shared by both form types; the callers add their own keys afterwards and may
        // overwrite these.
        return JSONObject().let {
            it.put("province", province)
            it.put("city", city)
            it.put("region", region)
            it.put("lat", lat)
            it.put("lge", lge)
            it.put("videoImage", videoImage)
            it.put("videoText", videoText)
            it.put("videoTitle", videoTitle)

            //谁可见
            it.put("seeType", seeType)
            it.put("seeUserIds", seeUserIds)

            return it;
        }

    }
    // 获取图片或视频的外链列表
    private fun buildUrls(): ArrayList<String> {
        // Photos whose path has no URL are skipped, so the list can be shorter than photo; it is
        // empty when photo is null.
        val resultList = ArrayList<String>()
        if (pathUrlMap == null || photo == null) { return resultList }
        photo?.forEach{

            // There is one entry per photo whose local path has a URL in pathUrlMap, in photo order.
            pathUrlMap.getString(it.path)?.let { url -> resultList.add(url) }
        }

        return resultList
    }

    companion object {
        const val  cove_error   = "封面图片生成错误，请重试  ！"
    }
}
