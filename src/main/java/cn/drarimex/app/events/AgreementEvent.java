/*
 * Event that carries one agreed flag; the constructor sets it once, and afterwards it can only be
 * read.
 */
package cn.drarimex.app.events;

public class AgreementEvent {

    private boolean agreed;

    public AgreementEvent(boolean agreed) {
        this.agreed = agreed;
    }

    public boolean isAgreed() {
        return agreed;
    }
}
