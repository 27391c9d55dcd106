/*
 * Holds a child's configuration as seven int fields, each with a plain getter and setter and no
 * checks on its value.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class ChildConfigBean extends BaseBean {
    /**
     * Every field is a primitive int, so a value that was never set reads as 0 and cannot be told
     * apart from an explicit 0. No meaning for any number is fixed in this class.
     */
    private int vagueSwitch;
    private int newAppSwitch;
    private int locateSwitch;

    private int locateMode;
    private int locateNote;
    private int locateTrack;

    /**
     * Stored as a bare int with no unit stated here; callers supply it and decide how to read it.
     */
    private int trackSaveTime;

    public int getVagueSwitch() {
        return vagueSwitch;
    }

    public void setVagueSwitch(int vagueSwitch) {
        this.vagueSwitch = vagueSwitch;
    }

    public int getNewAppSwitch() {
        return newAppSwitch;
    }

    public void setNewAppSwitch(int newAppSwitch) {
        this.newAppSwitch = newAppSwitch;
    }

    public int getLocateSwitch() {
        return locateSwitch;
    }

    public void setLocateSwitch(int locateSwitch) {
        this.locateSwitch = locateSwitch;
    }

    public int getLocateMode() {
        return locateMode;
    }

    public void setLocateMode(int locateMode) {
        this.locateMode = locateMode;
    }

    public int getLocateNote() {
        return locateNote;
    }

    public void setLocateNote(int locateNote) {
        this.locateNote = locateNote;
    }

    public int getLocateTrack() {
        return locateTrack;
    }

    public void setLocateTrack(int locateTrack) {
        this.locateTrack = locateTrack;
    }

    public int getTrackSaveTime() {
        return trackSaveTime;
    }

    public void setTrackSaveTime(int trackSaveTime) {
        this.trackSaveTime = trackSaveTime;
    }
}
