package cn.lm.sdk.entry;

/**
 * Replacement of the channel SDK's init values.
 */
public class LongMaoinitInfo {
    private String fromId;
    private String gameId;
    private String gameName;
    private String planId;
    private boolean landS;
    private int xLocation;
    private int yLocation;

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setLandS(boolean landS) {
        this.landS = landS;
    }

    public void setxLocation(int xLocation) {
        this.xLocation = xLocation;
    }

    public void setyLocation(int yLocation) {
        this.yLocation = yLocation;
    }

    public int getyLocation() {
        return yLocation;
    }
}
