/*
 * Carries no fields, so only its type tells a receiver what happened.
 */
package cn.drarimex.app.events;

public class GenealogiesReloadEvent {
    public GenealogiesReloadEvent() {
    }
}
