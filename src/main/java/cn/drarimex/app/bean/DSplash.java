/*
 * Holds one splash image URL; the class is Serializable and has no setters.
 */
package cn.drarimex.app.bean;

import java.io.Serializable;

public class DSplash implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
