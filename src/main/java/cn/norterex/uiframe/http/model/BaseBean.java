/*
 * Serializable, cloneable base; transient isSelect is skipped by Java serialization.
 */
package cn.norterex.uiframe.http.model;

import java.io.Serializable;

public class BaseBean implements Serializable, Cloneable {

    public transient boolean isSelect;
}
