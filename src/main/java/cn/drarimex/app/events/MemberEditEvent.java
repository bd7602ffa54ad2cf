/*
 * Carries an edited member's name, gender and avatar URL, without an id. The values are fixed at
 * construction and read through getters.
 */
package cn.drarimex.app.events;

public class MemberEditEvent {

    private String name;
    private String gender;
    private String url;

    public MemberEditEvent(String name, String gender, String url) {
        this.name = name;
        this.gender = gender;
        this.url = url;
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
