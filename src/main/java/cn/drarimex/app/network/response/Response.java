/*
 * Generic holder of public fields for one reply, its payload typed T in data.
 */
package cn.drarimex.app.network.response;

public class Response<T> {
    public int code;
    public String msgs;
    public int ok;
    public String platform;
    public String version;
    public String timestamp;
    public String signature;
    public String session;
    public T data;
}
