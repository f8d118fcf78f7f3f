/*
 * Writes two .dmp files and one other file into the app's files folder and has GameActivity upload
 * them. It then reads the Dump rows back from the Parse server by the user's id, sorted by file
 * name, to check names, bytes and which files remain.
 */
package com.alveren.biggun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class UploadDumpServiceTest extends GameTestBase {

	@Test
	public void dumpFilesAreUploadedThenDeletedAndOtherFilesStay() throws Exception {
		GameActivity activity = launch();
		File files = activity.getFilesDir();
		File first = new File(files, "crash1.dmp");
		File second = new File(files, "crash2.dmp");
		File other = new File(files, "notes.txt");
		Files.write(first.toPath(), "first dump".getBytes(StandardCharsets.UTF_8));
		// Bytes 0 and 255 check that binary content comes back unchanged.
		Files.write(second.toPath(), new byte[] {0, 1, 2, (byte) 255});
		Files.write(other.toPath(), "keep".getBytes(StandardCharsets.UTF_8));

		GameActivity.sendDumpFiles();
		// The test relies on _pool running tasks in order, so waiting on this empty task waits for
		// the upload to finish.
		activity._pool.submit(() -> {}).get();

		List<ParseObject> dumps = ParseQuery.getQuery("Dump")
				.whereEqualTo("UserId", activity.getSharedPreferences("default", Context.MODE_PRIVATE).getString("UserServerId", ""))
				.orderByAscending("FileName").find();
		assertEquals(2, dumps.size());
		assertEquals("crash1.dmp", dumps.get(0).getString("FileName"));
		assertArrayEquals("first dump".getBytes(StandardCharsets.UTF_8), dumps.get(0).getBytes("Data"));
		assertEquals("crash2.dmp", dumps.get(1).getString("FileName"));
		assertArrayEquals(new byte[] {0, 1, 2, (byte) 255}, dumps.get(1).getBytes("Data"));
		// Both dumps must be deleted after their rows are saved, while notes.txt, which lacks the
		// .dmp ending, must stay.
		assertFalse(first.exists() || second.exists());
		assertTrue(other.exists());
	}
}
