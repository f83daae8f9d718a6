/*
 * Checks the helper code the screens share: turning JSON arrays into lists, turning timestamps
 * into relative Chinese time texts, sorting brands by pinyin letter, and queuing and uploading
 * pictures. The picture test drives the lost-and-found form through its add cell, feeds it a
 * camera result and a gallery result, then deletes one picture and uploads. The pictures live in
 * the static lists of Bimp (bmp, drr, drrupload), which outlive a single activity. The test
 * therefore clears drrupload at its end, so later tests start with an empty queue.
 */
package com.cyrovik.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.cyrovik.android.ui.gongqiuxinxi.ShiwuzhaolingActivity;
import com.cyrovik.android.util.Http;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.UpPicTool;
import com.cyrovik.android.util.Utils;
import com.cyrovik.android.view.sortlistview.PinyinComparator;
import com.cyrovik.android.view.sortlistview.SortAdapter;
import com.cyrovik.android.view.sortlistview.SortModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The rules of the helper classes the jobs rest on: JSON lists, time texts, pinyin order, pictures. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	@BeforeClass
	public static void backend() throws Exception {
		// Runs once before any test in this class, so all of them share one backend setup.
		TestApp.backend(0);
	}

	@Test
	public void jsonListsKeepOrderAndANetworkErrorGivesAnEmptyList() throws Exception {
		// A null array, which is what a failed request yields, must come back as an empty list,
		// not null, so callers can loop without a check.
		assertTrue(JsonUtils.toList(null).isEmpty());
		JSONArray a = new JSONArray("[{\"n\":\"a\"},{\"n\":\"b\"},{\"n\":\"c\"}]");
		List<JSONObject> l = JsonUtils.toList(a);
		// Concatenating the three names checks both the size and the order in one comparison: any
		// reordering gives something other than "abc".
		assertEquals("abc", l.get(0).optString("n") + l.get(1).optString("n") + l.get(2).optString("n"));
	}

	@Test
	public void timeTexts() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis(), min = 60000L;
		assertEquals("刚刚", Utils.timeLogic(Utils.getCurrentTime()));
		// Five and a half minutes ago must still read as five minutes, so minutes are rounded down
		// rather than to the nearest.
		assertEquals("5分钟前", Utils.timeLogic(f.format(new Date(now - 5 * min - 30000))));
		// 200 minutes is 3 h 20 min, which reads "3小时前": whole hours, rounded down.
		assertEquals("3小时前", Utils.timeLogic(f.format(new Date(now - 200 * min))));
		// 49 hours is two days and one hour, giving "2天前".
		assertEquals("2天前", Utils.timeLogic(f.format(new Date(now - 49 * 60 * min))));
		Date old = new Date(now - 40L * 24 * 60 * min);
		// Forty days back is past the relative range, so only the date part of the timestamp is
		// shown, with no time of day.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(old), Utils.timeLogic(f.format(old)));
		// a list hands its text on to the detail screen, which runs it through again
		assertEquals("3小时前", Utils.timeLogic("3小时前"));
		// getCurrentTime must give the same "yyyy-MM-dd HH:mm:ss" shape that timeLogic parses.
		assertTrue(Utils.getCurrentTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void brandsAreSortedByPinyinWithHashLast() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCheLiangPinPaiActivity.class);
		intent.putExtra("title", "选择品牌车型");
		intent.putExtra("code", "01");
		Activity picker = Robolectric.buildActivity(SelectCheLiangPinPaiActivity.class, intent).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.area_list1);
		// The brand list is filled asynchronously, so its adapter is absent until the data has
		// arrived.
		TestApp.waitFor(() -> list.getAdapter() != null);
		SortAdapter adapter = (SortAdapter) list.getAdapter();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.append(((SortModel) adapter.getItem(i)).getName()).append(' ');
		}
		assertEquals("奥迪 本田 比亚迪 别克 大众 丰田 吉利 一汽 ", names.toString());
		// 大众 sits at index 4 (奥迪 0, 本田 1, 比亚迪 2, 别克 3), so section 'D' starts there; a letter with
		// no brand gives -1.
		assertEquals(4, adapter.getPositionForSection('D'));
		assertEquals(-1, adapter.getPositionForSection('Z'));

		List<SortModel> models = new ArrayList<SortModel>();
		for (String letter : new String[] { "#", "Y", "A", "#", "B" }) {
			SortModel m = new SortModel();
			m.setSortLetters(letter);
			models.add(m);
		}
		// Letters sort alphabetically and "#" goes after every letter; equal "#" entries stay
		// adjacent, giving "ABY##".
		Collections.sort(models, new PinyinComparator());
		StringBuilder letters = new StringBuilder();
		for (SortModel m : models) {
			letters.append(m.getSortLetters());
		}
		assertEquals("ABY##", letters.toString());
	}

	/**
	 * Builds a blank image of the given size as JPEG bytes, standing in for what the camera or the
	 * gallery would supply.
	 */
	private static byte[] jpeg(int w, int h) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	private static Intent choose(Activity form, GridView grid, int id) {
		// The last cell of the picture grid is the add cell, so clicking it opens the choice
		// dialog whatever the picture count.
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		// The button id picks camera or gallery in that dialog; the returned intent is the one the
		// form started for a result.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		return shadowOf(form).getNextStartedActivityForResult().intent;
	}

	@Test
	public void takenAndPickedPicturesAreQueuedAndUploaded() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShiwuzhaolingActivity.class);
		intent.putExtra("leixin", "");
		intent.putExtra("businessScope", "shiwuzhaoling");
		Activity form = Robolectric.buildActivity(ShiwuzhaolingActivity.class, intent).setup().get();
		GridView grid = (GridView) form.findViewById(R.id.noScrollgridview);
		// With no pictures the grid holds only the add cell.
		assertEquals(1, grid.getAdapter().getCount());

		// the camera writes to the file it was given
		Intent camera = choose(form, grid, R.id.tv_paizhao);
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The form reads the picture from the output file it named in the camera intent, so the
		// bytes must be written there before the result arrives.
		Files.write(new File(out.getPath()).toPath(), jpeg(64, 48));
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
		// the gallery hands back a content address
		Intent gallery = choose(form, grid, R.id.tv_xiangce);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(form.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg(32, 32)));
		shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(2, Bimp.bmp.size());
		assertEquals(Arrays.asList(out.getPath()), Bimp.drr.subList(0, 1));
		assertEquals(2, Bimp.drrupload.size());
		// Two pictures plus the add cell make three grid cells.
		assertEquals(3, grid.getAdapter().getCount());

		// a deleted picture leaves the upload queue with it
		String kept = Bimp.drrupload.get(1);
		grid.performItemClick(null, 0, 0);
		// Clicking a picture asks for confirmation; only the positive button deletes it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The deletion completes asynchronously, so the test waits on the bitmap list before
		// inspecting the other lists.
		TestApp.waitFor(() -> Bimp.bmp.size() == 1);
		assertEquals(Arrays.asList(kept), Bimp.drrupload);
		assertEquals(1, Bimp.drr.size());

		List<String> urls = new ArrayList<String>();
		// A successful upload empties the queue and adds one URL per file, in queue order.
		assertTrue(UpPicTool.upload(urls));
		assertTrue(Bimp.drrupload.isEmpty());
		// Fetching the thumbnail URL derived from the returned URL must give back the exact bytes
		// of the kept file.
		assertArrayEquals(Files.readAllBytes(new File(kept).toPath()),
				Http.getImage(Constants.imgURL + Utils.suoluotu(urls.get(0))));

		// a refused upload adds nothing and keeps the queue
		File empty = File.createTempFile("empty", ".JPEG");
		// A zero-byte file is what the server refuses here.
		new FileOutputStream(empty).close();
		Bimp.drrupload.add(empty.getPath());
		urls.clear();
		assertFalse(UpPicTool.upload(urls));
		assertTrue(urls.isEmpty());
		assertEquals(1, Bimp.drrupload.size());
		// The refused file stays queued, so it is removed by hand; otherwise the next test would
		// inherit it.
		Bimp.drrupload.clear();
	}
}
