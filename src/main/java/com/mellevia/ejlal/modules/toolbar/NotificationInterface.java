/*
 * Single notification-click callback, which ToolBar reaches through HomeInterface.
 */
package com.mellevia.ejlal.modules.toolbar;

public interface NotificationInterface  {
    void NotificationClick();

}
