/*
 * Generic reply envelope mapped by Jackson and also stored as an ORMLite table. Jackson fills the
 * status, pagination and errors fields, and each list-valued JSON key (data, sessions, teachers
 * and so on) lands in the single objects list through its own setter. The videos_lessons and
 * sounds_lessons keys are also copied into typed TContent lists. checkResponse reports the outcome
 * through toasts or StatusCodes.handleCode, while getObjects, getRange and getAllData read the
 * rows.
 */
package com.mellevia.ejlal.api.Response;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mellevia.ejlal.api.StatusCodes;
import com.mellevia.ejlal.db.tables.BaseTable;
import com.mellevia.ejlal.db.tables.TContent;
import com.mellevia.ejlal.db.tables.TSession;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * class for create a BaseResponse for most service
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable
public class BaseResponse<T> extends BaseTable<BaseResponse,Integer> {

    @DatabaseField(columnName = "root_id", generatedId = true)
    private Integer pk_i_id;

    @JsonProperty("status")
    public StatusResponse mResponseStatus;

    @JsonProperty("pagination")
    public Pagination mPagination;

    @JsonProperty("errors")
    public HashMap<String, String> error_fields;


    /**
     * Set by whichever list setter below Jackson calls; if a reply carries several such keys, each
     * call replaces the list, so the last key parsed wins.
     */
    @JsonIgnore
    public List<T> objects;


    /**
     * Scratch list rebuilt by every getAllData call; getInerData appends into it, so it must be
     * assigned before that helper runs.
     */
    @JsonIgnore
    List<T> allDataObjects;
public BaseResponse()
{

}
    @Override
    public Integer getPk_i_id() {
        return pk_i_id;
    }

    /**
     * Unlike objects, the two TContent lists use addAll, so they keep growing if the setters run
     * more than once on the same instance.
     */
    @JsonIgnore
    public ArrayList<TContent> sounds_lessonsList = new ArrayList<>();

    @JsonIgnore
    public ArrayList<TContent> videos_lessons = new ArrayList<>();


    @JsonProperty("videos_lessons")
    public void setvideos_lessons(List<T> tmp) {
        videos_lessons.addAll((ArrayList<TContent>) tmp);
        objects = tmp;
    }


    @JsonProperty("sounds_lessons")
    public void setsounds_lessons(List<T> tmp) {
        sounds_lessonsList.addAll((ArrayList<TContent>) tmp);
        objects = tmp;
    }


    /**
     * This and each setter down to setReservations differ only in the JSON key they map onto
     * objects.
     */
    @JsonProperty("data")
    public void setdata(List<T> tmp) {
        objects = tmp;
    }


    @JsonProperty("notifications")
    public void setnotifications(List<T> tmp) {
        objects = tmp;
    }

    @JsonProperty("questions")
    public void setQuestions(List<T> tmp) {
        objects = tmp;
    }


    @JsonProperty("students")
    public void setStudents(List<T> tmp) {
        objects = tmp;
    }


    @JsonProperty("student")
    public void setStudent(List<T> tmp) {
        objects = tmp;
    }

    @JsonProperty("constants")
    public void setConstants(List<T> tmp) {
        objects = tmp;
    }

    @JsonProperty("user")
    public void setUsers(List<T> tmp) {
        objects = tmp;
    }


    @JsonProperty("teachers")
    public void setteachers(List<T> tmp) {
        objects = tmp;
    }


    @JsonProperty("teacher")
    public void setTeacher(List<T> tmp) {
        objects = tmp;
    }


    @JsonProperty("sliders")
    public void setSliders(List<T> tmp) {
        objects = tmp;
    }

    @JsonProperty("sessions")
    public void setSessions(List<T> tmp) {
        objects = tmp;
    }


    @JsonProperty("session_reservation")
    public void setSessionReservation(List<T> tmp) {
        objects = tmp;
    }


    @JsonProperty("session")
    public void setSession(List<T> tmp) {
        objects = tmp;
    }


    @JsonProperty("languages")
    public void setlanguages(List<T> tmp) {
        objects = tmp;
    }

