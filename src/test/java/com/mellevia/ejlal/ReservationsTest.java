/*
 * Tests that reservations are refused in the cases the server rejects, and that a search matching
 * nothing shows an empty list. Static helpers create users, log one in, load the UI texts, run one
 * controller call and wait for its answer, and find the latest request the backend received on a
 * path. The first test has several users in turn reserve a session that has one seat, then checks
 * who may change a reservation's status. The second test opens the filter results screen with a
 * filter that should match nothing, then checks what the screen shows and what the search sent.
 * The phones counter is static, so every user these helpers create gets a distinct number.
 */
package com.mellevia.ejlal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.api.controllers.ConstantsController;
import com.mellevia.ejlal.api.controllers.SessionController;
import com.mellevia.ejlal.app.MainApplication;
import com.mellevia.ejlal.db.tables.TReservation;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.helpers.ObjectMapperHelper;
import com.mellevia.ejlal.helpers.RetrofitHelper;
import com.mellevia.ejlal.modules.Teacher.teacherHome.FilterData;
import com.mellevia.ejlal.modules.base.BaseActivity;
import com.mellevia.ejlal.modules.filterResult.FilterResultActivity_;
import com.mellevia.ejlal.modules.login.SellectLangActivity_;
import com.mellevia.ejlal.robospice.interfaces.MyRequestListener;
import com.octo.android.robospice.SpiceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import backend.Req;
import backend.ReservationApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What the reservation and list jobs rest on: the refusals of a reservation and of a status
 * change, and a search that finds nothing. The jobs themselves, through the home screen, are in
 * ReservationsJobsTest.
 */
public class ReservationsTest extends AppTest {

    /**
     * Post-incremented on each use, so the first user gets 600 and the next 601.
     */
    private static int phones = 600;

    /** A registered user of the type (1 student, 2 teacher). */
    static Map<String, Object> user(String name, int type) {
        // The counter is appended to the prefix, so the first call gives the phone "009665000600".
        return backend.addUser(name, "009665000" + (phones++), type);
    }

    /** Logs the user in as VerificationActivity would leave it: prefs, token, local user, English texts. */
    static void loginAs(Map<String, Object> user) {
        Host.logIn(user);
        MainApplication.sMyPrefs.UserLangID().put(2);
    }

    /** The UI texts and constants, as the start and the language screen store them. */
    static void loadTexts(BaseActivity screen) {
        ConstantsController constants = RetrofitHelper.getService(ConstantsController.class);
        // Each call blocks until its listener answers, so the languages arrive before the
        // constants are requested.
        call(l -> constants.getLanguages(screen.getSpiceManager(), l));
        call(l -> constants.getContsants(screen.getSpiceManager(), new HashMap<>(), l));
    }

