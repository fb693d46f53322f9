package com.xuexiang.xpage.core;

/**
 * Stand-in for XPage's registry entry: a page name and the name of the class that serves it. A
 * null name stands for the name in the class's @Page.
 */
public class PageInfo {
    final String name;
    final String classPath;

    public PageInfo(String name, String classPath) {
        this.name = name;
        this.classPath = classPath;
    }
}
