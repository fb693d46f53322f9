/*
 * Delivers an InstalledQuery to the given RxJava Consumer; implementations decide its contents.
 */
package cn.norterex.uiframe.installed;

import cn.norterex.uiframe.installed.query.InstalledQuery;

import io.reactivex.functions.Consumer;

public interface IInstallFactory {

    void subscribe(Consumer<InstalledQuery> consumer);
}
