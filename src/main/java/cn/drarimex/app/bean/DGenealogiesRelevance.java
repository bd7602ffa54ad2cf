/*
 * Pairs an int current with a DGenealogiesResult through plain accessors; current starts at 0 and
 * result stays null until it is set.
 */
package cn.drarimex.app.bean;

public class DGenealogiesRelevance {

    private int current;
    private DGenealogiesResult result;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public DGenealogiesResult getResult() {
        return result;
    }

    public void setResult(DGenealogiesResult result) {
        this.result = result;
    }
}
