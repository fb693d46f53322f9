/*
 * Declares an empty public class with no fields or methods.
 */
package cn.norterex.uiframe.dkplayer.widget;

public class DkPlayerWidgetPlaceholder {
}
