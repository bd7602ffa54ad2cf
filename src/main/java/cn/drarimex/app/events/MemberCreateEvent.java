/*
 * Carries a newly created member's id, name, gender and avatar URL. MemberCreateActivity posts it
 * on the default EventBus after the server accepts the new member.
 */
package cn.drarimex.app.events;

public class MemberCreateEvent {

    private int id;
    private String name;
    private String gender;
    private String url;

    public MemberCreateEvent(int id, String name, String gender, String url) {
        this.id = id;
        this.name = name;
        this.gender = gender;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getUrl() {
        return url;
    }
}
