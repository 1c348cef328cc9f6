/*
 * A Serializable holder of filter choices, so it can travel in an Intent or Bundle extra as one
 * object. It has only getters and setters, with no checks or conversions. Dates and times are kept
 * as strings in whatever format the setter receives. Every id, type and sort field starts at -1,
 * except sortCheck, which starts at 1.
 */
package com.mellevia.ejlal.modules.Teacher.teacherHome;

import java.io.Serializable;

/**
 * What the filter panel hands to the result screen. -1 (or null for the texts) means "not set".
 */
public class FilterData implements Serializable {

    /**
     * The four text fields stay null until set, and nothing here parses or validates their format.
     */
    private String dateFrom;
    private String dateTo;
    private String timeFrom;
    private String timeTo;
    /**
     * A setter can store any int, and storing -1 puts a field back to "not set".
     */
    private int sessionId = -1;
    private int studentId = -1;
    private int sessionType = -1;
    private int sortById = -1;
    private int sessionStatusId = -1;
    private int teacherID = -1;
    /**
     * The only numeric field whose starting value is 1 rather than -1, so a fresh FilterData has
     * it set.
     */
    private int sortCheck = 1;

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public String getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getSortById() {
        return sortById;
    }

    public void setSortById(int sortById) {
        this.sortById = sortById;
    }

    public int getSessionStatusId() {
        return sessionStatusId;
    }

    public void setSessionStatusId(int sessionStatusId) {
        this.sessionStatusId = sessionStatusId;
    }

    public int getTeacherID() {
        return teacherID;
    }

    public void setTeacherID(int teacherID) {
        this.teacherID = teacherID;
    }

    public int getSortCheck() {
        return sortCheck;
    }

    public void setSortCheck(int sortCheck) {
        this.sortCheck = sortCheck;
    }
}
