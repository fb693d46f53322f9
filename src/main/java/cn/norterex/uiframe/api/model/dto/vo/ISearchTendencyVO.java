/*
 * Declares no methods. Implementations are grouped by type alone.
 */
package cn.norterex.uiframe.api.model.dto.vo;

public interface ISearchTendencyVO {
}
