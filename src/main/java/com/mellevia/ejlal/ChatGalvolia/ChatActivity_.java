/*
 * Subclass of ChatActivity that supplies view binding, intent extras and a launch builder.
 * onCreate reads extras into the parent fields before super.onCreate, then setContentView inflates
 * the layout and fires the notifier, whose onViewChanged binds the three views and calls
 * AfterView. setIntent re-reads extras so a later intent updates the fields. IntentBuilder_ writes
 * the same extra keys that injectExtras_ reads and starts the activity from a context or support
 * fragment.
 */
package com.mellevia.ejlal.ChatGalvolia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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

public final class ChatActivity_ extends ChatActivity implements BeanHolder, HasViews, OnViewChangedListener {

	public static final String NEW_CONTACT_SELECTOR_EXTRA = "NewContactSelector";

	public static final String FORWARDID_EXTRA = "forwardid";

	public static final String FORWARDMSG_EXTRA = "forwardmsg";

	public static final String FORWARDANDCLOSE_EXTRA = "forwardandclose";

	public static final String KEEPRUNNING_EXTRA = "keeprunning";

	public static final String BACKGROUND_EXTRA = "background";

	public static final String BUNDLE_EXTRA = "bundle";

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	private final Map<Class<?>, Object> beans_ = new HashMap();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This activity's notifier is installed while init_ and super.onCreate run, so the
		// listener registered in init_ attaches to it, and the previous notifier is restored
		// afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// Extras are injected before super.onCreate, so the fields hold intent values by the time
		// views bind.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Runs after the notifier is restored; the override still notifies onViewChangedNotifier_
		// directly, so onViewChanged and AfterView run here.
		setContentView(R.layout.activity_messages);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mApp = MainApplication_.getInstance();
		injectExtras_();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every content view change rebinds views and reruns AfterView, so another call adds
		// another list fragment and sends another user request.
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

	public static ChatActivity_.IntentBuilder_ intent(Context context) {
		return new ChatActivity_.IntentBuilder_(context);
	}

	public static ChatActivity_.IntentBuilder_ intent(Fragment supportFragment) {
		return new ChatActivity_.IntentBuilder_(supportFragment);
	}

	@Override
	public <T> T getBean(Class<T> clazz) {
		// Returns null for a class with no stored bean; the cast is unchecked.
		return (T)beans_.get(clazz);
	}

	@Override
	public <T> void putBean(Class<T> clazz, T bean) {
		beans_.put(clazz, bean);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		contacts_title = (TextView) hasViews.internalFindViewById(R.id.contacts_title);
		contacts_subtitle = (TextView) hasViews.internalFindViewById(R.id.contacts_subtitle);
		message_toolbar = (Toolbar) hasViews.internalFindViewById(R.id.message_toolbar);
		onAfterViewsAnnotation();
		AfterView();
	}

	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_!= null) {
			// Only keys present overwrite fields, so absent ones keep their defaults, e.g.
			// NewContactSelector stays 0; with no extras nothing changes.
			if (extras_.containsKey(NEW_CONTACT_SELECTOR_EXTRA)) {
				NewContactSelector = extras_.getInt(NEW_CONTACT_SELECTOR_EXTRA);
			}
			if (extras_.containsKey(FORWARDID_EXTRA)) {
				forwardid = extras_.getLong(FORWARDID_EXTRA);
			}
			if (extras_.containsKey(FORWARDMSG_EXTRA)) {
				forwardmsg = extras_.getString(FORWARDMSG_EXTRA);
			}
			if (extras_.containsKey(FORWARDANDCLOSE_EXTRA)) {
				forwardandclose = extras_.getBoolean(FORWARDANDCLOSE_EXTRA);
			}
			if (extras_.containsKey(KEEPRUNNING_EXTRA)) {
				keeprunning = extras_.getBoolean(KEEPRUNNING_EXTRA);
			}
			if (extras_.containsKey(BACKGROUND_EXTRA)) {
				background = extras_.getBoolean(BACKGROUND_EXTRA);
			}
			if (extras_.containsKey(BUNDLE_EXTRA)) {
				bundle = extras_.getBundle(BUNDLE_EXTRA);
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Re-reading lets a later intent update the fields, but views are not rebound here, so
		// AfterView does not run again.
		injectExtras_();
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<IntentBuilder_> {

		private Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, ChatActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			// The fragment must be attached, since its activity becomes the context.
			super(fragment.getActivity(), ChatActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// A fragment receives the result itself; with a non-Activity context startActivity is
			// used, so requestCode is dropped and no result comes back.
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

		public IntentBuilder_ NewContactSelector(int NewContactSelector) {
			// Each setter writes under the same key that injectExtras_ reads.
			return super.extra(NEW_CONTACT_SELECTOR_EXTRA, NewContactSelector);
		}

		public IntentBuilder_ forwardid(long forwardid) {
			return super.extra(FORWARDID_EXTRA, forwardid);
		}

		public IntentBuilder_ forwardmsg(String forwardmsg) {
			return super.extra(FORWARDMSG_EXTRA, forwardmsg);
		}

		public IntentBuilder_ forwardandclose(boolean forwardandclose) {
			return super.extra(FORWARDANDCLOSE_EXTRA, forwardandclose);
		}

		public IntentBuilder_ keeprunning(boolean keeprunning) {
			return super.extra(KEEPRUNNING_EXTRA, keeprunning);
		}

		public IntentBuilder_ background(boolean background) {
			return super.extra(BACKGROUND_EXTRA, background);
		}

		public IntentBuilder_ bundle(Bundle bundle) {
			return super.extra(BUNDLE_EXTRA, bundle);
		}

	}

}
