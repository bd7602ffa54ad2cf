/*
 * Opens DocumentActivity with an int "item" extra and waits until the title is filled. It then
 * checks the title, time and content, the grey placeholder for a document without content, and the
 * link to CreativeActivity. The creative page test collects the tab labels by walking the tab
 * layout recursively and waits for the avatar image to load.
 */
package cn.drarimex.app.ui.creative;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A document by its id, its empty-content placeholder, and the creative page it links to. */
public class DocumentActivityTest extends AppTest {

    /**
     * The title starts empty, so a non-empty title is the sign that the document has arrived;
     * callers can then read the other fields.
     */
    private DocumentActivity open(int item) {
        Bundle extras = new Bundle();
        extras.putInt("item", item);
        DocumentActivity activity = start(DocumentActivity.class, extras);
        TextView title = activity.findViewById(R.id.activity_creative_document_title);
        waitUntil(() -> title.getText().length() > 0);
        return activity;
    }

    /**
     * Depth-first in child order, so tab labels come out in the order they are laid out; views
     * that are neither TextView nor ViewGroup add nothing.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Document "item" 1 shows its title, time and paragraphs; "more" opens CreativeActivity. */
    @Test
    public void documentShowsAndLinksToCreative() {
        DocumentActivity activity = open(1);
        assertEquals("清明祭祖的由来", text(activity, R.id.activity_creative_document_title));
        assertEquals("2024-03-28", text(activity, R.id.activity_creative_document_time));
        String content = text(activity, R.id.activity_creative_document_content);
        // The content view joins paragraphs with a newline.
        assertTrue(content.startsWith("清明祭祖的由来，是许多家庭共同关心的话题。\n本文从亲身经历出发"));

        activity.findViewById(R.id.activity_creative_document_more).performClick();
        assertEquals(CreativeActivity.class, nextStarted(activity));
    }

    /** A document without contents shows the grey placeholder. */
    @Test
    public void emptyDocumentShowsPlaceholder() {
        // Document 28 has no contents but does have a title, so open() still returns.
        DocumentActivity activity = open(28);
        TextView content = activity.findViewById(R.id.activity_creative_document_content);
        assertEquals("获取内容失败", content.getText().toString());
        // The placeholder is drawn in light grey rather than the normal text colour.
        assertEquals(Color.LTGRAY, content.getCurrentTextColor());
    }

    /** The creative page shows its tabs and avatar; back closes it. */
    @Test
    public void creativeShowsTabsAndAvatar() {
        CreativeActivity activity = start(CreativeActivity.class, null);
        idle();
        List<String> tabs = new ArrayList<>();
        texts(activity.findViewById(R.id.activity_creative_creative_tablayout), tabs);
        assertEquals(Arrays.asList("作品", "动态", "简介"), tabs);
        ImageView avatar = activity.findViewById(R.id.activity_creative_creative_avatar);
        // The avatar loads asynchronously, so the test waits for a drawable.
        waitUntil(() -> avatar.getDrawable() != null);

        activity.findViewById(R.id.activity_creative_creative_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
