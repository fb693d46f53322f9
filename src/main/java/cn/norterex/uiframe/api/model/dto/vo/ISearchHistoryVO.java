/*
 * A past search entry, exposing only its title.
 */
package cn.norterex.uiframe.api.model.dto.vo;

public interface ISearchHistoryVO {

    String getTitle();
}
