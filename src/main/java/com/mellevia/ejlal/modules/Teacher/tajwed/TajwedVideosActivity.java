/*
 * Fills the video list. AfterView gives the WebRecyclerView the row_video layout and a LINEAR
 * layout manager. It then hands the list a request that loads the lesson videos through
 * LessonsController on the hosting activity's SpiceManager, and starts the first load.
 */
package com.mellevia.ejlal.modules.Teacher.tajwed;

import com.mellevia.ejlal.R;
import com.mellevia.ejlal.ReadyRecycle.WebRecyclerView;
import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.LessonsController;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.base.BaseFragment;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.mellevia.recycleview.ReadyListView;

import java.util.Map;

/**
 * The video page of TajwedActivity: the lessons of /videos in row_video rows, each opening its
 * player.
 */
public class TajwedVideosActivity extends BaseFragment {

    WebRecyclerView rv_videos;

    void AfterView() {
        rv_videos.setRowItemResId(R.layout.row_video);
        rv_videos.setLayOutManagetType(ReadyListView.ManagerType.LINEAR, 1, 1, false);
        rv_videos.create();
        rv_videos.setRequest(new WebRecyclerView.Request() {
            @Override
            public void load(Map<String, Object> params, MyRequestListener<BaseResponse<Object>> listener) {
                // The params built by WebRecyclerView pass through unchanged, and its listener
                // receives the response.
                RetrofitHelper.getService(LessonsController.class).getLessonsVideos(getBaseActivity().getSpiceManager(), params, listener);
            }
        });
        // start runs last, after the request is set, so the first load has a request to call.
        rv_videos.start();
    }
}
