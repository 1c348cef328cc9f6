/*
 * Wires StudentDetailsFragment to its layout and arguments with AndroidAnnotations. onCreate
 * registers this object as the view listener and copies the tUser argument before the base
 * onCreate runs. onCreateView keeps the created view, and onViewCreated notifies the listener.
 * That notification binds every view field, attaches the three click handlers and then calls
 * onAfterViewsAnnotation. onDestroyView clears those fields, and the next onViewCreated binds them
 * again. FragmentBuilder_ writes tUser into the arguments bundle, and injectFragmentArguments_
 * reads it under the same key.
 */
package com.mellevia.ejlal.modules.Teacher.StudentDetails;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.joooonho.SelectableRoundedImageView;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.db.tables.TUser;

import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StudentDetailsFragment_
    extends StudentDetailsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Key shared by FragmentBuilder_.tUser and injectFragmentArguments_.
     */
    public final static String T_USER_ARG = "tUser";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view to search, so every lookup
        // gives null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply a view. Only when it returns null is
        // activity_teacher_student_details inflated, without attaching it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_teacher_student_details, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view and every bound field drops references to views that no longer exist;
        // they stay null until the next onViewCreated.
        contentView_ = null;
        rv_ratings = null;
        iv_std_img = null;
        progress_view = null;
        progress_bar = null;
        tv_name = null;
        tv_title = null;
        rt_rate = null;
        ic_back = null;
        ll_bg = null;
        ll_root = null;
        ll_top = null;
        tv_generate_certificate = null;
    }

    private void init_(Bundle savedInstanceState) {
        onViewChangedNotifier_.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Calls getActivity(), which is available here because a fragment is attached before its
        // onCreate runs.
        mLayoutInflater = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notification reaches onViewChanged only because init_ registered this object during
        // onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static StudentDetailsFragment_ .FragmentBuilder_ builder() {
        return new StudentDetailsFragment_ .FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T > T getBean(Class<T> beanClass) {
        // Gives null for a class with no stored bean.
        return ((T)beans_.get(beanClass));
    }

    @Override
    public<T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById on the created view, and a missing id
        // leaves its field null.
        rv_ratings = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_ratings));
        iv_std_img = ((SelectableRoundedImageView) hasViews.internalFindViewById(R.id.iv_std_img));
        progress_view = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_view));
        progress_bar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_bar));
        tv_name = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        rt_rate = ((MaterialRatingBar) hasViews.internalFindViewById(R.id.rt_rate));
        ic_back = ((ImageView) hasViews.internalFindViewById(R.id.ic_back));
        ll_bg = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_bg));
        ll_root = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_root));
        ll_top = ((RelativeLayout) hasViews.internalFindViewById(R.id.ll_top));
        tv_generate_certificate = ((TextView) hasViews.internalFindViewById(R.id.tv_generate_certificate));
        // ic_back1 has no field. It is looked up only to attach its click handler, which is
        // skipped when the view is absent.
        View view_ic_back1 = hasViews.internalFindViewById(R.id.ic_back1);
        if (view_ic_back1 != null) {
            view_ic_back1 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {

                    StudentDetailsFragment_ .this.ic_back1();
                }

            }
            );
        }
        // Handlers are set only on views that exist, and each one calls the matching method of the
        // base fragment.
        if (ic_back!= null) {
            ic_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {

                    StudentDetailsFragment_ .this.ic_back();
                }

            }
            );
        }
        if (tv_generate_certificate!= null) {
            tv_generate_certificate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {

                    StudentDetailsFragment_ .this.tv_generate_certificate();
                }

            }
            );
        }
        // Runs last, after all view fields and handlers are in place.
        onAfterViewsAnnotation();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // Missing arguments or a missing key leave tUser null, which sends the fragment down
            // its fetch branch.
            if (args.containsKey(T_USER_ARG)) {
                tUser = ((TUser) args.getSerializable(T_USER_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<StudentDetailsFragment_ .FragmentBuilder_, StudentDetailsFragment>
    {


        @Override
        public StudentDetailsFragment build() {
            // Always creates the annotated subclass, typed as the base fragment, with the
            // collected arguments.
            StudentDetailsFragment_ fragment_ = new StudentDetailsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public StudentDetailsFragment_ .FragmentBuilder_ tUser(TUser tUser) {
            // Stored as a Serializable under the tUser key; null is accepted.
            args.putSerializable(T_USER_ARG, tUser);
            return this;
        }

    }

}
