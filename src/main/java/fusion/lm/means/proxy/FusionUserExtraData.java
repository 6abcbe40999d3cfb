/*
 * A mutable holder for role, server, party, task and honor data that the game fills one setter at
 * a time. Only dataType and roleId can be read back through getters. No setter checks its value,
 * so a field never set stays 0 or null.
 */
package fusion.lm.means.proxy;

/**
 * Role data the game submits: dataType 2 create role, 3 enter game, 4 level up, 5 exit.
 */
public class FusionUserExtraData {
    /**
     * Any int is stored, including values outside 2 to 5.
     */
    private int dataType;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String professionId;
    private String profession;
    private String power;
    /**
     * An int here, while FusionPayParams keeps vip as a String.
     */
    private int vip;
    private String roleGender;
    /**
     * payTotal and remainCoinNum are ints, so they hold whole numbers only.
     */
    private int payTotal;
    private int remainCoinNum;
    private String partyId;
    private String partyName;
    private int partyRoleId;
    private String partyRoleName;
    /**
     * roleCreateTime and roleLevelUpTime are stored as ints exactly as the game gives them;
     * nothing converts them.
     */
    private int roleCreateTime;
    private int roleServerDay;
    /**
     * banlance and friendShip are free text, stored without parsing.
     */
    private String banlance;
    private String friendShip;
    private int roleLevelUpTime;
    /**
     * The task fields are independent of each other; nothing checks that an id comes with a name
     * or status.
     */
    private int task_id;
    private String task_name;
    private int task_status;
    private int honor_id;
    private String honor_name;

    /**
     * No range check, so a caller that branches on dataType must handle values other than 2 to 5
     * itself.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Gives 0 when setDataType was never called.
     */
    public int getDataType() {
        return dataType;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * Null until setRoleId has been called.
     */
    public String getRoleId() {
        return roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public void setPayTotal(int payTotal) {
        this.payTotal = payTotal;
    }

    public void setRemainCoinNum(int remainCoinNum) {
        this.remainCoinNum = remainCoinNum;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    /**
     * partyRoleId is an int, while partyId is a String.
     */
    public void setPartyRoleId(int partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public void setRoleCreateTime(int roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleServerDay(int roleServerDay) {
        this.roleServerDay = roleServerDay;
    }

    public void setBanlance(String banlance) {
        this.banlance = banlance;
    }

    public void setFriendShip(String friendShip) {
        this.friendShip = friendShip;
    }

    public void setRoleLevelUpTime(int roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public void setTask_status(int task_status) {
        this.task_status = task_status;
    }

    /**
     * honor_id is 0 and honor_name null until they are set.
     */
    public void setHonor_id(int honor_id) {
        this.honor_id = honor_id;
    }

    public void setHonor_name(String honor_name) {
        this.honor_name = honor_name;
    }
}
