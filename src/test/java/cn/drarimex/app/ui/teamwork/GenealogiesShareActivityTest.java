/*
 * One test opens the share screen for TEAMWORK with a title and waits for the code that the server
 * supplies. It checks the three text fields, then decodes the QR ImageView's bitmap with ZXing.
 * The decoded text is compared with BaseModel.sharedTeamworkGenealogiesQR, the same text the join
 * screen accepts from a scan.
 */
package cn.drarimex.app.ui.teamwork;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarimex.app.AppTest;
import cn.drarimex.app.R;
import cn.drarimex.app.base.BaseModel;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The share screen shows the teamwork genealogy's hash, code and a QR image of both. */
public class GenealogiesShareActivityTest extends AppTest {

    /** Title, hash and the server's code are shown, and the QR image reads back as the join text. */
    @Test
    public void showsCodeAndQr() throws Exception {
        login();
        Bundle extras = new Bundle();
        extras.putString("hash", TEAMWORK);
        extras.putString("title", "张氏共建谱");
        GenealogiesShareActivity activity = start(GenealogiesShareActivity.class, extras);
        TextView code = activity.findViewById(R.id.activity_teamwork_genealogies_share_code);
        // The code arrives from the server, so an empty code view means the request has not
        // returned yet.
        waitUntil(() -> code.length() > 0);

        assertEquals("张氏共建谱", ((TextView) activity.findViewById(R.id.activity_teamwork_genealogies_share_title)).getText().toString());
        assertEquals(TEAMWORK, ((TextView) activity.findViewById(R.id.activity_teamwork_genealogies_share_hash)).getText().toString());
        assertEquals("482915", code.getText().toString());

        ImageView image = activity.findViewById(R.id.activity_teamwork_genealogies_share_qrcode);
        // The cast expects the ImageView to hold a BitmapDrawable; any other drawable throws
        // ClassCastException here.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Pixels are copied row by row with a stride equal to the width, the packed layout that
        // RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns luminance into black and white for QRCodeReader. An unreadable
        // image throws, which fails the test through the method's throws clause.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(BaseModel.sharedTeamworkGenealogiesQR(TEAMWORK, "482915"), text);
    }
}
