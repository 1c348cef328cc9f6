/*
 * AndroidAnnotations subclass of moreDialogFragment that performs the view binding the base class
 * declares. Each constructor registers the instance with its own OnViewChangedNotifier, and the
 * first onFinishInflate fires that notifier, which runs onViewChanged. onViewChanged looks up
 * views by id, fills the base fields, attaches click listeners that call the matching base
 * methods, and ends by calling AfterView. The static build methods construct an instance and call
 * onFinishInflate themselves for panels created in code; for inflated layouts, Android calls
 * onFinishInflate.
 */
package com.mellevia.ejlal.modules.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class moreDialogFragment_
    extends moreDialogFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards binding so onViewChanged, and with it AfterView, runs once even if onFinishInflate is
     * called again, for example by build and then by the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public moreDialogFragment_(Context context) {
        super(context);
        init_();
    }

    public moreDialogFragment_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Code-created instance: onFinishInflate is invoked by hand so binding happens before the
     * caller gets the object.
     */
    public static moreDialogFragment build(Context context) {
        moreDialogFragment_ instance = new moreDialogFragment_(context);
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

    /**
     * Temporarily makes this instance's notifier the current one so registration lands on it, then
     * restores whatever notifier was current before.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a view of the wrong type fails with ClassCastException at the
        // cast in onViewChanged, not here.
        return ((T) findViewById(id));
    }

    public static moreDialogFragment build(Context context, AttributeSet attrs) {
        moreDialogFragment_ instance = new moreDialogFragment_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Field assignment comes first, so the listeners below and AfterView see bound views.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_profile_label = ((TextView) hasViews.internalFindViewById(R.id.tv_profile_label));
        tv_donation = ((TextView) hasViews.internalFindViewById(R.id.tv_donation));
        tv_myreservations = ((TextView) hasViews.internalFindViewById(R.id.tv_myreservations));
        tv_tajweed_lessons_label = ((TextView) hasViews.internalFindViewById(R.id.tv_tajweed_lessons_label));
        tv_quran_label = ((TextView) hasViews.internalFindViewById(R.id.tv_quran_label));
        tv_contact_us_label = ((TextView) hasViews.internalFindViewById(R.id.tv_contact_us_label));
        ib_lang = ((TextView) hasViews.internalFindViewById(R.id.ib_lang));
        ib_contact = ((TextView) hasViews.internalFindViewById(R.id.ib_contact));
        ib_logout = ((TextView) hasViews.internalFindViewById(R.id.ib_logout));
        btn_contact = ((LinearLayout) hasViews.internalFindViewById(R.id.btn_contact));
        btn_reservations = ((LinearLayout) hasViews.internalFindViewById(R.id.btn_reservations));
        // These three rows have no fields and are looked up only to attach listeners.
        View view_profile = hasViews.internalFindViewById(R.id.btn_profile);
        View view_quran = hasViews.internalFindViewById(R.id.btn_quran);
        View view_tajwid = hasViews.internalFindViewById(R.id.btn_tajwid);
        // A missing id returns null and simply leaves that item without a click handler.
        if (view_profile!= null) {
            view_profile.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    moreDialogFragment_.this.btn_profile();
                }

            }
            );
        }
        if (btn_contact!= null) {
            btn_contact.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    moreDialogFragment_.this.btn_contact();
                }

            }
            );
        }
        if (ib_lang!= null) {
            ib_lang.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    moreDialogFragment_.this.ib_lang();
                }

            }
            );
        }
        if (view_quran!= null) {
            view_quran.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    moreDialogFragment_.this.btn_quran();
                }

            }
            );
        }
        if (view_tajwid!= null) {
            view_tajwid.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    moreDialogFragment_.this.btn_tajwid();
                }

            }
            );
        }
        if (btn_reservations!= null) {
            btn_reservations.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    moreDialogFragment_.this.btn_reservations();
                }

            }
            );
        }
        if (tv_donation!= null) {
            tv_donation.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    moreDialogFragment_.this.tv_donation();
                }

            }
            );
        }
        if (ib_contact!= null) {
            ib_contact.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    moreDialogFragment_.this.ib_contact();
                }

            }
            );
        }
        if (ib_logout!= null) {
            ib_logout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    moreDialogFragment_.this.ib_logout();
                }

            }
            );
        }
        // Called last, once every field and listener is in place.
        AfterView();
    }

}
