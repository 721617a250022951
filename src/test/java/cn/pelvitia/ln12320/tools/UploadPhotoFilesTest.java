/*
 * Checks FileUtils.saveBitmap, which writes a bitmap as name.jpg into one of five folders picked
 * by a mode from 1 to 5. It also covers deleting one file or a whole folder. Bimp.loadScaledBitmap
 * is checked too: it loads a JPEG halved until neither side exceeds 1000 pixels.
 */
package cn.pelvitia.ln12320.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class UploadPhotoFilesTest {

    @Test
    public void eachUploadTypeKeepsItsPhotosAsJpegsInItsOwnFolder() throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Listed in mode order, so mode m must write into folders[m - 1].
        String[] folders = {FileUtils.accidentalDir, FileUtils.invoiceDir, FileUtils.positiveDir,
                FileUtils.othersideDir, FileUtils.faceDir};
        for (int mode = 1; mode <= 5; mode++) {
            FileUtils.saveBitmap(photo, "IMG_" + mode, mode);
            assertTrue(new File(folders[mode - 1], "IMG_" + mode + ".jpg").isFile());
        }
        // Five distinct paths show that no two modes share a folder.
        assertEquals(5, new HashSet<>(Arrays.asList(folders)).size());

        // A second file in the invoice folder, mode 2, shows that deleteFile removes only the
        // named file.
        FileUtils.saveBitmap(photo, "IMG_6", 2);
        FileUtils.deleteFile(FileUtils.invoiceDir, "IMG_2.jpg");
        assertFalse(new File(FileUtils.invoiceDir, "IMG_2.jpg").exists());
        assertTrue(new File(FileUtils.invoiceDir, "IMG_6.jpg").exists());
        // Deleting the invoice folder removes it and the file still in it, while the face folder's
        // photo from mode 5 stays.
        FileUtils.deleteDir(FileUtils.invoiceDir);
        assertFalse(new File(FileUtils.invoiceDir).exists());
        assertTrue(new File(FileUtils.faceDir, "IMG_5.jpg").exists());
    }

    @Test
    public void aPhotoIsHalvedUntilNeitherSideExceedsAThousandPixels() throws Exception {
        File large = File.createTempFile("large", ".jpg");
        // 4000 by 3000 halves to 2000 by 1500, still over 1000 wide, then again to 1000 by 750.
        ImageIO.write(new BufferedImage(4000, 3000, BufferedImage.TYPE_INT_RGB), "jpg", large);
        Bitmap scaled = Bimp.loadScaledBitmap(large.getPath());
        assertEquals(1000, scaled.getWidth());
        assertEquals(750, scaled.getHeight());

        File fitting = File.createTempFile("fitting", ".jpg");
        // A width of exactly 1000 is not over the limit, so the image loads at full size.
        ImageIO.write(new BufferedImage(1000, 600, BufferedImage.TYPE_INT_RGB), "jpg", fitting);
        assertEquals(1000, Bimp.loadScaledBitmap(fitting.getPath()).getWidth());
    }
}
