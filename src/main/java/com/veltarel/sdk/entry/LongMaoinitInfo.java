/*
 * Plain holder of the game's init settings with unchecked getters and setters; the strings stay
 * null, landS false and both locations 0 until they are set.
 */
package com.veltarel.sdk.entry;

/**
 * What the game hands the channel SDK at init: ids, name, orientation and the float ball's start.
 */
public class LongMaoinitInfo {
    private String fromId;
    private String gameId;
    private String gameName;
    private String planId;
    private boolean landS;
    /**
     * xLocation and yLocation are stored as given, with no range check against the screen here.
     */
    private int xLocation;
    private int yLocation;

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public boolean isLandS() {
        return landS;
    }

    public void setLandS(boolean landS) {
        this.landS = landS;
    }

    public int getxLocation() {
        return xLocation;
    }

    public void setxLocation(int xLocation) {
        this.xLocation = xLocation;
    }

    public int getyLocation() {
        return yLocation;
    }

    public void setyLocation(int yLocation) {
        this.yLocation = yLocation;
    }
}
