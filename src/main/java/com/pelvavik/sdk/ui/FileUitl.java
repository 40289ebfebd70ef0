package com.pelvavik.sdk.ui;

import android.content.Context;

import com.pelvavik.sdk.util.MgLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUitl {

	/**
	 * Copies the asset named like the target file to targetPath. An existing file is kept unless
	 * overwrite is set; a missing asset is only logged.
	 */
	public static void assestCopyTo(boolean overwrite, Context context, String targetPath) {
		File target = new File(targetPath);
		if (target.exists() && !overwrite) {
			return;
		}
		target.getParentFile().mkdirs();
		try {
			InputStream in = context.getAssets().open(target.getName());
			try {
				OutputStream out = new FileOutputStream(target);
				try {
					byte[] buf = new byte[8192];
					int len;
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			MgLog.msg("assets " + target.getName() + " not copied: " + e.getMessage());
		}
	}
}
