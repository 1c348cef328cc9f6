package com.mellevia.ejlal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.ConstantsController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.ObjectMapperHelper;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.mellevia.ejlal.modules.Teacher.StudentDetails.StudentDetailsActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A student's details and ratings for a teacher. The student profile, edit, certificate and
 * contact jobs and the checks are in StudentProfileJobsTest.
 */
public class StudentProfileTest extends AppTest {

    /** Seeds a user on the backend and logs it in as the app would after /login. */
    static TUser logIn(String name, String phone, int type) {
        TUser user = Host.logIn(backend.addUser(name, phone, type));
        MainApplication.sMyPrefs.UserLangID().put(2); // English chosen at the start
        return user;
    }

    /**
     * What the app keeps from its start: the UI texts (/languages) and, unless include is "", the
     * constants of the given keys (all when null).
     */
    static void loadStartData(BaseActivity screen, String include) {
        AtomicInteger done = new AtomicInteger();
        MyRequestListener<BaseResponse<Object>> count = new MyRequestListener<BaseResponse<Object>>() {
            @Override
            public void onRequestComplete() {
                done.incrementAndGet();
            }
        };
        RetrofitHelper.getService(ConstantsController.class).getLanguages(screen.getSpiceManager(), count);
        Map<String, Object> params = new HashMap<>();
        if (include != null) params.put("include", include);
        if (!"".equals(include)) RetrofitHelper.getService(ConstantsController.class).getContsants(screen.getSpiceManager(), params, count);
        assertTrue(Host.waitFor(() -> done.get() == ("".equals(include) ? 1 : 2)));
    }

    /** Every text shown under the view, after a layout pass. */
    static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    @SuppressWarnings("unchecked")
    static int studentWithRating(String name, String phone, String teacherName, String comment) {
        Map<String, Object> student = backend.addUser(name, phone, 1);
        Map<String, Object> rate = new LinkedHashMap<>();
        rate.put("pk_i_id", backend.nextId("rate"));
        rate.put("fk_i_student_id", student.get("pk_i_id"));
        rate.put("i_rate", 4);
        rate.put("s_comment", comment);
        rate.put("s_teacher_name", teacherName);
        rate.put("s_session_title", "Surat Al-Mulk");
        rate.put("s_session_category", "Recitation");
        rate.put("dt_created_date", "2026-12-01 10:00:00");
        ((List<Object>) student.get("rate")).add(rate);
        student.put("i_rate", 4);
        return (Integer) student.get("pk_i_id");
    }

    @Test
    public void aTeacherSeesTheStudentsRatings() {
        logIn("Huda", "00966500000301", 2);
        int studentId = studentWithRating("Omar", "00966500000302", "Huda", "Clear and careful recitation");
        // As the students tab passes it: the student as the list knew it.
        TUser shown = new TUser();
        shown.setPk_i_id(studentId);
        shown.setS_name("Omar");
        StudentDetailsActivity_ screen = Robolectric.buildActivity(StudentDetailsActivity_.class,
                StudentDetailsActivity_.intent(RuntimeEnvironment.getApplication()).tUser(shown).get()).setup().get();
        RecyclerView ratings = screen.findViewById(R.id.rv_ratings);
        assertTrue(Host.waitFor(() -> ratings.getAdapter() != null && ratings.getAdapter().getItemCount() == 1));
        List<String> seen = texts(screen.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("Omar") && seen.contains("Clear and careful recitation") && seen.contains("Surat Al-Mulk"));
        // The student's header stays shown after the screen resumed.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_top).getVisibility());
    }
}
