/*
 * Contract for storing, deleting and listing issue form drafts.
 */
package cn.obteza.issue.service;

import cn.obteza.issue.entity.IssueFormEntity;

import java.util.List;

public interface DraftService {

    boolean save(IssueFormEntity formEntity);

    boolean remove(Long id);

    List<IssueFormEntity> list();

}
