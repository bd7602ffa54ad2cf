/*
 * Plain data holder with three public string fields, verno, vercode and mobile, each with a getter
 * and setter; there are no checks or defaults, so all three start as null.
 */
package cn.drarimex.app.bean;

public class DCode {

    public String verno;
    public String vercode;
    public String mobile;

    public String getVercode() {
        return vercode;
    }

    public void setVercode(String vercode) {
        this.vercode = vercode;
    }

    public String getVerno() {
        return verno;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerno(String verno) {
        this.verno = verno;
    }

}
