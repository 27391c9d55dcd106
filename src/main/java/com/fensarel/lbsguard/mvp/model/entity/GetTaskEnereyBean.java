/*
 * Holds one task's id, text, state, value and type in mutable fields that each have a getter and a
 * setter. The setters store their arguments unchanged, and unset fields read as 0 or null.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class GetTaskEnereyBean extends BaseBean {
    private int    id;
    /**
     * Both String fields stay null until their setters run, so callers that read them may get
     * null.
     */
    private String taskDes;
    private int    taskState;
    private String taskTitle;
    private int    taskValue;
    private int    type;

    public int getId ( ) {
        return id;
    }

    public String getTaskDes ( ) {
        return taskDes;
    }

    public int getTaskState ( ) {
        return taskState;
    }

    public String getTaskTitle ( ) {
        return taskTitle;
    }

    public int getTaskValue ( ) {
        return taskValue;
    }

    public int getType ( ) {
        return type;
    }

    public void setId ( int id ) {
        this.id = id;
    }

    public void setTaskDes ( String taskDes ) {
        this.taskDes = taskDes;
    }

    /**
     * Accepts any int, with no check against a fixed set of states.
     */
    public void setTaskState ( int taskState ) {
        this.taskState = taskState;
    }

    public void setTaskTitle ( String taskTitle ) {
        this.taskTitle = taskTitle;
    }

    public void setTaskValue ( int taskValue ) {
        this.taskValue = taskValue;
    }

    public void setType ( int type ) {
        this.type = type;
    }
}
