/*
 * Concrete subclass of ContactDataFragment that inflates the layout, finds the views and then
 * starts data loading, using the AndroidAnnotations view-change notifier. onCreate registers this
 * fragment with its own notifier. onCreateView inflates tab_teacher_profile_contact unless the
 * base class already returned a view. onViewCreated fires the notifier, whose callback
 * onViewChanged looks up each view field and then calls AfterView. onDestroyView clears those
 * references, and builder() is the way to create instances.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.TabContactUs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.ejlal.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactDataFragment_
        extends ContactDataFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current. This one is therefore
        // swapped in for that call, and the previous notifier is put back afterwards so that other
        // components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Gives null before onCreateView and after onDestroyView. Any lookup made in either window
        // leaves its field null.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class takes priority. The layout is inflated here only when the
        // base class returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.tab_teacher_profile_contact, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the root and every view field after the parent call drops all references to the
        // destroyed hierarchy. After this, AfterView would fail on these fields until
        // onViewChanged runs again.
        contentView_ = null;
        tv_phone = null;
        tv_email = null;
        tv_bank_name = null;
        tv_user_name = null;
        tv_account_number = null;
        iv_image = null;
        ll_bank = null;
        tv_bank_account_label = null;
        tv_email_label = null;
        tv_contact_number_label = null;
        rv_social_media = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires only here, once contentView_ is set, so every internalFindViewById
        // call in onViewChanged can find its view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_phone = (TextView) hasViews.internalFindViewById(R.id.tv_phone);
        tv_email = (TextView) hasViews.internalFindViewById(R.id.tv_email);
        tv_bank_name = (TextView) hasViews.internalFindViewById(R.id.tv_bank_name);
        tv_user_name = (TextView) hasViews.internalFindViewById(R.id.tv_user_name);
        tv_account_number = (TextView) hasViews.internalFindViewById(R.id.tv_account_number);
        iv_image = (ImageView) hasViews.internalFindViewById(R.id.iv_image);
        ll_bank = (LinearLayout) hasViews.internalFindViewById(R.id.ll_bank);
        tv_bank_account_label = (TextView) hasViews.internalFindViewById(R.id.tv_bank_account_label);
        tv_email_label = (TextView) hasViews.internalFindViewById(R.id.tv_email_label);
        tv_contact_number_label = (TextView) hasViews.internalFindViewById(R.id.tv_contact_number_label);
        rv_social_media = (RecyclerView) hasViews.internalFindViewById(R.id.rv_social_media);
        // The superclass after-views hook runs first, then AfterView. Both run only after all the
        // fields above are assigned, since AfterView dereferences them.
        onAfterViewsAnnotation();
        AfterView();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ContactDataFragment> {

        @Override
        public ContactDataFragment build() {
            // Creates the concrete subclass so that the view wiring above is in place. The
            // arguments collected by the builder become the fragment's arguments.
            ContactDataFragment_ fragment_ = new ContactDataFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
