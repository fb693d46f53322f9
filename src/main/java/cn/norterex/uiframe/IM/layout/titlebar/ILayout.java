package cn.norterex.uiframe.IM.layout.titlebar;

/**
 * 定制化实现的统一接口
 * 列出one to one UI实现的接口
 */
public interface ILayout {

    /**
     * 获取标题栏
     * @return 标题栏布局
     */
    TitleBarLayout getTitleBar();

    /**
     * 设置父类
     */
    void setParentLayout(Object parent);

}
