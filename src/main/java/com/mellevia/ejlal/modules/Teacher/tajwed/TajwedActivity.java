/*
 * Hosts a two-page pager of tajweed content, with an audio list fragment on page 0 and a video
 * list fragment on page 1, switched by a segmented button group instead of by swiping. AfterView
 * runs once the views are bound: it applies the localized texts and then sets up the pager and the
 * group. The adapter keeps references to both fragment instances so that switching to video can
 * stop the audio page. The shared AudioPlayer is stopped when the activity is destroyed.
 */
package com.mellevia.ejlal.modules.Teacher.tajwed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.mellevia.ejlal.AudioPlayer.AudioPlayer;
import com.mellevia.ejlal.R;
import com.mellevia.ejlal.Utils.NonSwipeableViewPager;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;

import java.util.HashMap;
import java.util.Map;

public class TajwedActivity extends BaseActivity {
    NonSwipeableViewPager nonSwipeableViewPager;
    public RadioRealButtonGroup segmentedGroup;

    TextView tv_toolbar_title;
    RadioRealButton video;
    RadioRealButton audio;

    ViewPagerAdapter mAdapter = null;

    Constants constants;
    MyStringsUtils myStringsUtils;

    public void AfterView()
    {
        initViewStrings();
        InitViewPager();
    }
    /**
     * Pairs the toolbar title and both segment buttons with Constants keys and hands the map to
     * MyStringsUtils.
     */
    private void initViewStrings() {
        constants = new Constants();
        Map<View, String> map = new HashMap<>();
        map.put(tv_toolbar_title,constants.more_screen_item_tajwed);
        map.put(video,constants.more_item_visuals);
        map.put(audio,constants.more_item_voices);
        myStringsUtils = new MyStringsUtils().setHashMap(map).create();
    }
    private void InitViewPager() {
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        nonSwipeableViewPager.setAdapter(mAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive while the other one is
        // shown.
        nonSwipeableViewPager.setOffscreenPageLimit(2);
        segmentedGroup.setOnClickedButtonListener(new RadioRealButtonGroup.OnClickedButtonListener() {
            @Override
            public void onClickedButton(RadioRealButton button, int position) {
                // Dispatch is by button id, not by position, so the order of buttons in the layout
                // does not matter: audio opens page 0 and video opens page 1.
                if(button.getId()==R.id.audio)
                    openAudeio();
                if(button.getId()==R.id.video)
                    openVideo();
            }
        });
        // Selects the button at index 1 of the group when the screen opens.
        segmentedGroup.setPosition(1);
    }

    private void openAudeio() {
        nonSwipeableViewPager.setCurrentItem(0);
    }

    /**
     * Requires page 0 to have been created already, because getFragment returns the reference
     * stored by instantiateItem.
     */
    private void openVideo() {
        ((TajwedAudioActivity)mAdapter.getFragment(0)).onStop();
        // Page 1 holds the video fragment in this adapter.
        nonSwipeableViewPager.setCurrentItem(1);
    }


    public void ic_back() {
        finish();
    }


    /**
     * Its public fields start as null and are filled as pages are created or restored, so they
     * track the fragment instances the pager is using.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public TajwedAudioActivity tajwedAudioActivity = null;
        public TajwedVideosActivity tajwedVideosActivity = null;
        public Fragment fragment = null;
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the instance last instantiated for that index, or null if none exists yet.
         * Any other index falls back to the audio page.
         */
        public Fragment getFragment(int i) {
            switch (i) {
                case 0:
                    return tajwedAudioActivity;
                case 1:
                    return tajwedVideosActivity;
                default:
                    return tajwedAudioActivity;
            }
        }

        @Override
        public Fragment getItem(int position) {

            // Each call builds a new fragment and records it in the matching field; getCount
            // limits positions to 0 and 1.
            switch (position) {
                case 0:
                    tajwedAudioActivity = TajwedAudioActivity_.builder().build();
                    return tajwedAudioActivity;
                case 1:
                    tajwedVideosActivity = TajwedVideosActivity_.builder().build();
                    return tajwedVideosActivity;
                default:
                    tajwedAudioActivity = TajwedAudioActivity_.builder().build();
                    return tajwedAudioActivity;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentStatePagerAdapter can return a fragment restored from saved state without
            // calling getItem, so the fields are refreshed here to point at the instance actually
            // shown; any position other than 1 is treated as audio.
            Object item = super.instantiateItem(container, position);
            if (position == 1) {
                tajwedVideosActivity = (TajwedVideosActivity) item;
            } else {
                tajwedAudioActivity = (TajwedAudioActivity) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared player so audio started from the audio page does not keep playing after
        // the screen closes.
        AudioPlayer.getSinglton().stop();
    }
}
