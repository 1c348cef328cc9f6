/*
 * Adds a search click to the color-change and notification callbacks; ToolBar sends both search
 * and filter clicks here.
 */
package com.mellevia.ejlal.modules.toolbar;

public  interface  HomeInterface  extends AnimateChangeColorInterface  ,NotificationInterface{



    void SearchClick();


}
