/*
 * Concrete popup view that binds pop_up_add_text's fields by id and sends clicks to its handlers.
 * Each constructor registers the instance with its own OnViewChangedNotifier. The first
 * onFinishInflate triggers onViewChanged, which fills the fields and wires the root, add, plus and
 * minus clicks and the five social-card clicks. Binding has to finish before setData, because
 * setData and the handlers read those fields directly.
 */
package com.mellevia.ejlal.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.ejlal.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class pop_up_add_text_
        extends
        pop_up_add_text
        implements HasViews, OnViewChangedListener {

    /**
     * Only the first onFinishInflate call runs onViewChanged; later calls go straight to the
     * parent.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public pop_up_add_text_(Context context) {
        super(context);
        init_();
    }

    public pop_up_add_text_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public pop_up_add_text_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate itself, which binds only children that already exist: the views come
     * from inflating R.layout.pop_up_add_text, whose root is this class, and that is how setData's
     * callers make it.
     */
    public static pop_up_add_text build(Context context) {
        pop_up_add_text_ instance = new pop_up_add_text_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current only while registering, then puts the previous
        // one back, so only this registration reaches it and the previously current notifier is
        // left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast: if the view with that id is not the type the caller expects,
        // a ClassCastException surfaces where the result is used.
        return (T) findViewById(id);
    }

    /**
     * Same as build(Context), except that attrs are passed to the view constructor.
     */
    public static pop_up_add_text build(Context context, AttributeSet attrs) {
        pop_up_add_text_ instance = new pop_up_add_text_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static pop_up_add_text build(Context context, AttributeSet attrs, int defStyleAttr) {
        pop_up_add_text_ instance = new pop_up_add_text_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id on this view, and an id that is missing from the layout
        // leaves its field null.
        et_number = (EditText) hasViews.internalFindViewById(R.id.et_number);
        et_name = (EditText) hasViews.internalFindViewById(R.id.et_name);
        tv_title = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        tv_add_label = (TextView) hasViews.internalFindViewById(R.id.tv_add_label);
        fl_number_picker = (FrameLayout) hasViews.internalFindViewById(R.id.fl_number_picker);
        ll_rate_view = (LinearLayout) hasViews.internalFindViewById(R.id.ll_rate_view);
        rlv_languages = (RelativeLayout) hasViews.internalFindViewById(R.id.rlv_languages);
        // The spinner's id is spn_languages, not the field's name spn_lang.
        spn_lang = (CustomSpinner) hasViews.internalFindViewById(R.id.spn_languages);
        ll_social = (LinearLayout) hasViews.internalFindViewById(R.id.ll_social);
        cv_insta = (CardView) hasViews.internalFindViewById(R.id.cv_insta);
        cv_face = (CardView) hasViews.internalFindViewById(R.id.cv_face);
        cv_snap = (CardView) hasViews.internalFindViewById(R.id.cv_snap);
        cv_tweeter = (CardView) hasViews.internalFindViewById(R.id.cv_tweeter);
        cv_other = (CardView) hasViews.internalFindViewById(R.id.cv_other);
        rt_rate = (MaterialRatingBar) hasViews.internalFindViewById(R.id.rt_rate);
        rv_language = (RecyclerView) hasViews.internalFindViewById(R.id.rv_language);
        View view_ll_root = hasViews.internalFindViewById(R.id.ll_root);
        View view_btn_add_text = hasViews.internalFindViewById(R.id.btn_add_text);
        View view_iv_plus = hasViews.internalFindViewById(R.id.iv_plus);
        View view_iv_minus = hasViews.internalFindViewById(R.id.iv_minus);
        // Each listener is set only when its view exists, so a layout that leaves out a control
        // has no handler for it.
        if (view_ll_root != null) {
            view_ll_root.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    pop_up_add_text_.this.ll_root();
                }
            });
        }
        if (view_btn_add_text != null) {
            view_btn_add_text.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    pop_up_add_text_.this.btn_add_text();
                }
            });
        }
        if (view_iv_plus != null) {
            view_iv_plus.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    pop_up_add_text_.this.iv_plus();
                }
            });
        }
        if (view_iv_minus != null) {
            view_iv_minus.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    pop_up_add_text_.this.iv_minus();
                }
            });
        }
        // The social cards serve both as bound fields that resite recolours and as click targets
        // that record the chosen account code.
        if (cv_insta != null) {
            cv_insta.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    pop_up_add_text_.this.cv_insta();
                }
            });
        }
        if (cv_face != null) {
            cv_face.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    pop_up_add_text_.this.cv_face();
                }
            });
        }
        if (cv_snap != null) {
            cv_snap.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    pop_up_add_text_.this.cv_snap();
                }
            });
        }
        if (cv_tweeter != null) {
            cv_tweeter.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    pop_up_add_text_.this.cv_tweeter();
                }
            });
        }
        if (cv_other != null) {
            cv_other.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    pop_up_add_text_.this.cv_other();
                }
            });
        }
    }
}
