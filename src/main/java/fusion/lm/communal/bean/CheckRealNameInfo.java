package fusion.lm.communal.bean;

/**
 * The real-name state the game knows of; checkRealNameInfo tells the game when it has changed.
 */
public class CheckRealNameInfo {
    private boolean realName;
    private int age;

    public CheckRealNameInfo(boolean realName, int age) {
        this.realName = realName;
        this.age = age;
    }

    public boolean isRealName() {
        return realName;
    }

    public int getAge() {
        return age;
    }
}
