package com.mellevia.ejlal.modules.Teacher.Quran.Search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.app.MainApplication_;
import com.mellevia.recycleview.ReadyListView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchActivity_
    extends SearchActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this one is
        // swapped in for init_ and the previous one is restored after super.onCreate. Listeners
        // registered later therefore do not attach to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored. The override below fires onViewChanged, so the view
        // fields stay null until this call returns.
        setContentView(R.layout.activity_search);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: asking for the wrong view type only fails with ClassCastException
        // where the caller assigns the result.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills fields declared in BaseActivity before super.onCreate runs, so the parent can use
        // them during creation.
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so setting the content view again runs onViewChanged again,
        // rebinding the fields and attaching fresh click listeners.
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

    public static SearchActivity_.IntentBuilder_ intent(Context context) {
        return new SearchActivity_.IntentBuilder_(context);
    }

    public static SearchActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SearchActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> clazz) {
        // Holds one bean per class. This returns null for a class never stored, and a later
        // putBean with the same class replaces the earlier one.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null. These three fields are not null-checked here, unlike the two
        // button views below.
        rlv_quran = ((ReadyListView) hasViews.internalFindViewById(R.id.rlv_quranlist));
        search = ((EditText) hasViews.internalFindViewById(R.id.et_search));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        View view_ib_search = hasViews.internalFindViewById(R.id.ib_search);
        View view_ib_back = hasViews.internalFindViewById(R.id.ib_back);
        if (view_ib_search!= null) {
            view_ib_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchActivity_.this.ib_search();
                }

            }
            );
        }
        if (view_ib_back!= null) {
            view_ib_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchActivity_.this.ib_back();
                }

            }
            );
        }
        // Called after every field and listener is set, so the hook can rely on them.
        onAfterViewsAnnotation();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SearchActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SearchActivity_.class);
        }

        /**
         * The fragment's host activity serves as the context, and the fragment itself is kept so
         * results can be routed back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SearchActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // There are three cases. A fragment starts the activity itself and receives the
            // result. An Activity context goes through ActivityCompat with lastOptions. Any other
            // context uses plain startActivity, so the request code is dropped and no result comes
            // back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
