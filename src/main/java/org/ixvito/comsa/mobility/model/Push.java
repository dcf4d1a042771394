/*
 * Holds one stored push notification and is the entity that PushDao maps to the PUSH table.
 * PushDao uses the all-argument constructor when reading a row and the setters when refilling one.
 * Being Serializable lets a Push be put into an Intent or a Bundle.
 */
package org.ixvito.comsa.mobility.model;

import java.io.Serializable;

/**
 * A push notification received for one user (userScreen is the screen name), kept until it is
 * deleted. read is false until the user has seen it.
 */
public class Push implements Serializable {

    /**
     * The primary key. PushMessagingService sets it to the arrival time in milliseconds, bumped by
     * one while that value is already taken.
     */
    private long id;
    private String userScreen;
    private String title;
    private String message;
    /**
     * When set by PushMessagingService, this is milliseconds since the epoch from
     * System.currentTimeMillis at arrival.
     */
    private long createDate;
    private boolean read;

    public Push() {
    }

    public Push(long id, String userScreen, String title, String message, long createDate,
                boolean read) {
        this.id = id;
        this.userScreen = userScreen;
        this.title = title;
        this.message = message;
        this.createDate = createDate;
        this.read = read;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserScreen() {
        return userScreen;
    }

    public void setUserScreen(String userScreen) {
        this.userScreen = userScreen;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    private static final long serialVersionUID = -3307446115262948611L;
}
