/*
 * Pairs a list of items with a totalCount that nothing ties to list.size().
 */
package cn.norterex.uiframe.http.model;

import java.util.List;

public class PageBean<T> extends BaseBean {

    public List<T> list;
    public int totalCount;
}
