/*
 * Carries a signed-in user's name and avatar URL string, both fixed at construction.
 */
package cn.drarimex.app.events;

public class UserLoginEvent {

    private String name;
    private String avatar;

    public UserLoginEvent(String name, String avatar) {
        this.name = name;
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
