/*
 * Tests picking pictures for an upload screen. The first test puts three pictures into the
 * device's media store and writes their files. It then goes from the upload grid's add cell
 * through the popup to the album list and the album's picture grid. Pictures picked there land in
 * Bimp's static lists and in the upload grid, and one is deleted again in the pager. The second
 * test fills Bimp and the grid's intent directly to check the limit of three pictures. Bimp's
 * lists are static fields that outlive any one activity, and forgetPhotos runs after every test.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.ImageItemBean;
import cn.pelvitia.ln12320.tools.Bimp;
import cn.pelvitia.ln12320.tools.FileUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickingTest {

    @Rule
    public StandIn standIn = new StandIn();

    @After
    public void forgetPhotos() {
        ClaimFiles.forgetPhotos();
    }

    /** The file name that the upload screen keeps a picture under: its own without the extension. */
    private static File kept(String path) {
        // For example, /sdcard/DCIM/Camera/IMG_1.jpg gives the name IMG_1, taken between the last
        // '/' and the last '.', and is expected as IMG_1.jpg in FileUtils.accidentalDir.
        return new File(FileUtils.accidentalDir, path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')) + ".jpg");
    }

    private static void pick(ImageGridActivity grid, int position) {
        // Clicking the view that the adapter builds for a position toggles that picture's pick.
        grid.adapter.getView(position, null, grid.gridView).performClick();
    }

    @Test
    public void albumPicturesJoinTheGroupAndOneIsDeletedInThePager() throws Exception {
        // three pictures in the device's media store
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 1; i <= 3; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + i + ".jpg");
            // The shared relative path places all three pictures in one album, which the album
            // list labels DCIM(3).
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        try (Cursor files = media.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            while (files.moveToNext()) {
                // The DATA column gives each row's file path, and a real 1200 by 900 image is
                // written there so thumbnails can load.
                ClaimFiles.writePhoto(new File(files.getString(0)), 1200, 900);
            }
        }
        standIn.login("13800000001", "张三");
        MyUploadFileActivity upload = ClaimFiles.open(MyUploadFileActivity.class,
                new Intent().putExtra("caid", "12").putExtra("type", 0));
        // The upload layout creates its grid asynchronously.
        StandIn.idleUntil(() -> upload.uploadFilesLayout.getNoScrollgridview() != null);
        GridView accident = upload.uploadFilesLayout.getNoScrollgridview();

        // add cell, then "from the album": the device's albums
        accident.performItemClick(null, 0, 0);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        PicActivity albums = ClaimFiles.open(PicActivity.class, StandIn.nextStartedActivity());
        // Child 1 of an album cell holds the album's label.
        TextView album = (TextView) ((ViewGroup) albums.gridView.getAdapter()
                .getView(0, null, albums.gridView)).getChildAt(1);
        assertEquals("DCIM(3)", album.getText().toString());

        // the album's pictures: two picked
        albums.gridView.performItemClick(null, 0, 0);
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, StandIn.nextStartedActivity())
                .setup().get();
        assertEquals(3, grid.adapter.getCount());
        ImageView thumbnail = (ImageView) ((ViewGroup) grid.adapter.getView(1, null, grid.gridView)).getChildAt(0);
        StandIn.idleUntil(() -> thumbnail.getDrawable() != null);
        List<String> paths = new ArrayList<>();
        // Paths are recorded in grid order so that the picks can be matched against Bimp's lists.
        for (ImageItemBean image : grid.imageList) {
            paths.add(image.imagePath);
        }
        pick(grid, 0);
        pick(grid, 2);
        assertEquals("完成(2)", grid.finishButton.getText().toString());
        grid.finishButton.performClick();
        // Finishing the picture grid also closes the album list.
        assertTrue(albums.isFinishing());
        // totalCount is set asynchronously after the grid finishes.
        StandIn.idleUntil(() -> Bimp.totalCount == 2);
        assertEquals(Arrays.asList(paths.get(0), paths.get(2)), Bimp.thumbnailPaths);
        // The two picked pictures plus the add cell make three cells.
        assertEquals(3, accident.getAdapter().getCount());

        // a picked picture in the pager, deleted before upload
        accident.performItemClick(null, 0, 0);
        PhotoActivity pager = Robolectric.buildActivity(PhotoActivity.class, StandIn.nextStartedActivity()).setup().get();
        assertEquals(2, pager.pager.getAdapter().getCount());
        // Deleting removes the shown picture, the first pick, from Bimp's lists and removes its
        // kept file, while the second pick stays.
        pager.findViewById(R.id.photo_del).performClick();
        assertEquals(1, pager.pager.getAdapter().getCount());
        assertEquals(Arrays.asList(paths.get(2)), Bimp.thumbnailPaths);
        assertEquals(1, Bimp.thumbnails.size());
        assertFalse(kept(paths.get(0)).exists());
        assertTrue(kept(paths.get(2)).exists());
        pager.findViewById(R.id.btnBack).performClick();
        // Back returns to the upload grid, which shrinks to the remaining picture plus the add
        // cell.
        StandIn.idleUntil(() -> accident.getAdapter().getCount() == 2);
    }

    @Test
    public void aGroupTakesAtMostThreePicturesCountingThoseUploadedAndAdded() {
        // One already-added picture counts against the limit.
        Bimp.bitmapPaths.add("/sdcard/DCIM/Camera/added.jpg");
        ArrayList<ImageItemBean> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ImageItemBean image = new ImageItemBean();
            image.imagePath = "/sdcard/DCIM/Camera/IMG_" + i + ".jpg";
            images.add(image);
        }
        Intent intent = new Intent().putExtra(ImageGridActivity.EXTRA_IMAGE_LIST, (Serializable) images)
                .putExtra("type", 2).putExtra("size", 1);
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, intent).setup().get();
        pick(grid, 0);
        pick(grid, 1);
        // The second pick would make four, so it is refused with the toast and only the first
        // stays selected.
        StandIn.idleUntil(() -> "最多显示3张图片".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, grid.adapter.getSelectedMap().size());
        assertFalse(images.get(1).isSelected);
        // unpicking frees the place again
        pick(grid, 0);
        pick(grid, 1);
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/IMG_1.jpg"), new ArrayList<>(grid.adapter.getSelectedMap().keySet()));
    }
}
