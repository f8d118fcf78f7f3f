/*
 * A Runnable that reads the user's server id from the "default" preferences and walks the
 * activity's search folder. For each .dmp file it reads all bytes into one array, saves them with
 * the id and file name through a blocking Parse save, and only then deletes the file.
 */
package com.alveren.biggun;

import android.content.Context;

import com.parse.ParseException;
import com.parse.ParseObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Uploads each crash dump (.dmp) of GameActivity's _searchDir as a Dump row and deletes the file
 * once it is saved; a file whose upload fails stays for the next run.
 */
public class UploadDumpService implements Runnable {

	@Override
	public void run() {
		GameActivity activity = GameActivity.getinstance();
		String strUserServerId = activity.getSharedPreferences("default", Context.MODE_PRIVATE).getString("UserServerId", "");
		File[] files = new File(activity._searchDir).listFiles();
		// listFiles gives null when the folder is missing or can't be listed, and then there is
		// nothing to upload.
		if (files == null)
			return;
		for (File file : files) {
			if (!file.getName().endsWith(".dmp"))
				continue;
			try {
				ParseObject dump = new ParseObject("Dump");
				dump.put("UserId", strUserServerId);
				dump.put("FileName", file.getName());
				// java.nio.file needs API 26; the manifest allows API 9.
				byte[] data = new byte[(int) file.length()];
				DataInputStream in = new DataInputStream(new FileInputStream(file));
				try {
					in.readFully(data);
				} finally {
					in.close();
				}
				dump.put("Data", data);
				// save() waits for the server's answer, so a ParseException from it skips the
				// delete below.
				dump.save();
				file.delete();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}
}
