/*
 * Checks ItemProgress's label text and name line, and that it lays out and draws into a 120 by 60
 * bitmap.
 */
package com.android.fangkuaixyx;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemProgressTest {

    @Test
    public void drawsItsPercentAndANameLine() {
        ItemProgress bar = new ItemProgress(RuntimeEnvironment.getApplication(), null);
        // setProgress with an int sets the label to the percent, but a later call with 100 leaves
        // the label at "30%".
        bar.setProgress(30);
        assertEquals("30%", bar.getText());
        bar.setProgress(100);
        assertEquals("30%", bar.getText());
        // The three-argument form puts the prefix before the percent, and the name is kept in its
        // own field.
        bar.setProgress(42.5f, "下载 ", "复古方块");
        assertEquals("下载 42.5%", bar.getText());
        assertEquals("复古方块", bar.name);

        Bitmap bitmap = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        bar.layout(0, 0, 120, 60);
        bar.draw(new Canvas(bitmap));
    }
}
