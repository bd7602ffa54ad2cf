/*
 * Event holding an int eventType, for which three constants with the values 1 to 3 are defined,
 * and an int eventParam whose meaning is left to the receiver. The constructor sets both values,
 * and the setters can change them later.
 */
package cn.drarimex.app.events;

public class TabSelectEvent {

    public static final int EVENT_TYPE_HOME = 1;
    public static final int EVENT_TYPE_FAMILY = 2;
    public static final int EVENT_TYPE_BOOK = 3;

    private int eventType;
    private int eventParam;

    public int getEventParam() {
        return eventParam;
    }

    public void setEventParam(int eventParam) {
        this.eventParam = eventParam;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public TabSelectEvent(int eventType, int eventParam) {
        this.eventType = eventType;
        this.eventParam = eventParam;
    }


}
