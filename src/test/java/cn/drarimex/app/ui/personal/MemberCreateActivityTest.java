/*
 * Tests adding a member to a personal tree, using the helpers of MemberTreeActivityTest to seed a
 * tree and read it back. newGenealogy seeds 甲 with spouse 乙 and children 丙 and 丁; results are
 * checked both in the server's stored JSON (stored, children) and in the open tree's views
 * (members, nodeOf). The avatar test enters the form through the tree's menu and answers the image
 * picker with a real PNG; the others start MemberCreateActivity directly with memberExtras, plus a
 * "relevance" code in add.
 */
package cn.drarimex.app.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.R;
import cn.drarimex.app.bean.DFile;
import cn.drarimex.app.widget.buttons.roundbutton.RoundButton;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static cn.drarimex.app.ui.personal.MemberTreeActivityTest.children;
import static cn.drarimex.app.ui.personal.MemberTreeActivityTest.loaded;
import static cn.drarimex.app.ui.personal.MemberTreeActivityTest.memberExtras;
import static cn.drarimex.app.ui.personal.MemberTreeActivityTest.members;
import static cn.drarimex.app.ui.personal.MemberTreeActivityTest.newGenealogy;
import static cn.drarimex.app.ui.personal.MemberTreeActivityTest.nodeOf;
import static cn.drarimex.app.ui.personal.MemberTreeActivityTest.press;
import static cn.drarimex.app.ui.personal.MemberTreeActivityTest.stored;
import static cn.drarimex.app.ui.personal.MemberTreeActivityTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a member to a personal tree. */
public class MemberCreateActivityTest extends AppTest {

    /** Adding a child from the tree's menu, with an uploaded avatar: the server stores both and the open tree shows the node. */
    @Test
    public void addsChildWithAvatar() throws Exception {
        login();
        String hash = newGenealogy();
        Bundle extras = new Bundle();
        extras.putString("hash", hash);
        MemberTreeActivity tree = loaded(start(MemberTreeActivity.class, extras));
        tap(tree, "甲");
        // Menu button 4 for the root opens the form for a new child, as the title check shows.
        press(tree, 4);
        MemberCreateActivity activity = (MemberCreateActivity) startNext(tree);
        assertEquals("添加甲的子女", ((TextView) activity.findViewById(R.id.activity_personal_membercreate_title)).getText().toString());

        File png = File.createTempFile("avatar", ".png");
        // Writes a real 8x8 RGB PNG so the upload carries valid image bytes that can be compared
        // later.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        activity.findViewById(R.id.activity_personal_membercreate_avatar).performClick();
        // The shadow records the picker intent; receiveResult then answers it with the temp file's
        // Uri as if an image had been chosen.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Reads the private mFile field; a non-zero id means the upload was answered.
        waitUntil(() -> ((DFile) ReflectionHelpers.getField(activity, "mFile")).getId() != 0);

        ((TextView) activity.findViewById(R.id.activity_personal_membercreate_edit_name)).setText("戊");
        activity.findViewById(R.id.activity_personal_membercreate_button_submit).performClick();
        // The tree stays open under the form, so the new name in its member map shows it redrew
        // after the submit.
        waitUntil(() -> members(tree).containsKey("戊"));
        // The new node's top is greater than its parent's, so it is drawn a row below.
        assertTrue(nodeOf(tree, "戊").getTop() > nodeOf(tree, "甲").getTop());
        // The new child is appended after the existing 丙 and 丁.
        assertEquals(Arrays.asList("丙", "丁", "戊"), children(hash, "甲"));
        // Downloads the stored avatar by its file id and compares it byte for byte with the PNG
        // that was picked.
        try (InputStream in = new URL(server.baseUrl() + "files/" + stored(hash, "戊").get("avatar").getAsInt()).openStream()) {
            assertArrayEquals(Files.readAllBytes(png.toPath()), in.readAllBytes());
        }
    }

    /** Rule: getRelevance's codes by kind and the current member's gender land the new member as child, parent or spouse. */
    @Test
    public void relationCodesPlaceTheNewMember() {
        login();
        String hash = newGenealogy();
        // Gender button 1 is female, as the stored gender confirms.
        add(hash, "甲", MemberCreateActivity.RELEVANCE_CHILD, 1, "戊");
        assertEquals(Arrays.asList("丙", "丁", "戊"), children(hash, "甲"));
        assertEquals("female", stored(hash, "戊").get("gender").getAsString());
        // A parent added for 丁 takes 丁's place among 甲's children, giving 丙, 己, 戊, and 丁 becomes
        // 己's only child.
        add(hash, "丁", MemberCreateActivity.RELEVANCE_PARENT, 0, "己");
        assertEquals(Arrays.asList("丙", "己", "戊"), children(hash, "甲"));
        assertEquals(Collections.singletonList("丁"), children(hash, "己"));
        // A spouse link is stored on both sides: each member's couples array holds the other's id.
        add(hash, "乙", MemberCreateActivity.RELEVANCE_COUPLE, 0, "庚");
        assertTrue(stored(hash, "乙").getAsJsonArray("couples").contains(stored(hash, "庚").get("id")));
        assertTrue(stored(hash, "庚").getAsJsonArray("couples").contains(stored(hash, "乙").get("id")));
    }

    /** The button stays busy while the request is pending past one second, so another tap sends nothing. */
    @Test
    public void buttonStaysBusyUntilTheAnswer() {
        login();
        MemberCreateActivity activity = start(MemberCreateActivity.class, memberExtras(newGenealogy(), "甲"));
        ((TextView) activity.findViewById(R.id.activity_personal_membercreate_edit_name)).setText("戊");
        RoundButton button = activity.findViewById(R.id.activity_personal_membercreate_button_submit);
        button.performClick();
        idleFor(1000);
        // After a second of main-looper time the button is still animating, so the request has not
        // yet been answered.
        assertTrue(button.isAnimating());
    }

    private void add(String hash, String current, int relevance, int gender, String name) {
        // memberExtras supplies the hash and the current member; relevance then picks how the new
        // member is linked to it.
        Bundle extras = memberExtras(hash, current);
        extras.putInt("relevance", relevance);
        MemberCreateActivity activity = start(MemberCreateActivity.class, extras);
        ((TextView) activity.findViewById(R.id.activity_personal_membercreate_edit_name)).setText(name);
        ((ViewGroup) activity.findViewById(R.id.activity_personal_membercreate_radio_gender)).getChildAt(gender).performClick();
        activity.findViewById(R.id.activity_personal_membercreate_button_submit).performClick();
        // Waits on the server's list of names, not on the screen, since no tree is open in this
        // path.
        waitUntil(() -> server.memberNames(hash).contains(name));
    }
}
