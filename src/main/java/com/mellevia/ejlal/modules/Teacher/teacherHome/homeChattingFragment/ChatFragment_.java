/*
 * Subclass of ChatFragment that binds its @ViewById fields and @Click handler by hand, then calls
 * AfterViwe. Registration happens in onCreate, inflation of fragment_chat in onCreateView, and
 * view lookup in onViewChanged, which onViewCreated triggers through this fragment's own notifier.
 * onDestroyView drops the view references again, and FragmentBuilder_ creates instances that carry
 * arguments.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeChattingFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.ejlal.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatFragment_ extends ChatFragment implements BeanHolder, HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so registerOnViewChangedListener records
        // this fragment on onViewChangedNotifier_; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // The field is null before onCreateView and after onDestroyView, so lookups made then
        // return null.
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_chat when the superclass supplies no view; false leaves attaching the
        // view to the framework.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_chat, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The superclass runs first, so ChatFragment removes its Galvolia listener before the
        // fields are cleared; any later callback sees null views.
        super.onDestroyView();
        contentView_ = null;
        chat_label_title = null;
        tv_std_name = null;
        cv_admin = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        chat_label_title = (TextView) hasViews.internalFindViewById(R.id.chat_label_title);
        tv_std_name = (TextView) hasViews.internalFindViewById(R.id.tv_std_name);
        cv_admin = (LinearLayout) hasViews.internalFindViewById(R.id.cv_admin);
        // The click handler is attached only when the row exists in the layout.
        if (cv_admin != null) {
            cv_admin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatFragment_.this.cv_admin();
                }
            });
        }
        // AfterViwe runs last, so every field it uses is already bound.
        onAfterViewsAnnotation();
        AfterViwe();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ChatFragment> {

        @Override
        public ChatFragment build() {
            ChatFragment_ fragment_ = new ChatFragment_();
            // The arguments collected by the builder become the new fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
