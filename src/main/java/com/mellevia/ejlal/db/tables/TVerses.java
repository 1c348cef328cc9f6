/*
 * Maps rows of the "verses" table to objects. Each field is bound both to a database column by
 * ORMLite and to a JSON key by Jackson under the same name. A lazily created, shared DAO backs
 * three static finders, and each finder builds a one-condition WHERE on a column, logs the
 * prepared SQL and runs the query. Any failure, including failure to get the DAO, is printed and
 * turned into an empty list, so callers see no difference between an error and no matching rows.
 */
package com.mellevia.ejlal.db.tables;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.mellevia.ejlal.robospice.db.DatabaseHelper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Unknown JSON keys are skipped rather than failing deserialization, so extra fields in the
 * incoming data don't break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "verses" )
public class TVerses implements Serializable {


    public TVerses() {
    }

    /**
     * Shared by all instances and excluded from JSON. It is volatile so that a DAO assigned by one
     * thread is seen fully built by other threads in the double-checked lock below.
     */
    @JsonIgnore
    private static volatile Dao<TVerses, Integer> sDao = null ;
    @JsonProperty("pk_i_id")
    @DatabaseField(id = true , columnName = "pk_i_id")
    private Integer pk_i_id  ;
    @JsonProperty("sura")
    @DatabaseField( columnName = "sura")
    private int i_sura ;
    @JsonProperty("ayah")
    @DatabaseField( columnName = "ayah")
    private int i_ayah ;
    @JsonProperty("text")
    @DatabaseField( columnName = "text")
    private String s_text  ;
    @JsonProperty("sura_name")
    @DatabaseField( columnName = "sura_name")
    private String sura_name  ;


    /**
     * Double-checked locking: the unsynchronized null test keeps later calls free of the lock, and
     * the second test inside the lock stops two threads that both saw null from each asking the
     * helper for a DAO. Exceptions from the helper propagate to the caller.
     */
    public static @JsonIgnore
    Dao<TVerses, Integer> getDaoInstance() throws Exception {
        if (sDao == null) {
            synchronized(TVerses.class){
                if (sDao == null) {

                    sDao = DatabaseHelper.getInstance().getDao(TVerses.class);
                }
            }
        }
        return sDao;
    }



    //Getter Setter
    public Integer getPk_i_id() {
        return pk_i_id;
    }

    public void setPk_i_id(Integer pk_i_id) {
        this.pk_i_id = pk_i_id;
    }

    public int getI_sura() {
        return i_sura;
    }

    public void setI_sura(int i_sura) {
        this.i_sura = i_sura;
    }

    public int getI_ayah() {
        return i_ayah;
    }

    public void setI_ayah(int i_ayah) {
        this.i_ayah = i_ayah;
    }

    public String getS_text() {
        return s_text;
    }

    public void setS_text(String s_text) {
        this.s_text = s_text;
    }

    public String getSura_name() {
        return sura_name;
    }

    public void setSura_name(String sura_name) {
        this.sura_name = sura_name;
    }


    public static  ArrayList<TVerses> getAllByAyaNumber(int ayaNumber){
        try {

            QueryBuilder<TVerses, Integer> queryBuilder = TVerses.getDaoInstance().queryBuilder();
            Where<TVerses,Integer> where = queryBuilder.where();
            where.eq("ayah",ayaNumber);
            Log.i("queryForTopics",queryBuilder.prepareStatementString());
            return  (ArrayList<TVerses>) queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>() ;
        }
    }


    public static  ArrayList<TVerses> getAllByAyaName(String AyaName){
        try {

            QueryBuilder<TVerses, Integer> queryBuilder = TVerses.getDaoInstance().queryBuilder();
            Where<TVerses,Integer> where = queryBuilder.where();
            where.like("text",AyaName);
            Log.i("queryForTopics",queryBuilder.prepareStatementString());
            return  (ArrayList<TVerses>) queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>() ;
        }
    }
    public static  ArrayList<TVerses> getAllBySuraName(String name){
        try {

            QueryBuilder<TVerses, Integer> queryBuilder = TVerses.getDaoInstance().queryBuilder();
            Where<TVerses,Integer> where = queryBuilder.where();
            where.like("sura_name",name);
            Log.i("queryForTopics",queryBuilder.prepareStatementString());
            return  (ArrayList<TVerses>) queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>() ;
        }
    }
}
