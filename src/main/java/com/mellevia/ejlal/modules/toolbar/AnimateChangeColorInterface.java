/*
 * Single callback receiving two colors and a duration for a theme change.
 */
package com.mellevia.ejlal.modules.toolbar;

public interface AnimateChangeColorInterface {

    void changeToolBartheme(int colorFrom, int colorTo, int duration);


}
