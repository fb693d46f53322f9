/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package cn.norterex.uiframe.eventbus;

public class QuitGroupEvent {
}
