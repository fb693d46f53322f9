package com.xuexiang.xpage.core;

import androidx.fragment.app.Fragment;

import com.xuexiang.xpage.annotation.Page;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for XPage's page registry, filled at start from the app's page list (what XPage's
 * generated config holds): page name to class name. The first class registered under a name keeps
 * it.
 */
public final class PageConfig {
    private static final Map<String, String> PAGES = new HashMap<>();

    private PageConfig() {
    }

    public static void init(List<PageInfo> pages) {
        for (PageInfo page : pages) {
            String name = page.name;
            if (name == null) {
                try {
                    name = pageName(Class.forName(page.classPath));
                } catch (ClassNotFoundException e) {
                    continue;
                }
            }
            register(name, page.classPath);
        }
    }

    static synchronized void register(String name, String classPath) {
        if (!PAGES.containsKey(name)) {
            PAGES.put(name, classPath);
        }
    }

    /**
     * The class registered under the name; a page opened by class is registered on the way.
     */
    static synchronized Class<?> pageClass(String name) {
        String classPath = PAGES.get(name);
        if (classPath == null) {
            throw new IllegalArgumentException("no page named " + name);
        }
        try {
            return Class.forName(classPath);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("page " + name + " is not in the build", e);
        }
    }

    static String pageName(Class<?> clazz) {
        Page page = clazz.getAnnotation(Page.class);
        return page == null || page.name().isEmpty() ? clazz.getSimpleName() : page.name();
    }

    static String register(Class<? extends Fragment> clazz) {
        String name = pageName(clazz);
        register(name, clazz.getName());
        return name;
    }
}