    @JsonProperty("reservations")
    public void setReservations(List<T> tmp) {
        objects = tmp;
    }


    /**
     * Read from active_session into its own list, so it is neither in objects nor returned by
     * getAllData.
     */
    @JsonProperty("active_session")
    List<TSession> activeSessions;

    public List<TSession> getActiveSessions() {
        return activeSessions;
    }

    public void setActiveSessions(List<TSession> activeSessions) {
        this.activeSessions = activeSessions;
    }





    /**
     * @return objects at the current page
     */
    @JsonIgnore
    public List<T> getObjects() {
        return objects;
    }

    /**
     * Copies the first i_items_on_page entries of objects into a new list, e.g. 3 items on page
     * with 5 objects gives the first 3. With no pagination the result is an empty list; with no
     * objects it is null.
     */
    @JsonIgnore
    public List<T> getRange() {
        if (objects == null) return null;
        List<T> result = new LinkedList<>();
        if (mPagination != null) {
            for (int i = 0; i < mPagination.i_items_on_page; i++) {
                result.add(objects.get(i));
            }
        }
        return result;
    }

    /**
     * @param view        response to check
     * @param context     for toast
     * @param showMessage flag to show error
     * @param toast       flag to show toast
     * @param msg         message toasted when the response succeeded
     * @return whether the response reported success
     */
    @JsonIgnore(true)
    public static boolean checkResponse(BaseResponse view, Context context, final boolean showMessage, final boolean toast,String msg) {
        // The toast flag governs only the no-response, no-status and success toasts; showMessage
        // is passed on for failure messages.
        if (view == null) {
            if (toast) Toast.makeText(context, new MyStringsUtils().getStringFromDBByKey(new Constants().no_response_from_server), Toast.LENGTH_LONG).show();

        } else if (view.mResponseStatus == null) {
            if (toast) Toast.makeText(context, new MyStringsUtils().getStringFromDBByKey(new Constants().no_statuse_found), Toast.LENGTH_LONG).show();


        } else {
            // getCode writes this response's own code value into the shared constant before
            // returning it, so handleCode tests this response's bits.
            StatusCodes code = view.mResponseStatus.getCode();
            if (view.mResponseStatus.getStatus()){
                if (toast) {
                    // On success a toast appears only when toast is set and msg is non-empty.
                    if (!TextUtils.isEmpty(msg))
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                }

            } else {

                // handleCode picks snackbar or toast by testing each bit of the code.
                code.handleCode(context, view.mResponseStatus.getMessage(), showMessage);
            }
            return view.mResponseStatus.getStatus();
        }

        return false;
    }

    public HashMap<String, String> getError_fields() {
        return error_fields;
    }

    public void setError_fields(HashMap<String, String> error_fields) {
        this.error_fields = error_fields;
    }

    /**
     * @return set of all data even inner object
     */
    @JsonIgnore(true)
    public List<T> getAllData() {
        // A fresh list each call, so repeated calls don't add duplicates.
        allDataObjects = new ArrayList<>();

        if (objects == null) return allDataObjects;

        // Each row is followed by its inner rows, e.g. objects [A, B] where A holds inner group X
        // of [x1, x2] gives [A, x1, x2, B].
        for (T ob : objects) {
            allDataObjects.add(ob);
            if (ob instanceof BaseTable) {
                BaseTable baseTable = (BaseTable) ob;
                if (baseTable.getInnerTables() == null) continue;
                getInerData(baseTable.getInnerTables());
            }
        }

        return allDataObjects;
    }


    /**
     * checkes for inner objects and add to the returned list
     *
     * @param innerTables inner tables grouped by class
     */
    @JsonIgnore(true)
    private void getInerData(Map<Class, List<BaseTable>> innerTables) {
        if (innerTables == null || innerTables.isEmpty()) return;

        for (Map.Entry<Class, List<BaseTable>> entry : innerTables.entrySet()) {
            // Inner rows are added as they are, without their own inner tables, so only one level
            // is flattened; groups follow the map's iteration order.
            allDataObjects.addAll((Collection<? extends T>) (List) entry.getValue());
        }
    }


}
