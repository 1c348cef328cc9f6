/*
 * Extends QuranPagesActivity with view binding, intent extras and a per-instance bean map.
 * onCreate makes its own notifier current while init_ registers the activity, sets the inflater
 * and application fields and copies the SuraNumber and fromRef extras into fields. It then
 * restores the previous notifier and sets the pages layout. Setting the layout calls
 * onViewChanged, which finds the views, attaches the arrow and back handlers, and calls
 * onAfterViewsAnnotation and then AfterViews. AfterViews therefore runs with views bound and
 * extras already read. IntentBuilder_ adds the two extras and starts the activity.
 */
package com.mellevia.ejlal.modules.Teacher.Quran;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.app.MainApplication_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuranPagesActivity_
    extends QuranPagesActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Extra keys used by both injectExtras_ and the builder setters; the values arrive only
     * because both sides use these same constants.
     */
    public static final String SURA_NUMBER_EXTRA = "SuraNumber";
    public static final String FROM_REF_EXTRA = "fromRef";
    /**
     * Notifier owned by this activity; only listeners registered while it was current receive its
     * calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by class; a putBean for a class already present replaces its bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so the listener registers here, then restored
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the setContentView override below, which notifies and so runs onViewChanged
        // and AfterViews.
        setContentView(R.layout.activity_quran_pages);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
        // Extras are copied before super.onCreate and before the layout is set, so SuraNumber and
        // fromRef hold their values by the time AfterViews runs.
        injectExtras_();
    }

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

    public static QuranPagesActivity_ .IntentBuilder_ intent(Context context) {
        return new QuranPagesActivity_ .IntentBuilder_(context);
    }

    public static QuranPagesActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new QuranPagesActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public<T >T getBean(Class<T> clazz) {
        // Unchecked cast of the stored bean; null when none was stored for the class.
        return((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is found by id and cast to its field type; an id absent from the layout leaves
        // the field null.
        title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        pageNumber = ((TextView) hasViews.internalFindViewById(R.id.pageNumber));
        next_btn = ((ImageView) hasViews.internalFindViewById(R.id.next_btn));
        header = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_header));
        footer = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_footer));
        priv_btn = ((ImageView) hasViews.internalFindViewById(R.id.priv_btn));
        View view_ib_back = hasViews.internalFindViewById(R.id.ib_back);
        // Click handlers go only on views that were found.
        if (next_btn!= null) {
            next_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuranPagesActivity_ .this.next_btn_Click();
                }

            }
            );
        }
        if (priv_btn!= null) {
            priv_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuranPagesActivity_ .this.priv_btn_Click();
                }

            }
            );
        }
        if (view_ib_back!= null) {
            view_ib_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuranPagesActivity_ .this.ib_back();
                }

            }
            );
        }
        // The superclass hook runs first, then AfterViews, which relies on title, recyclerView,
        // pageNumber, both arrows, header and footer all being bound.
        onAfterViewsAnnotation();
        AfterViews();
    }

    private void injectExtras_() {
        // A missing extra leaves its field as it was, so on first creation SuraNumber stays 0 and
        // fromRef stays false.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SURA_NUMBER_EXTRA)) {
                SuraNumber = extras_.getInt(SURA_NUMBER_EXTRA);
            }
            if (extras_.containsKey(FROM_REF_EXTRA)) {
                fromRef = extras_.getBoolean(FROM_REF_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent re-reads the extras so the fields follow the new intent; the views
        // are not refreshed here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<QuranPagesActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, QuranPagesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), QuranPagesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same order as the list screen's builder: a fragment start first, then a for-result
            // start from an Activity context, else a plain start without a result.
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

        public QuranPagesActivity_ .IntentBuilder_ SuraNumber(int SuraNumber) {
            // Stored as an int; whether it is read as a sura or a page depends on the fromRef
            // extra.
            return super.extra(SURA_NUMBER_EXTRA, SuraNumber);
        }

        public QuranPagesActivity_ .IntentBuilder_ fromRef(boolean fromRef) {
            // When true, the pages screen reads SuraNumber as a page number.
            return super.extra(FROM_REF_EXTRA, fromRef);
        }

    }

}
