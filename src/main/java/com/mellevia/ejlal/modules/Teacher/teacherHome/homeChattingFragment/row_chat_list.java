/*
 * Chat row built on LinearLayout, with fields for a session image, a progress bar, a name, a last
 * message and a time label, which row_chat_list_ looks up by id. It implements ViewBinder<Object>,
 * whose bindViews receives an item and its position.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeChattingFragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellevia.ejlal.R;
import com.mellevia.recycleview.ViewBinder;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup
public class row_chat_list extends LinearLayout implements  ViewBinder<Object> {


    @ViewById(R.id.iv_session_img)
    ImageView iv_session_img ;
    @ViewById(R.id.progress_view)
    ProgressBar progress_view ;
    @ViewById(R.id.tv_std_name)
    TextView tv_std_name ;
    @ViewById(R.id.tv_last_msg)
    TextView tv_last_msg ;
    @ViewById(R.id.tv_time_ago)
    TextView tv_time_ago ;







    /**
     * The three constructors match LinearLayout's, so the row can be created from code or from XML
     * attributes.
     */
    public row_chat_list(Context context) {
        super(context);
    }

    public row_chat_list(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public row_chat_list(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews(Object itemData, int position) {

    }



}
