/*
 * Fills the three view fields of row_add_session_choose_language and connects a click on the row's
 * root layout to ll_root(). Construction registers the row with a per-instance notifier. The first
 * onFinishInflate, called by the framework after XML inflation or directly by build, fires that
 * notifier so that onViewChanged runs once. Until then ll_root, rb_session_type and
 * tv_session_type_name are null, so bindViews with data would fail if called earlier.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeTeacherFragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mellevia.ejlal.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_add_session_choose_language_
  extends row_add_session_choose_language
  implements HasViews, OnViewChangedListener
{
  /**
   * Set on the first onFinishInflate so that later calls do not look up views or attach the click
   * listener again.
   */
  private boolean alreadyInflated_ = false;
  
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public row_add_session_choose_language_(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init_();
  }
  
  public row_add_session_choose_language_(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init_();
  }
  
  public row_add_session_choose_language_(Context context)
  {
    super(context);
    init_();
  }
  
  public static row_add_session_choose_language build(Context context)
  {
    row_add_session_choose_language_ instance = new row_add_session_choose_language_(context);
    instance.onFinishInflate();
    return instance;
  }
  
  public void onFinishInflate()
  {
    if (!alreadyInflated_)
    {
      alreadyInflated_ = true;
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  private void init_()
  {
    // The current notifier is swapped for this row's own notifier only while the row registers
    // itself, then restored. This keeps the registration off any other view's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  public <T extends View> T internalFindViewById(int id)
  {
    // Unchecked cast to the caller's type; it returns null when no child has the id.
    return (T)findViewById(id);
  }
  
  public static row_add_session_choose_language build(Context context, AttributeSet attrs)
  {
    row_add_session_choose_language_ instance = new row_add_session_choose_language_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }
  
  public static row_add_session_choose_language build(Context context, AttributeSet attrs, int defStyle)
  {
    row_add_session_choose_language_ instance = new row_add_session_choose_language_(context, attrs, defStyle);
    instance.onFinishInflate();
    return instance;
  }
  
  public void onViewChanged(HasViews hasViews)
  {
    ll_root = ((LinearLayout)hasViews.internalFindViewById(R.id.ll_root));
    rb_session_type = ((RadioButton)hasViews.internalFindViewById(R.id.rb_session_type));
    tv_session_type_name = ((TextView)hasViews.internalFindViewById(R.id.tv_session_type_name));
    // Only the root layout gets a click handler; the radio button is made unclickable in
    // bindViews, so row taps are the only way to change the choice.
    if (ll_root != null) {
      ll_root.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          row_add_session_choose_language_.this.ll_root();
        }
      });
    }
  }
}
