/*
 * A RelativeLayout header configured with chained setters and then applied by build(). Most
 * setters only record flags, the title or listeners, so they must precede build(). The two color
 * setters instead change views immediately and need the fields already bound by ToolBar_. Back
 * clicks go to the InerClassInterface, while notification, search and filter clicks go to the
 * HomeInterface. When the needed listener is missing, a failure toast is shown instead.
 */
package com.mellevia.ejlal.modules.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup
public class ToolBar extends RelativeLayout{

    @ViewById
    ImageButton ib_back, ib_notification, ib_search,ib_filter;
    @ViewById
    RelativeLayout rv_root;

    @ViewById
    TextView tvTitle;

    HomeInterface homeInterface;
    /**
     * All flags default to false. build reads only is_home, has_notification, hasFilter,
     * hasSearch, has_back and has_title.
     */
    boolean is_home = false, has_logo = false, has_chat = false, has_title = false,
            has_notification = false, has_back = false, has_w_back = false, has_settings = false, hasSearch = false
            ,hasAdd=false,hasRate = false,hasFilter =false;

    /**
     * Shown only when both is_home and has_title are true at build time.
     */
    String title = null;

    public ToolBar(Context context) {
        super(context);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public ToolBar setIsHome(boolean is_home) {
        this.is_home = is_home;
        return this;
    }

    public ToolBar setHas_logo(boolean has_logo) {
        this.has_logo = has_logo;
        return this;
    }

    public ToolBar setHas_title(boolean has_title) {
        this.has_title = has_title;
        return this;
    }

    public ToolBar setHomeClickListener(HomeInterface oninterraction) {
        this.homeInterface = oninterraction;
        return this;
    }

    public ToolBar setHasSearch(boolean hasSearch) {
        this.hasSearch = hasSearch;
        return this;
    }

    public ToolBar setHas_back(boolean has_back) {
        this.has_back = has_back;
        return this;
    }

    public ToolBar setHas_notafication(boolean has_notification) {
        this.has_notification = has_notification;
        return this;
    }


    public ToolBar setHasFilter(boolean hasFilter) {
        this.hasFilter = hasFilter;
        return this;
    }

    public ToolBar setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a named color and throws
     * IllegalArgumentException otherwise. It also needs rv_root bound, so it cannot run before
     * ToolBar_ finishes binding.
     */
    public ToolBar setBackGroundColor(String color_code) {
        rv_root.setBackgroundColor(Color.parseColor(color_code));
        return this;
    }

    /**
     * Same parsing rule and binding requirement as setBackGroundColor, applied to tvTitle.
     */
    public ToolBar setTitleColor(String  color_code) {
        tvTitle.setTextColor(Color.parseColor(color_code));
        return this;
    }

    public ToolBar setInerClasClickListener(InerClassInterface inerClasClickListener) {
        this.inerClasClickListener = inerClasClickListener;
        return this;
    }

    InerClassInterface inerClasClickListener;

    /**
     * Does nothing when is_home is false, leaving the layout's own visibilities. The notification
     * button becomes INVISIBLE and keeps its space, while filter, search and back become GONE. For
     * example, setIsHome(true).setHasSearch(true).build() shows search, removes filter and back,
     * and keeps an empty slot for notification.
     */
    public void build() {

        if (is_home) {
            rv_root.setVisibility(VISIBLE);
            ib_notification.setVisibility((has_notification) ? View.VISIBLE : View.INVISIBLE);
            ib_filter.setVisibility((hasFilter) ? View.VISIBLE : View.GONE);
            ib_search.setVisibility((hasSearch) ? View.VISIBLE : View.GONE);
            ib_back.setVisibility((has_back) ? View.VISIBLE : View.GONE);
            if (has_title) {
                tvTitle.setText(title);
            }
        }


    }


    /**
     * Needs an InerClassInterface; without one, a failure toast is shown instead of going back.
     */
    @Click(R.id.ib_back)
    public void ic_back() {


        if (inerClasClickListener == null) {

            MainApplication.Toast(new  MyStringsUtils().getStringFromDBByKey(new Constants().general_failed));
            return;
        }

        inerClasClickListener.backClick();
    }


    /**
     * Needs a HomeInterface; without one, a failure toast is shown.
     */
    @Click(R.id.ib_notification)
    public void ic_notef() {

        if (homeInterface == null) {
            MainApplication.Toast(new  MyStringsUtils().getStringFromDBByKey(new Constants().general_failed));

            return;
        }

        homeInterface.NotificationClick();
    }


    /**
     * Needs a HomeInterface; without one, a failure toast is shown.
     */
    @Click(R.id.ib_search)
    public void iv_search() {


        if (homeInterface == null) {
            MainApplication.Toast(new  MyStringsUtils().getStringFromDBByKey(new Constants().general_failed));
            return;
        }


        homeInterface.SearchClick();
    }


    /**
     * Sends SearchClick, the same callback as the search button, because HomeInterface has no
     * separate filter method.
     */
    @Click(R.id.ib_filter)
    public void ib_filter() {

        if (homeInterface == null) {
            MainApplication.Toast(new  MyStringsUtils().getStringFromDBByKey(new Constants().general_failed));
            return;
        }


        homeInterface.SearchClick();
    }


}
