/*
 * Extends QuranListActivity with view binding, intent building and a per-instance bean map.
 * onCreate makes its own OnViewChangedNotifier current while init_ registers the activity as a
 * listener and sets the inflater and application fields. It then restores the previous notifier
 * and sets the list layout. Each setContentView variant notifies that notifier, which calls
 * onViewChanged to look up the list screen's views, attach click handlers and run
 * onAfterViewsAnnotation. UnrarProgress is moved onto a background task, and IntentBuilder_ starts
 * the activity from a context or a fragment.
 */
package com.mellevia.ejlal.modules.Teacher.Quran;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.app.MainApplication_;
import com.mellevia.recycleview.ReadyListView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuranListActivity_
    extends QuranListActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; init_ registers the activity on it because onCreate has
     * made it the current notifier at that moment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class, so there is one instance per class; a second putBean for the
     * same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping this notifier in before init_ makes registerOnViewChangedListener attach to it
        // rather than to whichever notifier was current; the previous one is put back right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the previous notifier is restored; the setContentView
        // override below still notifies this activity's own notifier, which triggers
        // onViewChanged.
        setContentView(R.layout.activity_quran_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup that onViewChanged uses through the HasViews interface; it returns null when the
        // id is not in the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The inflater and application fields are filled before super.onCreate runs, so they are
        // already set during it.
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change rebinds, so onViewChanged runs again against the new layout.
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

    public static QuranListActivity_ .IntentBuilder_ intent(Context context) {
        return new QuranListActivity_ .IntentBuilder_(context);
    }

    public static QuranListActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new QuranListActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public<T >T getBean(Class<T> clazz) {
        // Unchecked cast of whatever was stored for the class; returns null when nothing was
        // stored.
        return((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is looked up by id and cast to its field's declared type; an id missing from
        // the layout leaves that field null.
        progress_bar = ((DonutProgress) hasViews.internalFindViewById(R.id.progress_bar));
        ib_search = ((ImageButton) hasViews.internalFindViewById(R.id.ib_search));
        ib_download = ((LinearLayout) hasViews.internalFindViewById(R.id.ib_download));
        ib_failed = ((LinearLayout) hasViews.internalFindViewById(R.id.ib_failed));
        rlv_quran = ((ReadyListView) hasViews.internalFindViewById(R.id.rlv_quranlist));
        tv_toolbar_tilte = ((TextView) hasViews.internalFindViewById(R.id.tv_toolbar_tilte));
        tv_download_failed = ((TextView) hasViews.internalFindViewById(R.id.tv_download_failed));
        tv_download = ((TextView) hasViews.internalFindViewById(R.id.tv_download));
        // These two views only receive click handlers, so they are kept in locals instead of
        // fields.
        View view_download_btn = hasViews.internalFindViewById(R.id.download_btn);
        View view_ic_back = hasViews.internalFindViewById(R.id.ic_back);
        // Handlers are attached only to views that were found, so a layout lacking one of these
        // ids does not fail here.
        if (ib_search!= null) {
            ib_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuranListActivity_ .this.ib_search();
                }

            }
            );
        }
        if (view_download_btn!= null) {
            view_download_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuranListActivity_ .this.download_btn();
                }

            }
            );
        }
        if (view_ic_back!= null) {
            view_ic_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuranListActivity_ .this.ic_back();
                }

            }
            );
        }
        // Runs after every field and handler is set, so the hook sees the bound views.
        onAfterViewsAnnotation();
    }

    @Override
    public void UnrarProgress() {
        // The superclass body runs as a BackgroundExecutor task queued with zero delay, not on the
        // caller's thread, so this method returns before that work finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    QuranListActivity_.super.UnrarProgress();
                } catch (Throwable e) {
                    // An exception thrown by the background body is handed to the default uncaught
                    // exception handler rather than being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the Intent that opens this activity and chooses how to start it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<QuranListActivity_ .IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; when present, the result is delivered to that
         * fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, QuranListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for the Intent.
            super(fragment.getActivity(), QuranListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: a fragment starts the activity itself so its onActivityResult gets
            // the result. Otherwise an Activity context starts for result with any stored options.
            // Any other context uses a plain start, where requestCode is not used.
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
