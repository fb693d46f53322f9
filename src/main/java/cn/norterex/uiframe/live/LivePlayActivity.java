/*
 * Subclass of BaseActivity that adds no members of its own.
 */
package cn.norterex.uiframe.live;

import cn.norterex.uiframe.base.BaseActivity;

public class LivePlayActivity extends BaseActivity {

}
