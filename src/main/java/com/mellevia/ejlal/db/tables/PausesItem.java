/*
 * Holds one pause period of a session: the pause time, the proceed time, a session key and its own
 * id, all read from JSON by Jackson. Only the two dates also carry ORMLite column mappings. The
 * class is a plain Serializable, not a BaseTable, so it has no DAO.
 */
package com.mellevia.ejlal.db.tables;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PausesItem implements Serializable {

	// colum name
	public static final String COLUMN_dt_pause_time = "dt_pause_time";

	// JSON name
	public static final String JSON_dt_pause_time = "dt_pause_time";

	// colum name
	public static final String COLUMN_dt_proceed_time = "dt_proceed_time";

	// JSON name
	public static final String JSON_dt_proceed_time = "dt_proceed_time";
	
	/**
	 * In JSON, the time is text in the pattern yyyy-MM-dd HH:mm:ss with US locale and 24-hour
	 * hours. With no timezone set, Jackson uses its default zone. DATE_LONG stores the value in
	 * the database as epoch milliseconds in a long column.
	 */
	@JsonFormat(locale = "US", shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonProperty(JSON_dt_pause_time)
	@DatabaseField(columnName = COLUMN_dt_pause_time, dataType = DataType.DATE_LONG)
	private Date dt_pause_time;

	@JsonFormat(locale = "US", shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonProperty(JSON_dt_proceed_time)
	@DatabaseField(columnName = COLUMN_dt_proceed_time, dataType = DataType.DATE_LONG)
	private Date dt_proceed_time;

	@JsonProperty("fk_i_session_id")
	private int fkISessionId;

	@JsonProperty("pk_i_id")
	private int pkIId;

	public int getPkIId() {
		return pkIId;
	}

	public void setPkIId(int pkIId) {
		this.pkIId = pkIId;
	}

	public int getFkISessionId() {
		return fkISessionId;
	}

	public void setFkISessionId(int fkISessionId) {
		this.fkISessionId = fkISessionId;
	}

	public Date getDt_pause_time() {
		return dt_pause_time;
	}

	public void setDt_pause_time(Date dt_pause_time) {
		this.dt_pause_time = dt_pause_time;
	}

	public Date getDt_proceed_time() {
		return dt_proceed_time;
	}

	public void setDt_proceed_time(Date dt_proceed_time) {
		this.dt_proceed_time = dt_proceed_time;
	}
	
}
