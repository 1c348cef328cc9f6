/*
 * Completes the activity at run time: onCreate sets the layout, and each setContentView fires a
 * notifier that calls onViewChanged, which binds every view field by id, attaches click handlers
 * that call the parent's action methods, and then runs AfterView. Because binding happens inside
 * that callback, the parent's setup runs only after the fields have been looked up. The nested
 * IntentBuilder_ starts the screen from a context or a fragment, and a class-to-object map backs
 * getBean and putBean.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.CustomSpinner;
import com.mellevia.ejlal.app.MainApplication_;

import java.util.HashMap;
import java.util.Map;

import net.rimoto.intlphoneinput.IntlPhoneInput;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeacherEditProfileStep4Activity_
    extends TeacherEditProfileStep4Activity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; onCreate makes it current while init_ registers the
     * listener, and every setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds beans by class for getBean and putBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    /**
     * The notifier must be swapped in before init_ so registration lands on this activity's
     * notifier; the previous one is restored after super.onCreate, and only then does
     * setContentView trigger onViewChanged, which binds views and runs AfterView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_teacher_edit_profile4);
    }

    /**
     * Plain findViewById with an unchecked cast; a view of another type fails with
     * ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Fills mLayoutInflater and mApp before super.onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = ((MainApplication_) MainApplication_.getInstance());
    }

    /**
     * Each setContentView variant notifies after the layout is set, so setting a layout again
     * rebinds every view field and runs AfterView again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a builder for an intent that starts this activity from a context.
     */
    public static TeacherEditProfileStep4Activity_ .IntentBuilder_ intent(Context context) {
        return new TeacherEditProfileStep4Activity_ .IntentBuilder_(context);
    }

    /**
     * Fragment variant; a result from startForResult goes to the fragment.
     */
    public static TeacherEditProfileStep4Activity_ .IntentBuilder_ intent(Fragment fragment) {
        return new TeacherEditProfileStep4Activity_ .IntentBuilder_(fragment);
    }

    /**
     * Returns null for a class that was never put.
     */
    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Binds each view field by id, attaches click handlers to the add, check, previous, save and
     * back views only when they are present in the layout, then calls onAfterViewsAnnotation and
     * AfterView last so the parent's setup finds its fields looked up.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        rv_social_media = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_social_media));
        cv_check = ((CardView) hasViews.internalFindViewById(R.id.cv_check));
        my_phone_input = ((IntlPhoneInput) hasViews.internalFindViewById(R.id.my_phone_input));
        et_email = ((EditText) hasViews.internalFindViewById(R.id.et_email));
        et_bank_account_number = ((EditText) hasViews.internalFindViewById(R.id.et_bank_account_number));
        et_bank_eban = ((EditText) hasViews.internalFindViewById(R.id.et_bank_eban));
        spn_bank = ((CustomSpinner) hasViews.internalFindViewById(R.id.spn_bank));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        btn_edit = ((TextView) hasViews.internalFindViewById(R.id.btn_edit));
        tv_add = ((TextView) hasViews.internalFindViewById(R.id.tv_add));
        tv_social_label = ((TextView) hasViews.internalFindViewById(R.id.tv_social_label));
        tv_bank_account_label = ((TextView) hasViews.internalFindViewById(R.id.tv_bank_account_label));
        tv_previous = ((TextView) hasViews.internalFindViewById(R.id.tv_previous));
        lable_optional1 = ((TextView) hasViews.internalFindViewById(R.id.lable_optional1));
        lable_optional2 = ((TextView) hasViews.internalFindViewById(R.id.lable_optional2));
        lable_optional3 = ((TextView) hasViews.internalFindViewById(R.id.lable_optional3));
        View view_btn_add_social = hasViews.internalFindViewById(R.id.btn_add_social);
        View view_ic_back = hasViews.internalFindViewById(R.id.ic_back);
        if (view_btn_add_social!= null) {
            view_btn_add_social.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(
                    View view) {
                    TeacherEditProfileStep4Activity_.this.AddSocialItem();
                }

            }
            );
        }
        if (cv_check!= null) {
            cv_check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(
                    View view) {
                    TeacherEditProfileStep4Activity_.this.cv_check();
                }

            }
            );
        }
        if (tv_previous!= null) {
            tv_previous.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(
                    View view) {
                    TeacherEditProfileStep4Activity_.this.tv_previous();
                }

            }
            );
        }
        if (btn_edit!= null) {
            btn_edit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(
                    View view) {
                    TeacherEditProfileStep4Activity_.this.btn_edit();
                }

            }
            );
        }
        if (view_ic_back!= null) {
            view_ic_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(
                    View view) {
                    TeacherEditProfileStep4Activity_.this.ic_back();
                }

            }
            );
        }
        onAfterViewsAnnotation();
        AfterView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TeacherEditProfileStep4Activity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TeacherEditProfileStep4Activity_.class);
        }

        /**
         * Takes the fragment's activity as context and keeps the fragment for startForResult.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TeacherEditProfileStep4Activity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A fragment starts the activity itself so the result returns to it; an Activity context
         * goes through ActivityCompat with lastOptions; any other context uses plain
         * startActivity, so the request code is dropped and no result arrives.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
