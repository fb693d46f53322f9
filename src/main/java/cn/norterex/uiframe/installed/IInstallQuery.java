/*
 * Storage contract for one InstalledQuery: test emptiness, save it, read it back.
 */
package cn.norterex.uiframe.installed;

import cn.norterex.uiframe.installed.query.InstalledQuery;

public interface IInstallQuery {

    boolean isEmpty();

    void saveInstalledQuery(final InstalledQuery query);

    InstalledQuery getInstalledQuery();
}
