/*
 * Adds view binding and intent handling to YoutubePlayerActivity. onCreate registers this activity
 * on its own notifier and reads the path extra. setContentView then inflates
 * activity_youtube_player and triggers onViewChanged, which binds web_view and has AfterViews load
 * path. IntentBuilder_ writes the URL under the key that injectExtras_ reads.
 */
package com.mellevia.ejlal.modules.YoutubePlayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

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

/**
 * Reads the path extra, binds the web view, then runs AfterViews.
 */
public final class YoutubePlayerActivity_
    extends YoutubePlayerActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * This is the single key for the URL, used by both IntentBuilder_.path and injectExtras_. A
     * mismatch between them leaves path null, and that null is what loadUrl would receive.
     */
    public static final String PATH_EXTRA = "path";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current while init_ and super.onCreate run, so the listener
        // registration lands on it. The earlier notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because this comes after super.onCreate, web_view is unbound until now. Inflating here
        // is what binds the view and loads the page.
        setContentView(R.layout.activity_youtube_player);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies the listeners. Swapping the content view rebinds
        // web_view and calls AfterViews again, which reloads path.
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

    public static YoutubePlayerActivity_ .IntentBuilder_ intent(Context context) {
        return new YoutubePlayerActivity_ .IntentBuilder_(context);
    }

    public static YoutubePlayerActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new YoutubePlayerActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public<T >T getBean(Class<T> clazz) {
        // The unchecked cast returns null for a class that was never stored. Storing the same
        // class again overwrites the earlier bean.
        return((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        web_view = ((WebView) hasViews.internalFindViewById(R.id.web_view));
        // The base hook runs before AfterViews. AfterViews turns on JavaScript, sets the clients
        // and loads path into the web_view bound just above.
        onAfterViewsAnnotation();
        AfterViews();
    }

    /**
     * A missing bundle or key leaves path null.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PATH_EXTRA)) {
                path = extras_.getString(PATH_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes path, but the page already shown stays as it is until AfterViews
        // runs again.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<YoutubePlayerActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, YoutubePlayerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The host activity serves as the context. The fragment is kept so that results from
            // startForResult come back to it.
            super(fragment.getActivity(), YoutubePlayerActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // Only an activity can get a result back. Any other context starts the screen
                    // normally and ignores requestCode.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public YoutubePlayerActivity_ .IntentBuilder_ path(String path) {
            return super.extra(PATH_EXTRA, path);
        }

    }

}
