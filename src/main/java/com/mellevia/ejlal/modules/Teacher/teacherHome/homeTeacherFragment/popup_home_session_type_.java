/*
 * Binds the views of the session-type popup and sends their clicks to the superclass handlers.
 * Each constructor calls init_, which registers this object with its own OnViewChangedNotifier.
 * The first onFinishInflate fires that notifier, and onViewChanged then looks up each child by id,
 * stores it in the inherited fields and attaches click listeners. The static build methods
 * construct an instance and call onFinishInflate at once, so the fields are filled before the
 * caller receives it. Until that first call every view field is null.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome.homeTeacherFragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.ejlal.R;
import com.suke.widget.SwitchButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class popup_home_session_type_
  extends popup_home_session_type
  implements HasViews, OnViewChangedListener
{
  /**
   * Guards onFinishInflate so that repeated calls do not look up views or attach listeners a
   * second time.
   */
  private boolean alreadyInflated_ = false;
  
  /**
   * Per-instance notifier whose only listener is this object, registered in init_ and fired once
   * from onFinishInflate.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public popup_home_session_type_(Context context)
  {
    super(context);
    init_();
  }
  
  public popup_home_session_type_(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init_();
  }
  
  public popup_home_session_type_(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init_();
  }
  
  /**
   * Builds the view from code rather than XML. Because onFinishInflate is called directly, the
   * fields are bound before the instance is returned. The two overloads below do the same with
   * attributes and a style.
   */
  public static popup_home_session_type build(Context context)
  {
    popup_home_session_type_ instance = new popup_home_session_type_(context);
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
    // The superclass's onFinishInflate runs after the fields are bound, so it already sees them
    // filled.
    super.onFinishInflate();
  }
  
  private void init_()
  {
    // registerOnViewChangedListener adds to whichever notifier is current. This instance's
    // notifier is swapped in for that call and the previous one is restored, so the registration
    // lands only on this object's own notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  public <T extends View> T internalFindViewById(int id)
  {
    // Unchecked cast to the caller's type. A view of another class fails with ClassCastException
    // where the result is assigned, and an id with no matching child gives null.
    return (T)findViewById(id);
  }
  
  public static popup_home_session_type build(Context context, AttributeSet attrs)
  {
    popup_home_session_type_ instance = new popup_home_session_type_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }
  
  public static popup_home_session_type build(Context context, AttributeSet attrs, int defStyle)
  {
    popup_home_session_type_ instance = new popup_home_session_type_(context, attrs, defStyle);
    instance.onFinishInflate();
    return instance;
  }
  
  public void onViewChanged(HasViews hasViews)
  {
    // Each lookup stores the child with the given id in an inherited field. A missing id leaves
    // that field null.
    rv_schedule_session = ((RecyclerView)hasViews.internalFindViewById(R.id.rv_schedule_session));
    tv_add = ((TextView)hasViews.internalFindViewById(R.id.tv_add));
    tv_edit = ((TextView)hasViews.internalFindViewById(R.id.tv_edit));
    chk_number = ((CheckBox)hasViews.internalFindViewById(R.id.chk_number));
    ll_std_count = ((LinearLayout)hasViews.internalFindViewById(R.id.ll_std_count));
    ll_session_type = ((LinearLayout)hasViews.internalFindViewById(R.id.ll_session_type));
    et_session_std_count = ((EditText)hasViews.internalFindViewById(R.id.et_session_std_count));
    et_session_name = ((EditText)hasViews.internalFindViewById(R.id.et_session_name));
    rv_language = ((RecyclerView)hasViews.internalFindViewById(R.id.rv_language));
    ll_group_session = ((LinearLayout)hasViews.internalFindViewById(R.id.ll_group_session));
    ll_languages = ((LinearLayout)hasViews.internalFindViewById(R.id.ll_languages));
    tv_next = ((TextView)hasViews.internalFindViewById(R.id.tv_next));
    tv_previous = ((TextView)hasViews.internalFindViewById(R.id.tv_previous));
    et_session_details = ((EditText)hasViews.internalFindViewById(R.id.et_session_details));
    // The et_session_date field is filled from the tv_session_date id and holds a TextView, not an
    // EditText.
    et_session_date = ((TextView)hasViews.internalFindViewById(R.id.tv_session_date));
    tv_session_time = ((TextView)hasViews.internalFindViewById(R.id.tv_session_time));
    switch_chat = ((SwitchButton)hasViews.internalFindViewById(R.id.switch_chat));
    tv_language_label = ((TextView)hasViews.internalFindViewById(R.id.tv_language_label));
    tv_session_type_label = ((TextView)hasViews.internalFindViewById(R.id.tv_session_type_label));
    tv_group_session_label = ((TextView)hasViews.internalFindViewById(R.id.tv_group_session_label));
    tv_std_number_label = ((TextView)hasViews.internalFindViewById(R.id.tv_std_number_label));
    tv_chat_label = ((TextView)hasViews.internalFindViewById(R.id.tv_chat_label));
    tv_session_date_label = ((TextView)hasViews.internalFindViewById(R.id.tv_session_date_label));
    tv_session_content_label = ((TextView)hasViews.internalFindViewById(R.id.tv_session_content_label));
    // The close, minus and add buttons stay local because they are used here only to attach click
    // handlers.
    View view_ib_close = hasViews.internalFindViewById(R.id.ib_close);
    View view_ib_minus = hasViews.internalFindViewById(R.id.ib_minus);
    View view_ib_add = hasViews.internalFindViewById(R.id.ib_add);
    // Each listener is attached only when its view exists, and it forwards the click to the
    // superclass method of the same name on this instance.
    if (tv_previous != null) {
      tv_previous.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          popup_home_session_type_.this.tv_previous();
        }
      });
    }
    if (tv_add != null) {
      tv_add.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          popup_home_session_type_.this.tv_add();
        }
      });
    }
    if (view_ib_close != null) {
      view_ib_close.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          popup_home_session_type_.this.ib_close();
        }
      });
    }
    if (tv_next != null) {
      tv_next.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          popup_home_session_type_.this.tv_next();
        }
      });
    }
    if (view_ib_minus != null) {
      view_ib_minus.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          popup_home_session_type_.this.ib_minus();
        }
      });
    }
    if (view_ib_add != null) {
      view_ib_add.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          popup_home_session_type_.this.ib_add();
        }
      });
    }
    if (tv_edit != null) {
      tv_edit.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          popup_home_session_type_.this.tv_edit();
        }
      });
    }
    // After this, tv_session_date and et_session_date refer to the same TextView.
    tv_session_date = et_session_date;
  }
}
