/*
 * Keeps issue drafts as one JSON array string under a single SPManager key. save and remove each
 * read the full list through list, change it in memory and write the whole array back. Drafts are
 * matched by id. fastjson writes the array, and list reads it back one element at a time with
 * Gson, then orders the drafts by id.
 */
package cn.obteza.issue.service;

import android.text.TextUtils;
import android.util.Log;

import cn.obteza.issue.entity.IssueFormEntity;
import cn.norterex.uiframe.http.ToastUtil;
import cn.norterex.uiframe.manager.SPManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class DraftServiceImpl implements DraftService {

    /**
     * Every draft is stored under this one key.
     */
    private String saveKey = "_issue_send_cache";

    /**
     * Single shared instance, since the constructor is private.
     */
    public static final DraftServiceImpl instance = new DraftServiceImpl();

    private DraftServiceImpl(){

    }

    @Override
    public boolean save(IssueFormEntity formEntity) {
        if(formEntity == null){
            ToastUtil.show("没有可保存的内容 ！");
            return false;
        }

        // Service forms need at least one photo, and other forms need a video title; failing
        // either check shows a toast and stores nothing.
        if(formEntity.isServiceForm()){
            if(formEntity.getPhoto() == null || formEntity.getPhoto().isEmpty()){
                ToastUtil.show("未选相册文件，不支持保存 ！");
                return  false;
            }
        }else {

            if(TextUtils.isEmpty(formEntity.getVideoTitle())){
                ToastUtil.show("请填写标题信息  ！");
                return  false;
            }
        }


        List<IssueFormEntity> entits = list();

        // A draft with the same id is replaced rather than duplicated. The loop breaks right after
        // the removal, because iterating further over the modified ArrayList would throw
        // ConcurrentModificationException.
        for (IssueFormEntity entity : entits) {
            if(Objects.equals(entity.getId(), formEntity.getId())){
                entits.remove(entity);
                break;
            }
        }

        // The draft is appended at the end, but list sorts by id on every read, so the stored
        // order does not matter.
        entits.add(formEntity);
        String json= JSONObject.toJSONString(entits);
        Log.e("hbm","保存的草稿箱"+json);
        SPManager.put(saveKey,json);
        ToastUtil.show("保存成功");
        return true;
    }

    @Override
    public boolean remove(Long id) {
        List<IssueFormEntity> list = list();

        // Removing an unknown id changes nothing, but the array is still rewritten and true is
        // returned.
        for (IssueFormEntity entity : list) {
            if(entity.getId().equals(id)){
                list.remove(entity);
                break;
            }
        }

        SPManager.put(saveKey, JSONObject.toJSONString(list));
        return true;
    }

    @Override
    public List<IssueFormEntity> list() {
        Object object = SPManager.get(saveKey,null);
        List<IssueFormEntity> sent = new ArrayList<>();
        // A missing or empty stored value yields a new, empty, modifiable list that callers can
        // add to.
        if(object == null) return sent;

        String str = object.toString();

        if(TextUtils.isEmpty(str)){
            return sent;
        }
       Gson gson = new Gson();

        // Elements that Gson cannot convert are skipped, and the next save or remove writes the
        // list back without them.
        for (Object obj : JSONArray.parseArray(str)) {
            IssueFormEntity item = null;
            try {
                item = gson.fromJson(((JSONObject) obj).toJSONString()
                        , IssueFormEntity.class);
            }catch(Exception ex){
                continue;
            }
            sent.add(item);

        }

        // 按 id 倒序
        Collections.sort(sent, (o1, o2) -> Long.compare(o2.getId(), o1.getId()));

        return sent;
    }
}
