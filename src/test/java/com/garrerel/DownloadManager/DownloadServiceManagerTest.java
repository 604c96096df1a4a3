/*
 * Tests the DownloadServiceManager extension against Robolectric's shadow DownloadManager: tasks
 * are created by id, inspected, suspended, resumed and cancelled, and completion broadcasts become
 * AIR events. setUp starts a session, takes the shadow behind the DownloadService singleton and
 * registers the completion receiver by hand. tearDown disposes that singleton so the next test
 * starts empty. Each new request takes the next id starting at 0, which is why the tests address
 * requests 0 and 1. The hashing and unzipping helpers are checked on files written into the app's
 * files directory.
 */
package com.garrerel.DownloadManager;

import static com.garrerel.AirHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.garrerel.AirHost;
import com.garrerel.DownloadManager.core.DownloadService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceManagerTest {
	private static final String URL = "https://example.com/level2.zip";

	private Activity activity;
	private FREContext air;
	private File dir;
	private ShadowDownloadManager downloads;

	@Before
	public void setUp() throws Exception {
		activity = AirHost.start();
		air = AirHost.load("com.garrerel.DownloadManager.DownloadServiceManager", null);
		assertEquals(true, call(air, "initializeSession").getAsBool());
		// The shadow wraps the same DownloadManager the service enqueues into, so requests made
		// through AIR show up in it.
		downloads = shadowOf(DownloadService.getInstance(activity).downloadManager);
		dir = activity.getFilesDir();
		// The system's part: the manifest's receiver gets DOWNLOAD_COMPLETE.
		activity.getApplication().registerReceiver(new DownloadServiceCompleteReceiver(),
				new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
	}

	@After
	public void tearDown() {
		// DownloadService is held per process through getInstance, so disposing it keeps tasks
		// from leaking into the next test.
		DownloadService.getInstance(activity).dispose();
	}

	/**
	 * Creates a task whose destination is taskID plus .zip in the files directory, requires the
	 * call to report true, and returns that path.
	 */
	private String createTask(String taskID) throws Exception {
		String path = new File(dir, taskID + ".zip").getPath();
		assertEquals(true, call(air, "createDownloadTask", taskID, URL, path).getAsBool());
		return path;
	}

	/**
	 * Plays the system's part at the end of a download: it sets the request's final status,
	 * broadcasts DOWNLOAD_COMPLETE with the request id, then idles the main looper so the receiver
	 * runs and the event reaches AIR.
	 */
	private void finish(long downloadId, int status) {
		shadowOf(downloads.getRequest(downloadId)).setStatus(status);
		activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void createSuspendResumeCancel() throws Exception {
		String path = createTask("level2");
		assertEquals(URL, shadowOf(downloads.getRequest(0)).getUri().toString());
		assertEquals(path, shadowOf(downloads.getRequest(0)).getDestination().getPath());
		// Status and progress set on the shadow are read back by getDownloadTaskProperties:
		// RUNNING, 10 of 40 bytes.
		shadowOf(downloads.getRequest(0)).setStatus(DownloadManager.STATUS_RUNNING);
		shadowOf(downloads.getRequest(0)).setBytesSoFar(10);
		shadowOf(downloads.getRequest(0)).setTotalSize(40);
		FREObject properties = call(air, "getDownloadTaskProperties", "level2");
		assertEquals("level2", properties.getProperty("taskID").getAsString());
		assertEquals(URL, properties.getProperty("url").getAsString());
		assertEquals(path, properties.getProperty("destination").getAsString());
		assertEquals(DownloadManager.STATUS_RUNNING, properties.getProperty("status").getAsInt());
		assertEquals(10, properties.getProperty("bytesDownloaded").getAsInt());
		assertEquals(40, properties.getProperty("totalBytes").getAsInt());

		assertEquals(true, call(air, "suspendDownloadTask", "level2").getAsBool());
		// Suspending removes the request from the manager, and resuming enqueues a new one, id 1,
		// for the same URL.
		assertEquals(0, downloads.getRequestCount());
		assertEquals(true, call(air, "resumeDownloadTask", "level2").getAsBool());
		assertEquals(URL, shadowOf(downloads.getRequest(1)).getUri().toString());
		assertEquals(true, call(air, "cancelDownloadTask", "level2").getAsBool());
		assertEquals(0, downloads.getRequestCount());
		// After cancel the task is forgotten, so its properties come back null.
		assertNull(call(air, "getDownloadTaskProperties", "level2"));
	}

	@Test
	public void unknownTask() throws Exception {
		for (String function : new String[] {"suspendDownloadTask", "resumeDownloadTask", "cancelDownloadTask"}) {
			// Each task operation on an id that was never created returns false.
			assertEquals(false, call(air, function, "nothing").getAsBool());
		}
		assertNull(call(air, "getDownloadTaskProperties", "nothing"));
	}

	@Test
	public void finishedDownloadIsReported() throws Exception {
		String path = createTask("level2");
		finish(0, DownloadManager.STATUS_SUCCESSFUL);
		assertEquals("DOWNLOAD_TASK_COMPLETE", AirHost.lastEvent(air)[1]);
		JSONObject data = new JSONObject(AirHost.lastEvent(air)[0]);
		assertEquals("level2", data.getString("taskID"));
		assertEquals("file://" + path, data.getString("location"));
		// A finished task, successful or failed, is dropped and its properties become null.
		assertNull(call(air, "getDownloadTaskProperties", "level2"));
	}

	@Test
	public void failedDownloadIsReported() throws Exception {
		createTask("level2");
		finish(0, DownloadManager.STATUS_FAILED);
		// The shadow's reason column reads 0.
		assertEquals("DOWNLOAD_TASK_ERROR", AirHost.lastEvent(air)[1]);
		JSONObject data = new JSONObject(AirHost.lastEvent(air)[0]);
		assertEquals("level2", data.getString("taskID"));
		// The error text joins Unknown error with the reason code, which is 0 here.
		assertEquals("Unknown error 0", data.getString("error"));
		assertNull(call(air, "getDownloadTaskProperties", "level2"));
	}

	@Test
	public void generateFileHash() throws Exception {
		File file = new File(dir, "hello.txt");
		Files.write(file.toPath(), "hello".getBytes("UTF-8"));
		// The digest of the five bytes of hello comes back as lowercase hex, and a missing file
		// gives null.
		assertEquals("5d41402abc4b2a76b9719d911017c592", call(air, "generateFileHash", file.getPath()).getAsString());
		assertNull(call(air, "generateFileHash", new File(dir, "missing.txt").getPath()));
	}

	@Test
	public void unzipFile() throws Exception {
		File zip = new File(dir, "level2.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// The entry sits in a maps subdirectory that does not exist beforehand, so the read below
		// also shows that unzipFile creates it.
		out.putNextEntry(new ZipEntry("maps/level2.txt"));
		out.write("map".getBytes("UTF-8"));
		out.close();
		File target = new File(dir, "level2");
		assertEquals(true, call(air, "unzipFile", zip.getPath(), target.getPath()).getAsBool());
		assertEquals("map", new String(Files.readAllBytes(new File(target, "maps/level2.txt").toPath()), "UTF-8"));

		// Overwriting the archive with plain text makes the second unzip return false.
		Files.write(zip.toPath(), "not a zip".getBytes("UTF-8"));
		assertEquals(false, call(air, "unzipFile", zip.getPath(), target.getPath()).getAsBool());
	}
}
