/*
 * Supplies the list of model classes that the RoboSpice-based base service works with: the
 * BaseResponse wrapper and the table classes.
 */
package com.mellevia.ejlal.app;

import android.app.Application;

import com.mellevia.ejlal.api.Response.BaseResponse;
import com.mellevia.ejlal.db.tables.TConstants;
import com.mellevia.ejlal.db.tables.TLanguage_detials;
import com.mellevia.ejlal.db.tables.TLanguages;
import com.mellevia.ejlal.db.tables.TRate;
import com.mellevia.ejlal.db.tables.TSliders;
import com.mellevia.ejlal.db.tables.TSocial;
import com.mellevia.ejlal.db.tables.TTime;
import com.mellevia.ejlal.db.tables.TUser;
import com.mellevia.ejlal.db.tables.TVerses;

import java.util.List;

public class AppSpiceService extends com.mellevia.ejlal.robospice.AppSpiceService {

    /**
     * Add here all classes to be used with spice
     */
    @Override
    public List<Class<?>> getClasses() {

        // If the list from the superclass already has entries, it is returned untouched. The
        // classes below are added only when that list comes back empty, and they are appended in
        // the order shown.
        List<Class<?>> classes = super.getClasses();
        if (!classes.isEmpty()) {
            return classes;
        }

        classes.add(BaseResponse.class);
        classes.add(TConstants.class);

        classes.add(TSliders.class);
        classes.add(TTime.class);
        classes.add(TSocial.class);
        classes.add(TRate.class);
        classes.add(TUser.class);
        classes.add(TVerses.class);
        classes.add(TLanguages.class);
        classes.add(TLanguage_detials.class);

        return classes;
    }


    /**
     * Constructs a new instance on every call and returns that instance's getClasses result.
     */
    public static List<Class<?>> getAllClasses() {
        return (new AppSpiceService().getClasses());
    }


    public interface DatabaseTableClass {
    }

    public interface DatabaseClass {
    }

    /**
     * Left with an empty body, so calling it on this class does nothing.
     */
    @Override
    protected void checkCopyDataBase(Application application) {
    }
}
