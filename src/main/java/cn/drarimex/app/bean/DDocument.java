/*
 * Holds one home-feed document with its column and cover image, and getItemType hands the type
 * field to the multi-layout adapter to choose the row view.
 */
package cn.drarimex.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A document of the home feed; type (1..4) picks its row layout.
 */
public class DDocument implements MultiItemEntity {

    private int id;
    private String title;
    private String time;
    private Column column;
    private DFile cover;
    private int type;

    /**
     * These defaults keep title, time, column and cover non-null, so callers can chain
     * getColumn().getTitle() or getCover().getUrl() while nothing has overwritten them.
     */
    public DDocument() {
        title = "";
        time = "";
        column = new Column();
        cover = new DFile();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public Column getColumn() {
        return column;
    }

    public DFile getCover() {
        return cover;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public static class Column {

        private String title = "";

        public String getTitle() {
            return title;
        }
    }
}
