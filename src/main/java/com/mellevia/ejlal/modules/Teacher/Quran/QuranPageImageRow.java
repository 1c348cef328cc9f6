/*
 * A list row that shows one page image: bindViews treats the bound item as a path string and loads
 * it into imageView as a URI, skipping null items. The row registers itself as its own click
 * listener, and that handler does nothing.
 */
package com.mellevia.ejlal.modules.Teacher.Quran;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mellevia.recycleview.ViewBinder;

public class QuranPageImageRow extends LinearLayout implements ViewBinder<Object>  ,View.OnClickListener{


    Context context;
    String image;

    /**
     * Not assigned in this class; QuranPageImageRow_ sets it when its views are bound.
     */
    protected ImageView imageView;

    public QuranPageImageRow(Context context, AttributeSet attr,int p) {
        super(context,attr,p);
        this.context=context;
        Init();
    }

    public QuranPageImageRow(Context context, AttributeSet attr) {
        super(context,attr);
        this.context=context;
        Init();

    }



    private void Init() {
        this.setOnClickListener(this);
    }

    @Override
    public void bindViews(Object data,int position) {
        // The item must be a String or null; any other type throws ClassCastException here.
        image=(String)data;
        if (image == null)return;
        this.imageView.setImageURI(Uri.parse(image));
    }


    @Override
    public void onClick(View v) {
    }
}
