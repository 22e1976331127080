/*
 * 桩代码：代替原生 OCR 识别引擎。用 Debian 的 tesseract 识别图片（tesseract <file> stdout），
 * 没有识别出文字或识别失败时返回 null。
 */
package com.software.malataedu.homeworkdog.engine;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class EngineOCR {

	public static String getResultByImagePath(String path) {
		try {
			Process process = new ProcessBuilder("tesseract", path, "stdout")
					.redirectError(ProcessBuilder.Redirect.DISCARD).start();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (InputStream in = process.getInputStream()) {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
			}
			if (process.waitFor() != 0) {
				return null;
			}
			String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
			return text.isEmpty() ? null : text;
		} catch (Exception e) {
			return null;
		}
	}
}
