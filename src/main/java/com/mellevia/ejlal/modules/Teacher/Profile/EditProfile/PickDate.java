/*
 * Callback that receives the TTime entries PopupTimePicker builds, one per chosen day.
 */
package com.mellevia.ejlal.modules.Teacher.Profile.EditProfile;

import com.mellevia.ejlal.db.tables.TTime;

import java.util.List;

public interface PickDate {
    public void result(List<TTime> ls);
}
