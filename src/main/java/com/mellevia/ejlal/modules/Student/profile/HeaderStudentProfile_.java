/*
 * Subclass of HeaderStudentProfile that binds its view fields by id and routes the apply button's
 * click to btnApplyTeacher. Each constructor registers the instance as a listener on its own
 * notifier. The first onFinishInflate makes that notifier call onViewChanged, which does the
 * lookups. The build factories call onFinishInflate themselves, so fields are bound right after
 * construction.
 */
package com.mellevia.ejlal.modules.Student.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HeaderStudentProfile_ extends HeaderStudentProfile
		implements HasViews, OnViewChangedListener {

	/**
	 * Keeps binding to one run even when build and the framework both call onFinishInflate.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public HeaderStudentProfile_(Context context) {
		super(context);
		init_();
	}

	public HeaderStudentProfile_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public HeaderStudentProfile_(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init_();
	}

	/**
	 * Calls onFinishInflate directly so fields are bound without waiting for framework inflation.
	 */
	public static HeaderStudentProfile build(Context context) {
		HeaderStudentProfile_ instance = new HeaderStudentProfile_(context);
		instance.onFinishInflate();
		return instance;
	}

	public static HeaderStudentProfile build(Context context, AttributeSet attrs) {
		HeaderStudentProfile_ instance = new HeaderStudentProfile_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static HeaderStudentProfile build(Context context, AttributeSet attrs, int defStyleAttr) {
		HeaderStudentProfile_ instance = new HeaderStudentProfile_(context, attrs, defStyleAttr);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	private void init_() {
		// Makes this instance's notifier current just long enough to register on it, then restores
		// the previous notifier for any enclosing component.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	/**
	 * Looks up each field inside this view; a missing id leaves that field null, and the click
	 * listener is attached only if the button was found.
	 */
	public void onViewChanged(HasViews hasViews) {
		tv_name = (TextView) hasViews.internalFindViewById(R.id.tv_name);
		tv_gender = (TextView) hasViews.internalFindViewById(R.id.tv_gender);
		tv_address = (TextView) hasViews.internalFindViewById(R.id.tv_address);
		tv_bod = (TextView) hasViews.internalFindViewById(R.id.tv_bod);
		tv_level = (TextView) hasViews.internalFindViewById(R.id.tv_level);
		tv_hours = (TextView) hasViews.internalFindViewById(R.id.tv_hours);
		iv_image = (ImageView) hasViews.internalFindViewById(R.id.iv_image);
		progress_bar = (ProgressBar) hasViews.internalFindViewById(R.id.progress_bar);
		rv_language = (RecyclerView) hasViews.internalFindViewById(R.id.rv_language);
		tv_language_label = (TextView) hasViews.internalFindViewById(R.id.tv_language_label);
		tv_no_lang_label = (TextView) hasViews.internalFindViewById(R.id.tv_no_lang_label);
		tv_session_type_label = (TextView) hasViews.internalFindViewById(R.id.tv_session_type_label);
		btnApplyTeacher = (TextView) hasViews.internalFindViewById(R.id.btnApplyTeacher);
		if (btnApplyTeacher != null) {
			btnApplyTeacher.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					HeaderStudentProfile_.this.btnApplyTeacher();
				}
			});
		}
	}

}
