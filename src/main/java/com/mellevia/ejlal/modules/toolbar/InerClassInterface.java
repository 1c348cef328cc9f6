/*
 * Adds a back-click callback, which ToolBar.ic_back invokes, to the color-change callback.
 */
package com.mellevia.ejlal.modules.toolbar;

public  interface InerClassInterface extends AnimateChangeColorInterface {

    void backClick();


}
