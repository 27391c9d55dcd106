/*
 * Holds one message's id, type, time, title and content as mutable fields with plain getters and
 * setters. No setter checks its value, and unset Strings stay null.
 */
package com.fensarel.lbsguard.mvp.model.entity;

public class MessageNoticeBean extends BaseBean {
    private long      createTime;
    private int       id;
    private String    messageContent;
    /**
     * The field and its getter and setter all use the spelling messageTitile, so a rename must
     * change all three together.
     */
    private String    messageTitile;
    private int       messageType;

    public long getCreateTime ( ) {
        return createTime;
    }

    public int getId ( ) {
        return id;
    }

    public String getMessageContent ( ) {
        return messageContent;
    }

    public String getMessageTitile ( ) {
        return messageTitile;
    }

    public int getMessageType ( ) {
        return messageType;
    }

    public void setCreateTime ( long createTime ) {
        this.createTime = createTime;
    }

    public void setId ( int id ) {
        this.id = id;
    }

    public void setMessageContent ( String messageContent ) {
        this.messageContent = messageContent;
    }

    public void setMessageTitile ( String messageTitile ) {
        this.messageTitile = messageTitile;
    }

    /**
     * Accepts any int, because nothing limits the values a message type may take.
     */
    public void setMessageType ( int messageType ) {
        this.messageType = messageType;
    }
}
