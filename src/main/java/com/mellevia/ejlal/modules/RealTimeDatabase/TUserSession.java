/*
 * Carries six independent boolean flags, each read and written through its own plain getter and
 * setter, with no checks or links between flags.
 */
package com.mellevia.ejlal.modules.RealTimeDatabase;

public class TUserSession {

	/**
	 * Each flag starts false, so an object built with the no-argument constructor has all six off.
	 */
	private boolean b_voice = false;
	private boolean b_mic = false;
	private boolean b_cam = false;
	private boolean b_start = false;
	private boolean b_end = false;
	private boolean b_updateTime = false;

	public TUserSession (){


	}

	/**
	 * All six parameters are booleans taken by position, so a call that swaps two of them still
	 * compiles but sets the wrong flags.
	 */
	public TUserSession(boolean b_voice,boolean b_mic,boolean b_cam,boolean b_start, boolean b_end,boolean b_updateTime){
		this.b_voice = b_voice;
		this.b_mic = b_mic;
		this.b_cam = b_cam;
		this.b_start = b_start;
		this.b_end = b_end;
		this.b_updateTime = b_updateTime;


	}

	public boolean isB_voice() {
		return b_voice;
	}

	public void setB_voice(boolean b_voice) {
		this.b_voice = b_voice;
	}

	public boolean isB_start() {
		return b_start;
	}

	public void setB_start(boolean b_start) {
		this.b_start = b_start;
	}

	public boolean isB_end() {
		return b_end;
	}

	public void setB_end(boolean b_end) {
		this.b_end = b_end;
	}

	public boolean isB_updateTime() {
		return b_updateTime;
	}

	public void setB_updateTime(boolean b_updateTime) {
		this.b_updateTime = b_updateTime;
	}

	public boolean isB_mic() {
		return b_mic;
	}

	public void setB_mic(boolean b_mic) {
		this.b_mic = b_mic;
	}

	public boolean isB_cam() {
		return b_cam;
	}

	public void setB_cam(boolean b_cam) {
		this.b_cam = b_cam;
	}
}
