package com.mellevia.ejlal.modules.Teacher.tajwed;

import com.mellevia.ejlal.AudioPlayer.AudioPlayer;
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
 * The audio page of TajwedActivity: the lessons of /sounds in row_audio rows, played through the
 * shared AudioPlayer.
 */
public class TajwedAudioActivity extends BaseFragment {

    WebRecyclerView rv_audios;

    void AfterView() {
        rv_audios.setRowItemResId(R.layout.row_audio);
        rv_audios.setLayOutManagetType(ReadyListView.ManagerType.LINEAR, 1, 1, false);
        rv_audios.create();
        rv_audios.setRequest(new WebRecyclerView.Request() {
            @Override
            public void load(Map<String, Object> params, MyRequestListener<BaseResponse<Object>> listener) {
                RetrofitHelper.getService(LessonsController.class).getLessonsSounds(getBaseActivity().getSpiceManager(), params, listener);
            }
        });
        rv_audios.start();
    }

    /**
     * Also called by TajwedActivity when the video page is opened: the lesson playing pauses.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (AudioPlayer.getSinglton().isPlaying()) {
            AudioPlayer.getSinglton().pause();
        }
    }
}
