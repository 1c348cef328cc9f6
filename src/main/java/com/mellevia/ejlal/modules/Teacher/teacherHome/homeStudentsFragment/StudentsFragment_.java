/*
 * Wraps the students fragment with view binding and a small per-instance bean map. onCreate
 * installs this fragment's OnViewChangedNotifier while the parent's onCreate runs, and
 * onCreateView keeps the layout root. onViewCreated then fires the notifier, so onViewChanged
 * looks up the recycler, search field and search button and wires the button's click to
 * ib_search(). onDestroyView drops every bound reference, and the next onCreateView and
 * onViewCreated pass binds them again. Instances come from builder(), which attaches the argument
 * bundle.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeStudentsFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.ReadyRecycle.WebRecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StudentsFragment_
    extends StudentsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Local notifier; the listener registered during onCreate attaches to it and is called once
     * the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle bundle) {
        // The previous global notifier is saved and restored afterwards, so registrations made
        // while this onCreate runs reach only this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null until onCreateView has stored a root, and again after onDestroyView clears it;
     * the cast is unchecked, so a wrong target type fails at the caller.
     */
    public<T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout supplied by the parent's onCreateView wins; only a null result falls back to
        // inflating fragment_home_teacher_students without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home_teacher_students, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and the views stops the fragment holding the destroyed hierarchy; the
        // fields stay null until the next view is created.
        contentView_ = null;
        rv_students = null;
        et_search = null;
        ib_search = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static StudentsFragment_ .FragmentBuilder_ builder() {
        return new StudentsFragment_ .FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rv_students = ((WebRecyclerView) hasViews.internalFindViewById(R.id.rv_students));
        et_search = ((EditText) hasViews.internalFindViewById(R.id.et_search));
        ib_search = ((ImageButton) hasViews.internalFindViewById(R.id.ib_search));
        // When the layout has no search button, no click handler is set and ib_search() is never
        // reached from here.
        if (ib_search!= null) {
            ib_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StudentsFragment_ .this.ib_search();
                }

            });
        }
        // Runs after all three views are assigned, so the hook can use them.
        onAfterViewsAnnotation();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder <StudentsFragment_ .FragmentBuilder_, StudentsFragment>
    {


        @Override
        public StudentsFragment build() {
            StudentsFragment_ fragment_ = new StudentsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