    /** Every text shown under the view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown is false when the view or any ancestor is hidden, so text in a GONE subtree is
        // not collected. Buttons count too, since they are TextViews.
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        // Walks depth first, so the texts come in the order of the view tree.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /**
     * Scans from the end, so the most recent request to the path is returned. If none arrived, the
     * AssertionError fails the test.
     */
    static Req last(String path) {
        List<Req> all = backend.received();
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).path.equals(path)) return all.get(i);
        throw new AssertionError("nothing reached " + path);
    }

    /** A screen to run calls from, once its own start-up call has answered (none left in flight). */
    private static BaseActivity screen() {
        BaseActivity screen = Robolectric.buildActivity(SellectLangActivity_.class).setup().get();
        Spinner languages = screen.findViewById(R.id.spn_languages);
        // An adapter with more than one entry is taken as the sign that the screen's own languages
        // request has answered.
        assertTrue(Host.waitFor(() -> languages.getAdapter() != null && languages.getAdapter().getCount() > 1));
        return screen;
    }

    /** Runs one controller call and gives its answer. */
    static BaseResponse<?> call(Consumer<MyRequestListener<BaseResponse<Object>>> request) {
        // The listener is an anonymous class, so it needs a final holder to hand the reply back.
        AtomicReference<Object> reply = new AtomicReference<>();
        // Only success is recorded. A failure leaves the reply null, so the wait below times out
        // and the assertion fails.
        request.accept(new MyRequestListener<BaseResponse<Object>>() {
            @Override
            public void onRequestSuccess(BaseResponse<Object> response) {
                reply.set(response);
            }
        });
        assertTrue(Host.waitFor(() -> reply.get() != null));
        return (BaseResponse<?>) reply.get();
    }

    private static String said(BaseResponse<?> response) {
        // Prefixes the server message with its status, for example "refused: This session is
        // full".
        return (response.mResponseStatus.getStatus() ? "ok: " : "refused: ") + response.mResponseStatus.getMessage();
    }

    @Test
    public void aSeatIsRefusedTwiceWhenFullOrToATeacherAndOnlyTheSessionsTeacherDecides() {
        Map<String, Object> teacher = user("Teacher Huda", 2);
        Map<String, Object> other = user("Teacher Sara", 2);
        int session = ((Number) ReservationApi.of(backend).addSession(((Number) teacher.get("pk_i_id")).intValue(),
                "One seat", 1, "Arabic", "2030-02-01 09:00:00", 1).get("pk_i_id")).intValue();
        SessionController sessions = RetrofitHelper.getService(SessionController.class);
        // One SpiceManager serves every call. Logging in again changes who the next call is sent
        // as.
        SpiceManager spice = screen().getSpiceManager();
        Map<String, Object> seat = new HashMap<>();
        seat.put("i_session_id", session);

        loginAs(user("Student Ali", 1));
        assertEquals("ok: Your reservation request was sent to the teacher", said(call(l -> sessions.PostsessionsReservation(spice, seat, l))));
        // The same student asking again is refused.
        assertEquals("refused: You have already reserved this session", said(call(l -> sessions.PostsessionsReservation(spice, seat, l))));
        loginAs(user("Student Mona", 1));
        // The one seat is already taken, so a second student is refused as full.
        assertEquals("refused: This session is full", said(call(l -> sessions.PostsessionsReservation(spice, seat, l))));
        loginAs(other);
        // A teacher, even one other than the session's teacher, may not reserve.
        assertEquals("refused: Only students can reserve a seat", said(call(l -> sessions.PostsessionsReservation(spice, seat, l))));

        loginAs(teacher);
        Map<String, Object> decision = new HashMap<>();
        // The only reservation listed to the session's teacher is the first student's, so index 0
        // is that reservation.
        decision.put("i_reservation_id", ((TReservation) call(l -> sessions.getReservations(spice, new HashMap<>(), l)).getObjects().get(0)).getPk_i_id());
        decision.put("i_status", 3);
        loginAs(other);
        // A teacher who does not own the session cannot see the reservation, so it is reported as
        // not found.
        assertEquals("refused: This reservation was not found", said(call(l -> sessions.changeReservationsStatus(spice, decision, l))));
    }

    @Test
    public void aStudentsFilterThatMatchesNothingShowsNoResults() {
        BaseActivity screen = screen();
        loginAs(user("Student Badr", 1));
        loadTexts(screen);
        FilterData filter = new FilterData();
        // No user has id 9999, so the search should match nothing.
        filter.setTeacherID(9999);
        filter.setSortById(1);

        FilterResultActivity_ results = Robolectric.buildActivity(FilterResultActivity_.class,
                FilterResultActivity_.intent(RuntimeEnvironment.getApplication()).filterData(filter).get()).setup().get();
        View root = results.getWindow().getDecorView();
        // the empty list shows its message at once: wait for the search's answer
        View loading = results.findViewById(R.id.rv_sessions).findViewById(R.id.RV_loading_progress);
        assertTrue(Host.waitFor(() -> loading.getVisibility() == View.GONE));
        // The loading view goes GONE only once the answer has come, so the empty message checked
        // here is the one for the answered search.
        assertTrue(texts(root).contains("No results found"));

        assertTrue(texts(root).contains("Search results"));
        Req search = last("/search");
        // Parameters arrive as strings, hence "9999" and "1".
        assertEquals("9999", search.params.get("i_teacher_id"));
        assertEquals("1", search.params.get("i_sort_by"));
    }
}
