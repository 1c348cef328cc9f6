/*
 * Binds row_reservation's child views and click handlers. Each constructor registers the row on
 * its own notifier, and the first onFinishInflate notifies it. onViewChanged then looks up the
 * image, the progress bar, four text fields, the pending-button container and the two labels by
 * id, and wires btn_accept and btn_reject clicks to the base class methods. The alreadyInflated_
 * flag keeps this binding from running twice on one instance.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeReservatinFragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_reservation_
    extends row_reservation
    implements HasViews, OnViewChangedListener
{

    /**
     * Set before notifying, so a repeated onFinishInflate call skips the binding.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_reservation_(Context context) {
        super(context);
        init_();
    }

    public row_reservation_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_reservation_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * The build methods trigger binding directly; it finds only children that already exist, so
     * rows come from R.layout.row_reservation, whose root is this class.
     */
    public static row_reservation build(Context context) {
        row_reservation_ instance = new row_reservation_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The framework calls onFinishInflate after inflating the row's XML, which is when its
        // children exist to be found.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped only around registration, so this row's listener lands on
        // its own notifier and the previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this row's own subtree, so ids resolve only to the row and its children.
        return ((T) findViewById(id));
    }

    public static row_reservation build(Context context, AttributeSet attrs) {
        row_reservation_ instance = new row_reservation_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_reservation build(Context context, AttributeSet attrs, int defStyleAttr) {
        row_reservation_ instance = new row_reservation_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id not present under this row leaves its field null.
        iv_session_img = (SelectableRoundedImageView) hasViews.internalFindViewById(R.id.iv_session_img);
        progress_view = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_view));
        tv_std_name = ((TextView) hasViews.internalFindViewById(R.id.tv_std_name));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_date = ((TextView) hasViews.internalFindViewById(R.id.tv_date));
        tv_time_ago = ((TextView) hasViews.internalFindViewById(R.id.tv_time_ago));
        ll_pending_btn = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_pending_btn));
        tv_accept_label = ((TextView) hasViews.internalFindViewById(R.id.tv_accept_label));
        tv_reject_label = ((TextView) hasViews.internalFindViewById(R.id.tv_reject_label));
        View view_btn_accept = hasViews.internalFindViewById(R.id.btn_accept);
        View view_btn_reject = hasViews.internalFindViewById(R.id.btn_reject);
        // A layout without one of these buttons simply gets no listener for it. Tapping btn_accept
        // calls btn_accept(), which sends the ACCEPTED status for the bound item.
        if (view_btn_accept != null) {
            view_btn_accept.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    row_reservation_.this.btn_accept();
                }

            });
        }
        if (view_btn_reject != null) {
            view_btn_reject.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    row_reservation_.this.btn_reject();
                }

            });
        }
    }

}
